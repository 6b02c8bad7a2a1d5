package com.dravenix.im.dao;

import com.dravenix.im.ImConstants;
import com.dravenix.im.json.ImUtils;

/**
 * IM user entity, a row of IMUSER, whose identity is its id alone.
 */
public class IMUser {

    private Long id;
    private String avatarUrl;
    private String nickname;
    /**
     * relation holds a RelationStatus, pushPolicy a PushPolicy and accountType an AccountType. Keep
     * these types when passing constructor arguments in this order.
     */
    private ImConstants.RelationStatus relation;
    private ImConstants.PushPolicy pushPolicy;
    private ImConstants.AccountType accountType;

    public IMUser(Long id, String avatarUrl, String nickname, ImConstants.RelationStatus relation,
                  ImConstants.PushPolicy pushPolicy, ImConstants.AccountType accountType) {
        this.id = id;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.relation = relation;
        this.pushPolicy = pushPolicy;
        this.accountType = accountType;
    }

    public IMUser() {

    }

    /**
     * Only ids are compared. Two instances with the same id are equal even when avatarUrl, nickname,
     * relation, pushPolicy or accountType differ.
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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public ImConstants.RelationStatus getRelation() {
        return relation;
    }

    public void setRelation(ImConstants.RelationStatus relation) {
        this.relation = relation;
    }

    public ImConstants.PushPolicy getPushPolicy() {
        return pushPolicy;
    }

    public void setPushPolicy(ImConstants.PushPolicy pushPolicy) {
        this.pushPolicy = pushPolicy;
    }

    public ImConstants.AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(ImConstants.AccountType accountType) {
        this.accountType = accountType;
    }
}
