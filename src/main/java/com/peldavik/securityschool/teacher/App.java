package com.peldavik.securityschool.teacher;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldavik.common.CommonApplication;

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
    }
}
