package com.peldavik.securityschool.teacher.bean;

import java.util.List;

/** Reply to the request for all replies of one comment. */
public class AllCommentBean {
    private int code;
    private String message;
    /** Every reply of one comment, of the type ForumCommentListBean comments hold. */
    private List<ForumCommentListBean.DataBean.RowsBean.RepliesBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ForumCommentListBean.DataBean.RowsBean.RepliesBean> getData() {
        return data;
    }
}
