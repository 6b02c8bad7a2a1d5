/*
 * Holds one person shown on a film page. Its two static factories copy either a director entry or
 * a cast entry from the film detail data into this single shape.
 */
package com.dravenix.lookface.ui.film.bean;

import com.dravenix.base.bean.MBaseBean;

public class ActorBean extends MBaseBean {

    public int actorId;
    public String name;
    public String nameEn;
    public String img;
    public String roleImg;
    public String roleName;
    public boolean isFollow;
    public int relatedType;
    public long relatedId;

    public int directorId;

    public String introduce;

    public String reason;

    public static ActorBean clone(FilmDetailBean.BasicBean.DirectorBean bean) {
        ActorBean actor = new ActorBean();
        // Both factories set relatedType to 2 and use the person's own id as relatedId. A director
        // copy leaves actorId at 0 and the role fields null, while a cast copy leaves directorId
        // at 0.
        actor.relatedType = 2;
        actor.relatedId = bean.getDirectorId();
        actor.directorId = bean.getDirectorId();
        actor.img = bean.getImg();
        actor.name = bean.getName();
        actor.nameEn = bean.getNameEn();
        return actor;
    }

    public static ActorBean clone(FilmDetailBean.BasicBean.ActorsBean bean) {
        ActorBean actor = new ActorBean();
        actor.relatedType = 2;
        actor.relatedId = bean.getActorId();
        actor.actorId = bean.getActorId();
        actor.img = bean.getImg();
        actor.name = bean.getName();
        actor.nameEn = bean.getNameEn();
        actor.roleImg = bean.getRoleImg();
        actor.roleName = bean.getRoleName();
        return actor;
    }

}
