/*
 * Holds a parent search reply: a status code, a message and rows, each a parent with a numeric id,
 * chat id, name, relation, portrait and whether they already belong to the group asked about. Only
 * select is writable, through setSelect, so picks can be marked on the row objects themselves.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class SearchSocialMemberBean {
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

        public static class RowsBean {
            private long parentId;
            private String rongcloudId;
            private String name;
            private String relation;
            private String portrait;
            /** True when the parent is already in the group asked about. */
            private boolean memberFlag;
            /** Selection state kept on the client. */
            private boolean select;

            public long getParentId() {
                return parentId;
            }

            public String getRongcloudId() {
                return rongcloudId;
            }

            public String getName() {
                return name;
            }

            public String getRelation() {
                return relation;
            }

            public String getPortrait() {
                return portrait;
            }

            public boolean isMemberFlag() {
                return memberFlag;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Changes only this row and leaves memberFlag alone, so a row can be selected and
             * already a member at the same time unless the caller prevents it.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
