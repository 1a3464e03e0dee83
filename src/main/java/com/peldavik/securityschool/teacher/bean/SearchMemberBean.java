/*
 * Holds a keyword, an operator id and paging values, optionally scoped to one group id.
 */
package com.peldavik.securityschool.teacher.bean;

public class SearchMemberBean {
    private String groupId;
    private String keyword;
    private long operatorId;
    private int pageNo;
    private int pageSize;
    /**
     * Sets all five fields, including groupId.
     */
    public SearchMemberBean(String groupId, String keyword, long operatorId, int pageNo, int pageSize) {
        this.groupId = groupId;
        this.keyword = keyword;
        this.operatorId = operatorId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /**
     * Leaves groupId null and takes the other values in the same order.
     */
    public SearchMemberBean(String keyword, long operatorId, int pageNo, int pageSize) {
        this.keyword = keyword;
        this.operatorId = operatorId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
