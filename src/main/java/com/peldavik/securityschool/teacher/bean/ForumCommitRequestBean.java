/*
 * Holds content, a school id, an operator id and an image list. The constructor takes images last,
 * although the field is declared before operatorId, and it keeps the list reference as passed.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

/**
 * 发布帖子接口对应的 reqBean
 */

public class ForumCommitRequestBean {
    private String content;
    private long schoolId;
    private List<String> images;
    private long operatorId;

    public ForumCommitRequestBean(String content, long schoolId, long operatorId, List<String> images) {
        this.content = content;
        this.schoolId = schoolId;
        this.images = images;
        this.operatorId = operatorId;
    }
}
