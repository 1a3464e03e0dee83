/*
 * Shows the teacher's home map: the school's polygon fence, a marker and circle for each student
 * SOS position, the alarm time window and an unread-warning badge. The presenter delivers school
 * data to setData, which resets the map, turns the fence points into a GeoFenceClient fence and
 * starts a background thread that places SOS markers. When fence creation finishes, a message to
 * the weak-reference handler draws the fence polygons. The same handler receives the
 * download-progress codes (4, 5, 6) for the self-update flow. While the fragment is resumed on the
 * first ViewPager page or visible, syncDataRunnable asks the presenter for fresh data every 20
 * seconds.
 */
package com.peldavik.securityschool.teacher.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.peldavik.common.base.BaseFragment;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.DateUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.Const;
import com.peldavik.securityschool.teacher.MainActivity;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.DataCacheBean;
import com.peldavik.securityschool.teacher.bean.SchoolInfoBean;
import com.peldavik.securityschool.teacher.bean.SyncNewVersion;
import com.peldavik.securityschool.teacher.bean.WarningBean;
import com.peldavik.securityschool.teacher.contract.HomeContract;
import com.peldavik.securityschool.teacher.custom.dialog.NewVersionDialog;
import com.peldavik.securityschool.teacher.presenter.HomePresenter;
import com.peldavik.securityschool.teacher.utils.DataCacheUtils;
import com.peldavik.securityschool.teacher.utils.DownloadUtil;
import com.peldavik.securityschool.teacher.utils.InstallApkUtil;
import com.peldavik.securityschool.teacher.utils.MapUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements GeoFenceListener, AMap.OnMapClickListener, LocationSource, AMapLocationListener, HomeContract.View {
    /**
     * Action used both for the fence client's pending intent and the receiver filter, so fence
     * events come back to mGeoFenceReceiver.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.example.geofence.polygon";
    /**
     * Used both as the map's maximum zoom and as the zoom for every single-point camera move in
     * locateCenter and setData.
     */
    private static final float ZOOM_LEVEL = 17.5f;
    /**
     * Polling period in milliseconds: 20 seconds becomes 20000.
     */
    private static final long SYNC_DATA_RATE = TimeUnit.SECONDS.toMillis(20L);
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.tv_alarm_time)
    TextView tvAlarmTime;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_sos)
    ImageView ivSos;
    private String TAG = HomeFragment.class.getSimpleName();
    // 电子围栏相关
    private List<LatLng> polygonPoints = new ArrayList<LatLng>();
    /**
     * SOS positions keyed by student id, filled in drawIcon; its size decides how locateCenter
     * frames the camera, and a repeated id overwrites the earlier position.
     */
    ArrayMap<Long, LatLng> mStudentLocation = new ArrayMap<>();
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Collects every SOS point for the multi-student camera bounds; setData replaces it with a new
     * builder on each refresh so old points drop out.
     */
    private LatLngBounds.Builder mStudentBoundsBuilder = new LatLngBounds.Builder();
    private GeoFenceClient fenceClient = null;
    /**
     * Fences already drawn, keyed by fence id, so drawFence2Map draws each fence only once even
     * though fenceList keeps growing.
     */
    private HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    private AMap mAMap;
    // 定位相关
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    // 学校中心点
    LatLng mSchoolCenter;
    private boolean isFirstLoc = true;
    List<Polygon> polygonList = new ArrayList<>();
    /**
     * Time of the last data request; 0 forces the next syncDataRunnable run to fetch immediately.
     */
    private long syncDataTime = 0;
    long operatorId, classId;
    float brng = 0;
    /**
     * True once at least one SOS entry with a non-zero position has been placed since the last
     * setData; drives the toast text in onViewClicked.
     */
    private boolean hasAbStudent = false;
    private List<Circle> circleList = new ArrayList<>();
    private SelfInforWindow selfInforWindow = new SelfInforWindow();
    String mDescription, mDownloadUrl, mPackageName, mVersionName;
    int mVersionCode;
    boolean mForce;
    NewVersionDialog dialog;
    private HomePresenter<HomeFragment> mPresenter;
    Thread mapThread, iconThread;
    /**
     * Reposts itself every SYNC_DATA_RATE even when it skips the fetch. If mPresenter is null,
     * syncDataTime is not updated, so the next run tries again. Example: after
     * startPollingLocation sets syncDataTime to 0, now minus 0 is far above 20000, so the first
     * run fetches at once.
     */
    private Runnable syncDataRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - syncDataTime >= SYNC_DATA_RATE) {
                if (mPresenter != null) {
                    mPresenter.getData(operatorId);
                    syncDataTime = System.currentTimeMillis();
                }
            }
            handler.postDelayed(this, SYNC_DATA_RATE);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Created before init, which registers the pending intent and listener on this client.
        fenceClient = new GeoFenceClient(getContext());
        // The map view must get onCreate before init calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        operatorId = PreferenceUtils.getInstance(getContext()).getOperatorId();
        classId = PreferenceUtils.getInstance(getContext()).getClassId();
        // Class name comes from the same preferences as the ids read above and is passed through
        // AndroidUtils.getText before display.
        tvLeft.setText(AndroidUtils.getText(PreferenceUtils.getInstance(App.getInstance()).getClassName()));
        init();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    @Override
    public void networkError() {

    }

    // 电子围栏相关
    void init() {
        // The map is configured only once; later calls keep the existing settings and only redo
        // the receiver, fence client and presenter setup below.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setMaxZoomLevel(ZOOM_LEVEL);
            mAMap.getUiSettings().setRotateGesturesEnabled(false);// 禁用旋转
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setMyLocationButtonEnabled(false); // 禁用默认定位按钮
            // A relative zoom applied at start; later camera moves in setData and locateCenter use
            // absolute zoom levels.
            mAMap.moveCamera(CameraUpdateFactory.zoomBy(6));
            setUpMap();
            mAMap.setInfoWindowAdapter(selfInforWindow);
        }
        // Starts with an empty fence point list; initElecFence clears and refills it on each data
        // load.
        polygonPoints = new ArrayList<LatLng>();

        IntentFilter filter = new IntentFilter();
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        filter.addAction("cn.hmf.securityschool.intent.NOTIFICATION_RECEIVED");
        // Registered on the activity, so onDestroyView must unregister it from the same activity.
        getBaseActivity().registerReceiver(mGeoFenceReceiver, filter);

        // The pending intent has to exist before addPolygonFence calls addGeoFence, otherwise
        // fence events have no broadcast to travel on.
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        fenceClient.setGeoFenceListener(this);
        fenceClient.setActivateAction(3);
        // The presenter is attached before checkNewVersion, which calls it straight away.
        mPresenter = new HomePresenter<>();
        mPresenter.onAttach(HomeFragment.this);
        checkNewVersion();
    }

    private void checkNewVersion() {
        mPresenter.getNewVersion("TEACHER");
    }

    /**
     * Fence-client callback: on success the new fences join fenceList under lock and message 0
     * asks the handler to draw them; on failure message 1 carries the error code, which the
     * handler ignores.
     */
    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList,
                                         int errorCode, String customId) {
        Message msg = Message.obtain();
        if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
            synchronized (lock) {
                fenceList.addAll(geoFenceList);
            }
            msg.obj = customId;
            msg.what = 0;
        } else {
            msg.arg1 = errorCode;
            msg.what = 1;
        }
        handler.sendMessage(msg);
    }

    /**
     * Only polygon fences are drawn; every other type falls to the default branch and is skipped.
     */
    private void drawFence(GeoFence fence) {
        switch (fence.getType()) {
            case GeoFence.TYPE_POLYGON:
            case 3:
                drawPolygon(fence);
                break;
            default:
                break;
        }
    }

    private void drawCircle(GeoFence fence) {
        LatLng center = new LatLng(fence.getCenter().getLatitude(),
                fence.getCenter().getLongitude());
        mAMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius())
                .strokeColor(Const.STROKE_COLOR)
                .fillColor(Const.FILL_COLOR).strokeWidth(Const.STROKE_WIDTH));
    }

    /**
     * Each ring in the fence's point list becomes its own map polygon. An empty or null point list
     * returns before any existing polygon is touched, so the previous drawing stays.
     */
    private void drawPolygon(GeoFence fence) {
        List<List<DPoint>> pointList = fence.getPointList();
        if (null == pointList || pointList.isEmpty()) {
            return;
        }
        // Removes the polygons drawn for the previous fence first, so the map shows only the
        // newest fence outline.
        if (polygonList != null && polygonList.size() > 0) {
            for (int i = 0; i < polygonList.size(); i++) {
                polygonList.get(i).remove();
            }
        }
        for (List<DPoint> subList : pointList) {
            List<LatLng> lst = new ArrayList<LatLng>();
            PolygonOptions polygonOption = new PolygonOptions();
            for (DPoint point : subList) {
                lst.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
            polygonOption.addAll(lst);
            polygonOption.strokeColor(Const.STROKE_COLOR)
                    .fillColor(Const.FILL_COLOR).strokeWidth(Const.STROKE_WIDTH);
            Polygon polygon = mAMap.addPolygon(polygonOption);
            polygonList.add(polygon);
        }
    }

    /**
     * 将列表里的围栏绘制到地图上
     */
    List<GeoFence> fenceList = new ArrayList<GeoFence>();
    final Object lock = new Object();

    /**
     * Draws the fences on a new thread while holding lock, so it cannot run at the same time as
     * another append to fenceList. Any error thrown while drawing is logged and the thread ends.
     */
    void drawFence2Map() {
        mapThread = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        if (fenceList == null || fenceList.isEmpty()) {
                            return;
                        }
                        for (GeoFence fence : fenceList) {
                            if (!fenceMap.containsKey(fence.getFenceId())) {
                                drawFence(fence);
                                fenceMap.put(fence.getFenceId(), fence);
                            }

                        }
                    }
                } catch (Throwable e) {
                    Log.e(TAG, e.toString());
                }
            }
        };
        mapThread.start();
    }


    /**
     * 电子围栏
     */
    void initElecFence(List<SchoolInfoBean.DataBean.ElectronicRailVoBean.PointsBean> pointsBeanList) {
        polygonPoints.clear();
        App.getInstance().setPoints(pointsBeanList);
        for (SchoolInfoBean.DataBean.ElectronicRailVoBean.PointsBean pointsBean : pointsBeanList) {
            LatLng latLng = new LatLng(pointsBean.getLatitude(), pointsBean.getLongitude());
            polygonPoints.add(latLng);
        }
        addFence();
    }

    private void addFence() {
        addPolygonFence();
    }

    /**
     * A polygon fence needs at least three corners; with fewer points a toast is shown and no
     * fence is requested.
     */
    private void addPolygonFence() {
        if (null == polygonPoints || polygonPoints.size() < 3) {
            showToast("参数不全");
            return;
        }
        List<DPoint> pointList = new ArrayList<DPoint>();
        for (LatLng latLng : polygonPoints) {
            pointList.add(new DPoint(latLng.latitude, latLng.longitude));
        }
        fenceClient.addGeoFence(pointList, "");
    }

    /**
     * Adds the 35 m highlight circle at once, but the marker itself is only created later, after
     * the portrait load in getIconList finishes, and only while the activity is not finishing.
     */
    private void addPolygonMarker(LatLng latlng, String name, String portrait) {
        final MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        markerOption.draggable(false);
        markerOption.zIndex(3f);
        addCircle(latlng);
        if (getActivity() != null && !getActivity().isFinishing()) {
            getIconList(name, portrait, markerOption);
        }
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    private void getIconList(String name, String portrait, final MarkerOptions markerOption) {
        final View infoWindow1 = getLayoutInflater().inflate(R.layout.alert_info_window, null);
        final View infoWindow2 = getLayoutInflater().inflate(R.layout.alert_info_window, null);
        final TextView titleUi1 = infoWindow1.findViewById(R.id.snippet);
        titleUi1.setText(name + "发出SOS求助");
        final TextView titleUi2 = infoWindow2.findViewById(R.id.snippet);
        titleUi2.setText(name + "发出SOS求助");
        final ImageView badge1 = infoWindow1.findViewById(R.id.badge);
        badge1.setImageResource(R.mipmap.ic_bj1);
        final ImageView badge2 = infoWindow2.findViewById(R.id.badge);
        badge2.setImageResource(R.mipmap.ic_bj2);
        final CircleImageView studentHead1 = infoWindow1.findViewById(R.id.iv_head);
        final CircleImageView studentHead2 = infoWindow2.findViewById(R.id.iv_head);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RequestOptions glideOptions = RequestOptions.bitmapTransform(new CircleCrop());
                    // Glide is bound to the application context rather than the fragment, so the
                    // request is not tied to the fragment's lifecycle.
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(App.getInstance())
                            .asBitmap()
                            .load(portrait)
                            .apply(glideOptions);
                    SimpleTarget portraitTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            studentHead1.setImageBitmap(resource);
                            studentHead2.setImageBitmap(resource);
                            // Each view is rendered into a bitmap only after the portrait is set,
                            // so the snapshot includes the loaded head image.
                            final BitmapDescriptor bitmapDescriptor1 = BitmapDescriptorFactory.fromView(infoWindow1);
                            final BitmapDescriptor bitmapDescriptor2 = BitmapDescriptorFactory.fromView(infoWindow2);
                            ArrayList<BitmapDescriptor> list = new ArrayList<>();
                            list.add(bitmapDescriptor1);
                            list.add(bitmapDescriptor2);
                            markerOption.icons(list);
                            markerOption.period(15);
                            markerList.add(mAMap.addMarker(markerOption));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            studentHead1.setImageResource(R.mipmap.ic_student_head);
                            studentHead2.setImageResource(R.mipmap.ic_student_head);
                            final BitmapDescriptor bitmapDescriptor1 = BitmapDescriptorFactory.fromView(infoWindow1);
                            final BitmapDescriptor bitmapDescriptor2 = BitmapDescriptorFactory.fromView(infoWindow2);
                            ArrayList<BitmapDescriptor> list = new ArrayList<>();
                            list.add(bitmapDescriptor1);
                            list.add(bitmapDescriptor2);
                            markerOption.icons(list);
                            markerOption.period(15);
                            markerList.add(mAMap.addMarker(markerOption));
                        }
                    };
                    requestBuilder.into(portraitTarget);
                }
            });
        }
    }

    /**
     * Clears every SOS marker, every highlight circle and the stored student positions, so the
     * next setData starts from an empty overlay.
     */
    private void removeMarkers() {
        if (markerList != null && markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
        if (circleList != null) {
            for (Circle circle : circleList) {
                circle.remove();
            }
            circleList.clear();
        }
        mStudentLocation.clear();
    }

    /**
     * Installs this fragment as the location source with a custom dot icon, an invisible border
     * and a translucent blue accuracy fill; the location layer itself stays disabled.
     */
    private void setUpMap() {
        if (mAMap != null) {
            // 自定义系统定位小蓝点
            mAMap.setLocationSource(HomeFragment.this);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.gps_point));
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            myLocationStyle.strokeWidth(6.0f);// 设置圆形的边框粗细
            myLocationStyle.radiusFillColor(Color.argb(40, 85, 154, 255));// 设置圆形的填充颜色
            mAMap.setMyLocationStyle(myLocationStyle);
            mAMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            mAMap.setMyLocationType(1);
        }
    }

    /**
     * Holds the fragment through a WeakReference so pending messages do not keep a destroyed
     * fragment alive; messages that arrive after the fragment is collected are dropped. Codes 0
     * and 1 come from fence creation, 4 to 6 from the APK download.
     */
    private static class MyHandle extends Handler {
        private final WeakReference<HomeFragment> mHomeFragment;

        MyHandle(HomeFragment homeFragment) {
            mHomeFragment = new WeakReference<>(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFragment homeFragment = mHomeFragment.get();
            if (homeFragment != null) {
                switch (msg.what) {
                    //添加围栏成功广播
                    case 0:
                        homeFragment.drawFence2Map();
                        break;
                    //添加围栏失败广播
                    case 1:

                        break;
                    case 4:
                        // msg.obj is the Float percent boxed in onProgressChanged.
                        homeFragment.dialog.setProgress((float) msg.obj);
                        break;
                    case 5:
                        homeFragment.dialog.dismiss();
                        // After the download finishes, the dialog closes, the APK file in msg.obj
                        // goes to the installer and the host activity is finished.
                        InstallApkUtil.installApk((File) msg.obj, homeFragment.getContext());
                        homeFragment.getActivity().finish();
                        break;
                    case 6:
                        homeFragment.showToast("下载失败");
                        homeFragment.dialog.dismiss();
                        break;
                }
            }
        }
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that builds the fragment, and
     * handleMessage runs there.
     */
    private Handler handler = new MyHandle(HomeFragment.this);

    /**
     * 接收触发围栏后的广播，并转发给 handler
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (GEOFENCE_BROADCAST_ACTION.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                String customId = bundle.getString("customId");
                String fenceId = bundle.getString("fenceid");
                int status = bundle.getInt("event");
                StringBuffer sb = new StringBuffer();
                switch (status) {
                    case 4:
                        sb.append("定位失败");
                        break;
                    case 1:
                        sb.append("进入围栏 ");
                        break;
                    case 2:
                        sb.append("离开围栏 ");
                        break;
                    case 3:
                        sb.append("停留在围栏内 ");
                        break;
                    default:
                        break;
                }
                if (status != 4) {
                    // The custom id is appended only when it is non-empty; the fence id is always
                    // appended for non-failure events.
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append(" customId: " + customId);
                    }
                    sb.append(" fenceId: " + fenceId);
                }
                Message msg = Message.obtain();
                msg.obj = sb.toString();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    };

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void setData(SchoolInfoBean schoolInfo) {
        hasAbStudent = false;
        mStudentBoundsBuilder = new LatLngBounds.Builder();
        removeMarkers();
        if (schoolInfo.getData().size() == 0) {
            return;
        }
        if (AndroidUtils.checkNull(tvAlarmTime)) {
            return;
        }
        tvAlarmTime.setText("");
        tvAlarmTime.append(schoolInfo.getData().get(0).getAlarmVo().getBeginTime());
        tvAlarmTime.append("-");
        tvAlarmTime.append(schoolInfo.getData().get(0).getAlarmVo().getEndTime());
        initElecFence(schoolInfo.getData().get(0).getElectronicRailVo().getPoints());
        // Must be set before drawIcon, because locateCenter falls back to this point when every
        // SOS entry is skipped.
        mSchoolCenter = new LatLng(schoolInfo.getData().get(0).getElectronicRailVo().getCenter().getLatitude(),
                schoolInfo.getData().get(0).getElectronicRailVo().getCenter().getLongitude());
        List<SchoolInfoBean.DataBean.SosListBean> sosList = schoolInfo.getData().get(0).getSosList();
        if (sosList != null && sosList.size() > 0) {
            drawIcon(sosList);
        } else {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mSchoolCenter, ZOOM_LEVEL));
        }
    }

    /**
     * Keeps two drawIcon threads from overlapping when refreshes come close together.
     */
    final Object headIconLock = new Object();

    /**
     * Runs on a new thread. Entries whose latitude and longitude are both 0 are skipped. Every
     * other entry is converted with MapUtils.convert using the entry's coordinate value, marked,
     * stored by student id and added to the bounds. The camera is framed once after the loop. Any
     * error is logged and stops the rest of the loop.
     */
    private void drawIcon(final List<SchoolInfoBean.DataBean.SosListBean> sosList) {
        iconThread = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (headIconLock) {
                        for (final SchoolInfoBean.DataBean.SosListBean sosBean : sosList) {
                            if (0 == sosBean.getLatitude() && 0 == sosBean.getLongitude()) {
                                continue;
                            }
                            LatLng result = MapUtils.convert(getContext(), sosBean.getCoordinate(), new LatLng(sosBean.getLatitude(), sosBean.getLongitude()));
                            addPolygonMarker(result, sosBean.getStudentName(), sosBean.getPortrait());
                            hasAbStudent = true;
                            mStudentLocation.put(sosBean.getStudentId(), result);
                            mStudentBoundsBuilder.include(result);
                        }
                        locateCenter();
                    }
                } catch (Throwable t) {
                    Log.e(TAG, t.toString());
                }
            }
        };
        iconThread.start();
    }

    @Override
    public void setWarningData(WarningBean warningBean) {
        if (warningBean != null && warningBean.getData() != null && warningBean.getData().getRows() != null &&
                warningBean.getData().getRows().size() > 0 && ivSos != null) {
            String createTime = warningBean.getData().getRows().get(0).getCreateTime();
            long lastReadTime;
            try {
                lastReadTime = DateUtils.dateToTimeMillis(createTime, "yyyy-MM-dd HH:mm:ss");
                String userAccount = PreferenceUtils.getInstance(getContext()).getUserAccount();
                DataCacheBean dataCacheBean = new DataCacheBean();
                dataCacheBean.setPhone(userAccount);
                ArrayList<DataCacheBean> cacheBeansList = DataCacheUtils.loadListCache(getContext(), Const.CACHE_NAME);
                if (cacheBeansList != null && cacheBeansList.size() > 0) {
                    // The lookup uses DataCacheBean equality on a bean with only the phone set, so
                    // it finds the stored entry for the current account.
                    if (cacheBeansList.contains(dataCacheBean)) {
                        if (cacheBeansList.get(cacheBeansList.indexOf(dataCacheBean)).getWarningTime() >= lastReadTime) {
                            Glide.with(this).load(R.mipmap.ic_sos_message_no).into(ivSos);
                        } else {
                            Glide.with(this).load(R.mipmap.ic_sos_message_yes).into(ivSos);
                        }
                    } else {
                        Glide.with(this).load(R.mipmap.ic_sos_message_yes).into(ivSos);
                    }
                } else {
                    Glide.with(this).load(R.mipmap.ic_sos_message_yes).into(ivSos);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getNewVersionSuccess(SyncNewVersion syncNewVersion) {
        mVersionCode = syncNewVersion.getData().getVersionCode();
        mVersionName = syncNewVersion.getData().getVersionName();
        mPackageName = syncNewVersion.getData().getPackageName();
        mDownloadUrl = syncNewVersion.getData().getDownloadUrl();
        mDescription = syncNewVersion.getData().getDescription();
        mForce = syncNewVersion.getData().isForce();
        String currentVersionName = AndroidUtils.getVersionName(getContext());
        boolean updateApp = AndroidUtils.updateApp(currentVersionName, mVersionName);
        if (updateApp) {
            showUpdataDialog();
        }
    }

    /**
     * Choosing download makes the dialog non-cancelable for the rest of the download; a false
     * choice does nothing here.
     */
    public void showUpdataDialog() {
        dialog = NewVersionDialog.newInstance(
                "", mVersionName, mDescription, mForce);
        dialog.show(getFragmentManager(), NewVersionDialog.class.getSimpleName());
        dialog.setOnSelectListener(new NewVersionDialog.OnSelectListener() {
            @Override
            public void onSelected(boolean download) {
                if (download) {
                    dialog.setCancelable(false);
                    startDownloadApk();
                }
            }
        });
    }

    /**
     * Progress, failure and completion are all sent as handler messages (4, 6, 5), so the dialog
     * and the installer are reached only from handleMessage. The APK is saved as the package name
     * plus ".apk" under the external storage Download directory.
     */
    private void startDownloadApk() {
        if (Environment.getExternalStorageDirectory() == null) {
            showToast("没有SD卡，无法下载");
            dialog.dismiss();
            return;
        }
        DownloadUtil downloadUtil = new DownloadUtil();
        downloadUtil.setProgressListener(new DownloadUtil.ProgressListener() {
            @Override
            public void onProgressChanged(float percent) {
                Message msg = Message.obtain(HomeFragment.this.handler, 4);
                msg.obj = percent;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail() {
                Message msg = Message.obtain(HomeFragment.this.handler, 6);
                handler.sendMessage(msg);
            }

            @Override
            public void onCompleted(File file) {
                Message msg = Message.obtain(HomeFragment.this.handler, 5);
                msg.obj = file;
                handler.sendMessage(msg);
            }
        });
        dialog.setProgress(0);
        downloadUtil.download(mDownloadUrl, Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS, mPackageName + ".apk");
    }

    /**
     * 地图的定位相关功能
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationOption.setOnceLocation(false);
            mlocationClient.setLocationOption(locationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                if (mSchoolCenter == null) {
                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                }
                if (isFirstLoc && mSchoolCenter != null)
                    isFirstLoc = false;
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mAMap != null) {
            mAMap = null;
        }
        handler.removeCallbacksAndMessages(null);
        try {
            getBaseActivity().unregisterReceiver(mGeoFenceReceiver);
        } catch (Throwable t) {
            Log.e(TAG, t.toString());
        }
        if (fenceClient != null) {
            fenceClient.removeGeoFence();
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        if (mapThread != null) {
            mapThread.interrupt();
        }
        if (iconThread != null) {
            iconThread.interrupt();
        }
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        locateCenter();
        if (hasAbStudent) {
            showToast("已定位报警学生位置");
        } else {
            showToast("当前没有报警学生");
        }
    }

    /**
     * Fixed 35 m circle with no stroke around an SOS position; kept in circleList for
     * removeMarkers.
     */
    private void addCircle(LatLng centerLatLng) {
        circleList.add(mAMap.addCircle(new CircleOptions().center(centerLatLng).radius(35).fillColor(Const.LOCATION_CIRCLE).strokeWidth(0)));
    }

    private double getAngle(double lat_a, double lng_a, double lat_b, double lng_b) {
        double y = Math.abs(lat_a - lat_b);
        double x = Math.abs(lng_a - lng_b);
        double angle = Math.atan2(y, x);
        if (lat_b >= lat_a) {
            if (lng_b >= lng_a) {
                //第一象限
            } else {
                //第二象限
                angle = Math.PI - angle;
            }

        } else {
            if (lng_b >= lng_a) {
                //第四象限
                angle = Math.PI * 2 - angle;
            } else {
                //第三象限
                angle = Math.PI + angle;
            }
        }
        angle = angle * 180 / Math.PI;
        angle += 90;

        return angle;
    }

    private class SelfInforWindow implements AMap.InfoWindowAdapter {
        View inforWindow = null;

        @Override
        public View getInfoWindow(Marker marker) {
            return inforWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        public void render(Marker marker, View view) {
            inforWindow = view;
        }
    }

    @OnClick(R.id.iv_sos)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_sos) {
            String userAccount = PreferenceUtils.getInstance(getContext()).getUserAccount();
            DataCacheBean dataCacheBean = new DataCacheBean();
            dataCacheBean.setPhone(userAccount);
            dataCacheBean.setWarningTime(System.currentTimeMillis());
            ArrayList<DataCacheBean> arrayList = DataCacheUtils.loadListCache(getContext(), Const.CACHE_NAME);
            if (arrayList.contains(dataCacheBean)) {
                arrayList.get(arrayList.indexOf(dataCacheBean)).setWarningTime(System.currentTimeMillis());
            } else {
                arrayList.add(dataCacheBean);
            }
            DataCacheUtils.saveListCache(getContext(), arrayList, Const.CACHE_NAME);
            start("/main/reminder");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        mMapView.onResume();
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            int checkPosition = mainActivity.getViewPagerCurrentItem();
            Log.e(TAG, "ViewPager checkPosition:" + checkPosition);
            if (checkPosition == 0) {
                if (mPresenter != null) {
                    mPresenter.getWarningData(classId, operatorId, 1, 10);
                }
                startPollingLocation();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        stopPollingLocation();
        mMapView.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "isVisibleToUser:" + isVisibleToUser);
        if (isVisibleToUser) {
            startPollingLocation();
        } else {
            stopPollingLocation();
        }
    }

    /**
     * One immediate data request, outside the polling timer, and without updating syncDataTime.
     */
    public void loadData() {
        if (mPresenter != null) {
            mPresenter.getData(operatorId);
        }
    }

    /**
     * Removing first keeps a single polling chain when both onResume and setUserVisibleHint start
     * polling; resetting the timestamp makes the first run fetch right away.
     */
    private void startPollingLocation() {
        syncDataTime = 0;
        handler.removeCallbacks(syncDataRunnable);
        handler.post(syncDataRunnable);
    }

    private void stopPollingLocation() {
        handler.removeCallbacks(syncDataRunnable);
    }

    /**
     * No student gives the school centre at ZOOM_LEVEL, exactly one gives that student's position
     * at ZOOM_LEVEL, and two or more fit the collected bounds with 150 pixels of padding. Nothing
     * happens once the map reference has been cleared in onDestroyView.
     */
    private void locateCenter() {
        if (mAMap != null) {
            if (mStudentLocation.isEmpty()) {
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mSchoolCenter, ZOOM_LEVEL));
            } else if (1 == mStudentLocation.size()) {
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mStudentLocation.valueAt(0), ZOOM_LEVEL));
            } else {
                LatLngBounds bounds = mStudentBoundsBuilder.build();
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
            }
        }
    }
}
