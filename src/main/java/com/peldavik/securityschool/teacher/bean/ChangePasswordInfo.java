/*
 * Pairs the old and new password strings with an operator id. The constructor sets all three and
 * nothing here changes them.
 */
package com.peldavik.securityschool.teacher.bean;

public class ChangePasswordInfo {
    private long operatorId;
    private String oldPassword;
    private String password;
    public ChangePasswordInfo(String oldPassword, String password, long operatorId) {
        this.oldPassword = oldPassword;
        this.password = password;
        this.operatorId = operatorId;
    }
}
