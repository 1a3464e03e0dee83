package com.peldavik.securityschool.teacher.bean;

import java.util.List;

/**
 * Paged alarm list reply: the code and message envelope, then data holding totalPage and the
 * page's rows. Each row carries only the alarm's begin date.
 */
public class AlarmListBean {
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
            /** Chinese date form, e.g. 2019年05月01日. */
            private String alarmBeginDate;

            public String getAlarmBeginDate() {
                return alarmBeginDate;
            }
        }
    }
}
