/*
 * Holds one page of the user's forum collection: a status code, a message, the total page count
 * and the rows on this page. Each row is a post with its id, deleted flag, post time, text and
 * image list, all read through getters only.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class MyForumCollectionResponseBean {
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

        public static class RowsBeanX {
            /** Post id. */
            private String id;
            private boolean deleted;
            private String postTime;
            private String content;
            /**
             * Unlike the comment and praise rows, images here is a list of strings; it is null
             * when unset.
             */
            private List<String> images;

            public String getId() {
                return id;
            }

            public boolean isDeleted() {
                return deleted;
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
        }
    }
}
