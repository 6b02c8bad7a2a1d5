/*
 * Holds the reply under a single basic object that nests the video, the director and the actor
 * list; every field is private with only a getter, so nothing here changes after parsing.
 */
package com.dravenix.lookface.ui.film.bean;

import com.dravenix.base.bean.MBaseBean;
import java.util.List;

/**
 * Film detail of /movie/detail.api.
 */
public class FilmDetailBean extends MBaseBean {

    /**
     * Stays null unless it is filled from the reply, so callers check it before reading film
     * fields.
     */
    private BasicBean basic;

    public BasicBean getBasic() {
        return basic;
    }

    public static class BasicBean {

        private boolean sensitiveStatus;
        private String bigImage;
        /**
         * video holds an id and a source type, not a URL; it is null when unset.
         */
        private VideoBean video;
        private boolean isTicket;
        private String releaseDate;
        private String name;
        private String nameEn;
        /**
         * Several type names per film, each a separate string; the list may be null.
         */
        private List<String> type;
        /**
         * mins is kept as the String given, not as a number.
         */
        private String mins;
        private String img;
        private String story;
        private DirectorBean director;
        /**
         * Null when unset, like the other lists; nothing here puts an empty list in its place.
         */
        private List<ActorsBean> actors;

        public boolean isSensitiveStatus() {
            return sensitiveStatus;
        }

        public String getBigImage() {
            return bigImage;
        }

        public VideoBean getVideo() {
            return video;
        }

        /**
         * The getter name keeps the doubled "is" of the field; the value it returns is isTicket.
         */
        public boolean isIsTicket() {
            return isTicket;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public List<String> getType() {
            return type;
        }

        public String getMins() {
            return mins;
        }

        public String getImg() {
            return img;
        }

        public String getStory() {
            return story;
        }

        public DirectorBean getDirector() {
            return director;
        }

        public List<ActorsBean> getActors() {
            return actors;
        }

        public static class VideoBean {

            private long videoId;
            private int videoSourceType;

            public long getVideoId() {
                return videoId;
            }

            public int getVideoSourceType() {
                return videoSourceType;
            }
        }

        public static class DirectorBean {

            /**
             * Director and actor ids are int, while the video id is long.
             */
            private int directorId;
            private String img;
            private String name;
            private String nameEn;

            public int getDirectorId() {
                return directorId;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getNameEn() {
                return nameEn;
            }
        }

        public static class ActorsBean {

            private int actorId;
            private String img;
            private String name;
            private String nameEn;
            /**
             * roleImg and roleName describe the part played, separately from the actor's own img
             * and name.
             */
            private String roleImg;
            private String roleName;

            public int getActorId() {
                return actorId;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getNameEn() {
                return nameEn;
            }

            public String getRoleImg() {
                return roleImg;
            }

            public String getRoleName() {
                return roleName;
            }
        }
    }
}
