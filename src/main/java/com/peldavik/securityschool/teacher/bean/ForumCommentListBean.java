package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class ForumCommentListBean {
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
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /** One comment with its first replies. */
        public static class RowsBean {
            private String id;
            private String userName;
            private String portrait;
            private String content;
            private String commentTime;
            /** At most the requested reply count. Must not be null. */
            private List<RepliesBean> replies;
            /** Set on the client: true once replies holds every reply. */
            private boolean getAllComment;

            public String getId() {
                return id;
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

            public String getCommentTime() {
                return commentTime;
            }

            public boolean isGetAllComment() {
                return getAllComment;
            }

            public List<RepliesBean> getReplies() {
                return replies;
            }

            public void setReplies(List<RepliesBean> replies) {
                this.replies = replies;
            }

            public void setGetAllComment(boolean getAllComment) {
                this.getAllComment = getAllComment;
            }

            public static class RepliesBean {
                private String id;
                private String userName;
                /** Teacher who wrote the reply, or 0 when an app user wrote it. */
                private long operatorId;
                /** App user who wrote the reply when operatorId is 0. */
                private long userId;
                private String parentId;
                private String content;
                /** Author of the reply this one answers; null for a reply to the comment. */
                private String parentUserName;

                public String getId() {
                    return id;
                }

                public String getUserName() {
                    return userName;
                }

                public long getOperatorId() {
                    return operatorId;
                }

                public long getUserId() {
                    return userId;
                }

                public String getParentId() {
                    return parentId;
                }

                public String getContent() {
                    return content;
                }

                public String getParentUserName() {
                    return parentUserName;
                }
            }
        }
    }
}
