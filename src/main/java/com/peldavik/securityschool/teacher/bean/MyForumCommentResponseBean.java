/*
 * Holds one page of forum comment activity: a status code, a message, the total page count and
 * rows. Each row pairs a post (id, deleted flag, post time, text and one image) with a reply on
 * it: who wrote it, when, its text and, for a reply to a reply, the text it answers. Which of the
 * two reply fields is null tells the kinds of row apart.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class MyForumCommentResponseBean {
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
        private List<RowsBean> rows;

        /**
         * Reads 0 when unset, as every int field does.
         */
        public int getTotalPage() {
            return totalPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /** Post id. */
            private String id;
            private boolean deleted;
            private String userName;
            /** Null when the row is a comment on the post. */
            private String replyContent;
            /** Null unless the row answers another reply. */
            private String parentReplyContent;
            /**
             * Both replyTime and postTime stay as the server's strings; nothing here parses them.
             */
            private String replyTime;
            private String postTime;
            private String postContent;
            /** A single image URL, not a list. */
            private String images;

            public String getId() {
                return id;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public String getUserName() {
                return userName;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getParentReplyContent() {
                return parentReplyContent;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public String getPostTime() {
                return postTime;
            }

            public String getPostContent() {
                return postContent;
            }

            public String getImages() {
                return images;
            }
        }
    }
}
