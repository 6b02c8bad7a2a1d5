/*
 * Group member row: member id, owning group id, role, status, join time and alias. Only the id has
 * a setter; the other fields are filled through the full constructor. setDaoSession attaches a
 * session and keeps its member DAO alongside it.
 */
package com.dravenix.im.dao;

public class GroupMember {

    private Long id;
    private Long groupId;
    private Integer memberRole;
    private Integer memberStatus;
    private java.util.Date joinTime;
    private String alias;

    public GroupMember(Long id, Long groupId, Integer memberRole, Integer memberStatus, java.util.Date joinTime, String alias) {
        this.id = id;
        this.groupId = groupId;
        this.memberRole = memberRole;
        this.memberStatus = memberStatus;
        this.joinTime = joinTime;
        this.alias = alias;
    }

    public GroupMember() {
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Integer getMemberRole() {
        return memberRole;
    }

    public Integer getMemberStatus() {
        return memberStatus;
    }

    public java.util.Date getJoinTime() {
        return joinTime;
    }

    public String getAlias() {
        return alias;
    }


    private transient DaoSession daoSession;
    /**
     * Transient like daoSession, so standard Java serialization skips it.
     */
    private transient IMGroupMemberDao myDao;

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, keeping both fields consistent.
        myDao = daoSession != null ? daoSession.getGroupMemberDao() : null;
    }

}
