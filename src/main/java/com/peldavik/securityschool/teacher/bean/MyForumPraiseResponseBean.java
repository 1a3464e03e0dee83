/*
 * Holds one page of likes on forum posts: a status code, a message, the total page count and rows.
 * Each row gives a user name and thumb-up time, plus the post's id, deleted flag, time, text and
 * one image. Everything is read-only through getters.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class MyForumPraiseResponseBean {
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
            /**
             * Time of the thumb-up, apart from postTime, which is when the post was made; both
             * stay unparsed strings.
             */
            private String thumbUpTime;
            private String postTime;
            private String content;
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

            public String getThumbUpTime() {
                return thumbUpTime;
            }

            public String getPostTime() {
                return postTime;
            }

            public String getContent() {
                return content;
            }

            public String getImages() {
                return images;
            }
        }
    }
}
