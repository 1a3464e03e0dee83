package com.peldavik.securityschool.teacher;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldavik.common.CommonApplication;
import com.peldavik.securityschool.teacher.bean.SchoolInfoBean;

import java.util.List;

public class App extends CommonApplication {

    private static App instance;
    private List<SchoolInfoBean.DataBean.ElectronicRailVoBean.PointsBean> points;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
    }

    /** The class's fence, as last given by the home map. */
    public void setPoints(List<SchoolInfoBean.DataBean.ElectronicRailVoBean.PointsBean> points) {
        this.points = points;
    }
}
