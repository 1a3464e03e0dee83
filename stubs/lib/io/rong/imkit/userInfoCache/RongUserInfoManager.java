/*
 * Stand-in for RongCloud IMKit's RongUserInfoManager (io.rong.imkit.userInfoCache): the user and group
 * infos, asked of the app's providers once each and kept until refreshed.
 */
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {

    private static RongUserInfoManager sInstance;

    private RongIM.UserInfoProvider mUserInfoProvider;
    private RongIM.GroupInfoProvider mGroupInfoProvider;
    private final Map<String, UserInfo> mUsers = new HashMap<>();
    private final Map<String, Group> mGroups = new HashMap<>();

    public static void init() {
        sInstance = new RongUserInfoManager();
    }

    public static RongUserInfoManager getInstance() {
        return sInstance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        mUserInfoProvider = provider;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider) {
        mGroupInfoProvider = provider;
    }

    /** The kept info, else the provider's answer; null until a provider that answers later refreshes it. */
    public UserInfo getUserInfo(String userId) {
        if (!mUsers.containsKey(userId) && mUserInfoProvider != null) {
            mUsers.put(userId, null);
            mUsers.put(userId, mUserInfoProvider.getUserInfo(userId));
        }
        return mUsers.get(userId);
    }

    public Group getGroupInfo(String groupId) {
        if (!mGroups.containsKey(groupId) && mGroupInfoProvider != null) {
            mGroups.put(groupId, null);
            mGroups.put(groupId, mGroupInfoProvider.getGroupInfo(groupId));
        }
        return mGroups.get(groupId);
    }

    public void setUserInfo(UserInfo userInfo) {
        mUsers.put(userInfo.getUserId(), userInfo);
        RongIMClient.getInstance().changed();
    }

    public void setGroupInfo(Group group) {
        mGroups.put(group.getId(), group);
        RongIMClient.getInstance().changed();
    }
}
