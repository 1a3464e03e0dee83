/*
 * Holds one page of notices: a status code, a message, the total page count and the rows on the
 * page. Each row carries a notice's numeric id, title, description, content, creation time, role
 * and portrait as plain values with getters only.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class NoticesBean {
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
            /**
             * A numeric id, unlike the forum beans, whose ids are strings; it reads 0 when unset.
             */
            private long id;
            private String title;
            private String description;
            private String content;
            /**
             * Kept as the server's string; nothing here parses it.
             */
            private String createTime;
            private String role;
            private String portrait;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getRole() {
                return role;
            }

            public String getPortrait() {
                return portrait;
            }
        }
    }
}
