/*
 * Paged forum post list reply: the code and message envelope, then data with totalPage and rows of
 * RowsBeanX posts. Each post carries author, content, images and three count-and-flag pairs:
 * collect, comment and thumb up. Unlike ForumDetailBean.DataBean, a post has setters for these
 * counts and flags, so a row already in a list can be changed in place after the user acts on it,
 * without reloading the page.
 */
package com.peldavik.securityschool.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class ForumBean {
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
        private int totalPage;
        private List<RowsBeanX> rows;

        public int getTotalPage() {
            return totalPage;
        }

        public List<RowsBeanX> getRows() {
            return rows;
        }

        /** One post. Serializable because DataCacheBean caches lists of rows. */
        public static class RowsBeanX implements Serializable {
            /**
             * Fixed at 1 so rows written by an earlier build still deserialize. Changing it makes
             * Java reject any stored rows with an InvalidClassException.
             */
            private static final long serialVersionUID = 1L;

            private String id;
            private String userName;
            private String portrait;
            private String postTime;
            private String content;
            /**
             * Serializing a row also serializes this list, so the list instance itself must be
             * serializable for caching to work.
             */
            private List<String> images;
            /**
             * Counts are long, the same type as in ForumDetailBean, so values carry across without
             * narrowing.
             */
            private long collectCount;
            private boolean collectFlag;
            private long commentCount;
            private long thumbUpCount;
            private boolean thumbUpFlag;

            public String getId() {
                return id;
            }

            public String getUserName() {
                return userName;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getPostTime() {
                return postTime;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImages() {
                return images;
            }

            public long getCollectCount() {
                return collectCount;
            }

            /**
             * The setters do not tie a count to its flag. A caller that flips collectFlag or
             * thumbUpFlag must adjust the matching count itself, for example 4 to 5 when
             * thumbUpFlag turns true.
             */
            public void setCollectCount(long collectCount) {
                this.collectCount = collectCount;
            }

            public boolean isCollectFlag() {
                return collectFlag;
            }

            public void setCollectFlag(boolean collectFlag) {
                this.collectFlag = collectFlag;
            }

            public long getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(long commentCount) {
                this.commentCount = commentCount;
            }

            public long getThumbUpCount() {
                return thumbUpCount;
            }

            public void setThumbUpCount(long thumbUpCount) {
                this.thumbUpCount = thumbUpCount;
            }

            public boolean isThumbUpFlag() {
                return thumbUpFlag;
            }

            public void setThumbUpFlag(boolean thumbUpFlag) {
                this.thumbUpFlag = thumbUpFlag;
            }
        }
    }
}
