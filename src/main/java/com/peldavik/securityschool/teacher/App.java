/*
 * Application class that starts ARouter, JPush and the RongIM chat SDK and wires RongIM's
 * callbacks. When another client logs in, the IM reports this and the app opens the logout dialog
 * route. User and group names and portraits are served to the IM on demand. User info comes from
 * UserInfoManager if cached, otherwise it is fetched from ApiService and passed back with
 * refreshUserInfoCache. Group info is always fetched and passed back with refreshGroupInfoCache.
 * The class also exposes a static instance, the JPush alias and stop calls, and a store for fence
 * points.
 */
package com.peldavik.securityschool.teacher;

import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import com.alibaba.android.arouter.launcher.ARouter;
import com.peldavik.common.CommonApplication;
import com.peldavik.securityschool.teacher.bean.GroupDetail;
import com.peldavik.securityschool.teacher.bean.MemberDetailBean;
import com.peldavik.securityschool.teacher.bean.SchoolInfoBean;
import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;
import com.peldavik.securityschool.teacher.utils.UserInfoManager;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class App extends CommonApplication {

    /**
     * Assigned in onCreate, so getInstance returns null before the application is created.
     */
    private static App instance;
    private List<SchoolInfoBean.DataBean.ElectronicRailVoBean.PointsBean> points;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Called first so that CommonApplication starts tracking activities.
        super.onCreate();
        instance = this;
        // Must run before any ARouter build or navigation call in the app.
        ARouter.init(this);
        JPushInterface.init(this);
        RongIM.init(this);
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                    // Navigates from the application context, because no activity is at hand in
                    // this callback.
                    ARouter.getInstance().build("/logout/dialog").navigation(App.this);
                }
            }
        });
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                // On a cache miss, null is returned right away and the fetch fills the IM's cache
                // later.
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(userId);
                if (userInfo == null) {
                    fetchUserInfo(userId);
                }
                return userInfo;
            }
        }, true);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                // Never answered locally: every request returns null and triggers a server fetch.
                fetchGroupInfo(groupId);
                return null;
            }
        }, true);
    }

    /**
     * Asks the school server for a member's name and portrait, and gives them to the IM.
     */
    private void fetchUserInfo(final String userId) {
        ApiManager.getInstance().createApi(ApiService.class).memberDetail(userId).enqueue(new Callback<MemberDetailBean>() {
            @Override
            public void onResponse(Call<MemberDetailBean> call, Response<MemberDetailBean> response) {
                // The body is null for error responses; such replies, and failures, are dropped,
                // and the IM shows no info.
                if (response.body() != null && response.body().getData() != null) {
                    MemberDetailBean.DataBean data = response.body().getData();
                    UserInfo userInfo = new UserInfo(userId, data.getName(), portraitUri(data.getPortrait()));
                    // Stored so that the next getUserInfo call for this id is served from the
                    // cache.
                    UserInfoManager.getInstance().putUserInfo(userInfo);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }

            @Override
            public void onFailure(Call<MemberDetailBean> call, Throwable t) {
            }
        });
    }

    private void fetchGroupInfo(final String groupId) {
        ApiManager.getInstance().createApi(ApiService.class).groupDetail(groupId).enqueue(new Callback<GroupDetail>() {
            @Override
            public void onResponse(Call<GroupDetail> call, Response<GroupDetail> response) {
                if (response.body() != null && response.body().getData() != null) {
                    GroupDetail.DataBean data = response.body().getData();
                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, data.getGroupName(),
                            portraitUri(data.getPortrait())));
                }
            }

            @Override
            public void onFailure(Call<GroupDetail> call, Throwable t) {
            }
        });
    }

    private static Uri portraitUri(String portrait) {
        // A null or empty portrait gives no Uri rather than an empty one.
        return TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait);
    }

    public void setAlias(String alias) {
        // JPush's alias call takes a sequence number; 0 is passed each time.
        JPushInterface.setAlias(this, 0, alias);
    }

    public void stopJPush() {
        JPushInterface.stopPush(this);
    }

    /** The class's fence, as last given by the home map. */
    public void setPoints(List<SchoolInfoBean.DataBean.ElectronicRailVoBean.PointsBean> points) {
        this.points = points;
    }
}
