/*
 * Paging values for one post: page number, page size, a reply count and the post id. These are
 * package-private fields set by the constructor.
 */
package com.peldavik.securityschool.teacher.bean;

public class ForumCommentListRequestBean {
    int pageNo;
    int pageSize;
    long replyCount;
    String postId;

    public ForumCommentListRequestBean(int pageNo, int pageSize, long replyCount, String postId) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.replyCount = replyCount;
        this.postId = postId;
    }
}
