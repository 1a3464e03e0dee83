package com.peldavik.securityschool.teacher;

import cn.jpush.android.api.JPushInterface;
import com.alibaba.android.arouter.launcher.ARouter;
import com.peldavik.common.CommonApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class App extends CommonApplication {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        JPushInterface.init(this);
        RongIM.init(this);
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                    ARouter.getInstance().build("/logout/dialog").navigation(App.this);
                }
            }
        });
    }

    public void setAlias(String alias) {
        JPushInterface.setAlias(this, 0, alias);
    }

    public void stopJPush() {
        JPushInterface.stopPush(this);
    }
}
