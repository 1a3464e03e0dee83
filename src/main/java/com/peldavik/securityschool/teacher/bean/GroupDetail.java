/*
 * Holds a group's detail reply: a status code and message, plus a payload with the group's name,
 * portrait, optional notice and member list. Every field is private with only a getter, and
 * nothing in these classes assigns them, so they can only be filled by reflection; any left unset
 * read as null, 0 or false.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class GroupDetail {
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
        private String groupName;
        private String portrait;
        /** Null when the group has no notice. */
        private GroupNoticeVoBean groupNoticeVo;
        /**
         * The getter hands back this list itself, not a copy, so a caller that changes it changes
         * the bean; it is null when never set.
         */
        private List<MembersBean> members;

        public String getGroupName() {
            return groupName;
        }

        public String getPortrait() {
            return portrait;
        }

        public GroupNoticeVoBean getGroupNoticeVo() {
            return groupNoticeVo;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public static class GroupNoticeVoBean {
            private String content;

            public String getContent() {
                return content;
            }
        }

        public static class MembersBean {
            private long memberId;
            private String rongcloudId;
            private String name;
            private String portrait;

            public long getMemberId() {
                return memberId;
            }

            public String getRongcloudId() {
                return rongcloudId;
            }

            public String getName() {
                return name;
            }

            public String getPortrait() {
                return portrait;
            }
        }
    }
}
