/*
 * Carries a role, text content, an id and a list of image strings. The list reference is stored as
 * passed, so later changes to that list show through.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class FeedInfo {
    private String role;
    private String content;
    private List<String> images;
    private long id;
    public FeedInfo(String content, long id, String role, List<String> images) {
        this.content = content;
        this.id = id;
        this.role = role;
        this.images = images;
    }
}
