/*
 * Holds a group member list reply: a status code, a message and a list of members, each with a
 * numeric id, chat id, name, relation and portrait. Apart from select, every field has only a
 * getter and is filled by reflection.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class GroupMemberBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long memberId;
        private String rongcloudId;
        private String name;
        private String relation;
        private String portrait;
        /** Selection state kept on the client. */
        private boolean select;

        public long getMemberId() {
            return memberId;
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

        public boolean isSelect() {
            return select;
        }

        /**
         * The only writer of select in this class; a fresh member starts at false.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
