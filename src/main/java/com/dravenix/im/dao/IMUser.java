package com.dravenix.im.dao;

import com.dravenix.im.ImConstants;
import com.dravenix.im.json.ImUtils;

/**
 * IM user entity, a row of IMUSER, whose identity is its id alone.
 */
public class IMUser {

    private Long id;
    private String name;
    private String description;
    /**
     * kind holds a RelationStatus, state a PushPolicy and mode an AccountType. Keep these types
     * when passing constructor arguments in this order.
     */
    private ImConstants.RelationStatus kind;
    private ImConstants.PushPolicy state;
    private ImConstants.AccountType mode;

    public IMUser(Long id, String name, String description, ImConstants.RelationStatus kind,
                         ImConstants.PushPolicy state, ImConstants.AccountType mode) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.kind = kind;
        this.state = state;
        this.mode = mode;
    }

    public IMUser() {

    }

    /**
     * Only ids are compared. Two instances with the same id are equal even when name, description,
     * kind, state or mode differ.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof IMUser){
            IMUser c = (IMUser) obj;
            return ImUtils.objectsEqual(c.id, this.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ImConstants.RelationStatus getKind() {
        return kind;
    }

    public void setKind(ImConstants.RelationStatus kind) {
        this.kind = kind;
    }

    public ImConstants.PushPolicy getState() {
        return state;
    }

    public void setState(ImConstants.PushPolicy state) {
        this.state = state;
    }

    public ImConstants.AccountType getMode() {
        return mode;
    }

    public void setMode(ImConstants.AccountType mode) {
        this.mode = mode;
    }
}
