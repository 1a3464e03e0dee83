/*
 * Holds account and password strings in package-private fields set only by the constructor.
 */
package com.peldavik.securityschool.teacher.bean;

/**
 * 存放登录需传递的数据
 */

public class LoginInfo {
    String account;
    String password;

    public LoginInfo(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
