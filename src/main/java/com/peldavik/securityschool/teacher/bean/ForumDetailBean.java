/*
 * Reply for one post's detail: the code and message envelope, then data with a deleted flag, the
 * author's id, name and portrait, the content, post time and images. It also holds the same
 * collect, comment and thumb-up count-and-flag pairs that ForumBean rows carry. Here all fields
 * are read-only, so the post's numbers change only by fetching the detail again.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class ForumDetailBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Carried next to the other fields. Nothing in this class clears them when it is true.
         */
        private boolean deleted;
        /** Author of the post. */
        private long operatorId;
        private String userName;
        private String portrait;
        private String content;
        private String postTime;
        /**
         * One string per image, the same shape as ForumBean rows use.
         */
        private List<String> images;
        private long collectCount;
        private boolean collectFlag;
        private long commentCount;
        private long thumbUpCount;
        private boolean thumbUpFlag;

        public boolean isDeleted() {
            return deleted;
        }

        public long getOperatorId() {
            return operatorId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getContent() {
            return content;
        }

        public String getPostTime() {
            return postTime;
        }

        public List<String> getImages() {
            return images;
        }

        public long getCollectCount() {
            return collectCount;
        }

        public boolean isCollectFlag() {
            return collectFlag;
        }

        public long getCommentCount() {
            return commentCount;
        }

        public long getThumbUpCount() {
            return thumbUpCount;
        }

        public boolean isThumbUpFlag() {
            return thumbUpFlag;
        }
    }
}
