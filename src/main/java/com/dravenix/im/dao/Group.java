/*
 * Group entity: id, name, avatar, description, owner, creation time, member count and push policy.
 * Identity is the id alone, because equals and hashCode both use only it. So two Group objects
 * with the same id count as one in hash sets and maps even when their other fields differ. A
 * DaoSession can be attached so the group's DAO is at hand.
 */
package com.dravenix.im.dao;

import com.dravenix.im.ImConstants;
import com.dravenix.im.json.ImUtils;

public class Group {

    private Long id;
    private String name;
    private String avatarUrl;
    private String description;
    private Long ownerId;
    private java.util.Date createAt;
    private Integer memberCount;
    private ImConstants.PushPolicy noticeType;

    public Group() {
    }

    public Group(Long id, String name, String avatarUrl, String description, Long ownerId, java.util.Date createAt, Integer memberCount, ImConstants.PushPolicy noticeType) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.description = description;
        this.ownerId = ownerId;
        this.createAt = createAt;
        this.memberCount = memberCount;
        this.noticeType = noticeType;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Group) {
            // Only the ids are compared; name, owner and the other fields play no part.
            return ImUtils.objectsEqual(((Group) o).id, id);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and equal ids give equal hashes.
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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * There is no setter; createAt is set only through the full constructor.
     */
    public java.util.Date getCreateAt() {
        return createAt;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public ImConstants.PushPolicy getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(ImConstants.PushPolicy noticeType) {
        this.noticeType = noticeType;
    }


    /**
     * Transient, so standard Java serialization skips both fields; they are set only through
     * setDaoSession.
     */
    transient private DaoSession daoSession;
    transient private IMGroupDao myDao;

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the two fields never disagree.
        myDao = daoSession != null ? daoSession.getGroupDao() : null;
    }

}
