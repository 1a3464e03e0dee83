package com.peldavik.securityschool.teacher.utils;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

/**
 * The IM user infos known to the app, by user id; closeDB drops them when the account logs out.
 */
public class UserInfoManager {

    private static UserInfoManager instance;

    private final Map<String, UserInfo> userInfos = new HashMap<>();

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public synchronized void putUserInfo(UserInfo userInfo) {
        userInfos.put(userInfo.getUserId(), userInfo);
    }

    public synchronized UserInfo getUserInfo(String userId) {
        return userInfos.get(userId);
    }

    public synchronized void closeDB() {
        userInfos.clear();
    }
}
