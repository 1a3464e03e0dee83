/*
 * Shows the teacher's cached name, class, photo and app version, loads class statistics once and
 * the unread reply count on every resume, and sends each entry click to its page. Network work
 * goes through MyPresenter, which answers through the MyContract.View callbacks here. Changing the
 * photo runs permission check, picker, compression, upload and commit, and only then saves and
 * redraws. The version entry runs check, dialog, download and install, with download events posted
 * back through handler.
 */
package com.peldavik.securityschool.teacher.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldavik.common.CommonApplication;
import com.peldavik.common.base.BaseFragment;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.Const;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.activity.LoginActivity;
import com.peldavik.securityschool.teacher.bean.DataCacheBean;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;
import com.peldavik.securityschool.teacher.bean.StatisticsBean;
import com.peldavik.securityschool.teacher.bean.SyncNewVersion;
import com.peldavik.securityschool.teacher.bean.UnReadCountBean;
import com.peldavik.securityschool.teacher.contract.MyContract;
import com.peldavik.securityschool.teacher.custom.dialog.NewVersionDialog;
import com.peldavik.securityschool.teacher.presenter.MyPresenter;
import com.peldavik.securityschool.teacher.utils.CompressPhotoUtils;
import com.peldavik.securityschool.teacher.utils.DataCacheUtils;
import com.peldavik.securityschool.teacher.utils.DownloadUtil;
import com.peldavik.securityschool.teacher.utils.InstallApkUtil;
import com.peldavik.securityschool.teacher.utils.UserInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的: the teacher's profile, statistics and the entries to the other pages.
 */
public class MyFragment extends BaseFragment implements MyContract.View, EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 0;
    /**
     * Matched in onActivityResult to pick out the photo picker's answer.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    @BindView(R.id.iv_my_head)
    ImageView ivHead;
    @BindView(R.id.tv_my_name)
    TextView tvName;
    @BindView(R.id.tv_my_class)
    TextView tvClass;
    @BindView(R.id.tv_my_student_count)
    TextView tvStudentCount;
    @BindView(R.id.tv_my_parent_count)
    TextView tvParentCount;
    @BindView(R.id.view_my_red_dot)
    View viewRedDot;
    @BindView(R.id.tv_my_version)
    TextView tvVersion;

    /**
     * Created in initUi, set to null in onDestroyView.
     */
    private MyPresenter<MyFragment> mPresenter;
    private PreferenceUtils mPreferenceUtils;
    /**
     * Set by setUnReadCount and passed to the forum page as postCount.
     */
    private long mUnReadCount;
    /**
     * Holds the uploaded photo address between uploadImageSuccess and commitSuccess.
     */
    private String mPortrait;
    private SyncNewVersion.DataBean mVersion;
    /**
     * Shared with the download listener, which updates and dismisses it.
     */
    private NewVersionDialog dialog;
    /**
     * Download callbacks touch the dialog and views, so they are posted to the main thread through
     * this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void setUp(View view) {
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mPreferenceUtils = PreferenceUtils.getInstance(getContext());
        mPresenter = new MyPresenter<>();
        // Attached before initData and onResume send any request through it.
        mPresenter.onAttach(this);
        tvName.setText(mPreferenceUtils.getUserName());
        tvClass.setText(mPreferenceUtils.getClassName());
        tvVersion.setText("V" + AndroidUtils.getVersionName(getContext()));
        showPortrait();
    }

    @Override
    protected void initData() {
        mPresenter.getStatistics(mPreferenceUtils.getClassId(), mPreferenceUtils.getOperatorId(), mPreferenceUtils.getSchoolId());
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asked again on every resume, so the red dot reflects replies read on the forum page once
        // the user returns.
        mPresenter.getUnReadCount(String.valueOf(getPostTime()), mPreferenceUtils.getOperatorId());
    }

    /** The time "回复我的" was last opened for this account (0 if never). */
    private long getPostTime() {
        // A probe holding only the account; indexOf finds the cached entry through DataCacheBean's
        // equals.
        DataCacheBean dataCacheBean = new DataCacheBean();
        dataCacheBean.setPhone(mPreferenceUtils.getUserAccount());
        ArrayList<DataCacheBean> dataCacheBeans = DataCacheUtils.loadListCache(getContext(), Const.CACHE_NAME);
        int index = dataCacheBeans.indexOf(dataCacheBean);
        // 0 when the account has no cached entry.
        return index < 0 ? 0 : dataCacheBeans.get(index).getPostTime();
    }

    private void showPortrait() {
        // Circle-cropped, with the default head shown while loading and when the photo is empty or
        // fails.
        Glide.with(this).load(mPreferenceUtils.getPhoto())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_my_head).error(R.mipmap.ic_my_head))
                .into(ivHead);
    }

    @OnClick({R.id.iv_my_head, R.id.ll_my_students, R.id.ll_my_forum, R.id.ll_my_approve, R.id.ll_my_attendance, R.id.ll_my_notice,
            R.id.ll_my_problem, R.id.ll_my_feed, R.id.ll_my_change_password, R.id.ll_my_version, R.id.btn_my_logout})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_my_head:
                choicePhotoWrapper();
                break;
            case R.id.ll_my_students:
                start("/student/my");
                break;
            case R.id.ll_my_forum:
                Bundle bundle = new Bundle();
                // The forum page gets the unread count last fetched by onResume.
                bundle.putLong("postCount", mUnReadCount);
                start("/forum/my", bundle);
                break;
            case R.id.ll_my_approve:
                start("/approve/main");
                break;
            case R.id.ll_my_attendance:
                start("/student/attendance");
                break;
            case R.id.ll_my_notice:
                start("/school/notice");
                break;
            case R.id.ll_my_problem:
                start("/problem/list");
                break;
            case R.id.ll_my_feed:
                start("/my/feed");
                break;
            case R.id.ll_my_change_password:
                start("/main/chage/password");
                break;
            case R.id.ll_my_version:
                // The answer arrives in getNewVersionSuccess.
                mPresenter.getNewVersion("TEACHER");
                break;
            case R.id.btn_my_logout:
                mPresenter.logOut();
                break;
        }
    }

    @Override
    public void setStatistics(StatisticsBean bean) {
        tvStudentCount.setText(String.valueOf(bean.getData().getStudentCount()));
        tvParentCount.setText(String.valueOf(bean.getData().getParentCount()));
    }

    @Override
    public void setUnReadCount(UnReadCountBean data) {
        mUnReadCount = data.getData();
        viewRedDot.setVisibility(mUnReadCount > 0 ? View.VISIBLE : View.GONE);
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // Photos taken with the camera go to PickerTakePhoto on external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "PickerTakePhoto");
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(getContext())
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(1)
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // On a grant the annotation reruns this method, which is why onPermissionsGranted
            // stays empty.
            requestPermissions(perms, REQUEST_CODE_PERMISSION_PHOTO_PICKER);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("您拒绝了「图片选择」所需要的相关权限!");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // Uploads the compressed copies, not the picked files; the callback runs on the main
            // thread.
            new CompressPhotoUtils().CompressPhoto(getContext(), BGAPhotoPickerActivity.getSelectedPhotos(data),
                    new CompressPhotoUtils.CompressCallBack() {
                        @Override
                        public void success(List<String> list) {
                            mPresenter.uploadImage(list);
                        }
                    });
        }
    }

    @Override
    public void uploadImageSuccess(ImagesUploaderResponseBean result) {
        mPortrait = result.getData().get(0);
        // The new address is committed to the account before anything local changes.
        mPresenter.commit(mPortrait, mPreferenceUtils.getOperatorId());
    }

    @Override
    public void commitSuccess() {
        // The cached photo changes only after the server accepts the commit.
        mPreferenceUtils.setPhoto(mPortrait);
        showPortrait();
    }

    @Override
    public void getNewVersionSuccess(SyncNewVersion data) {
        mVersion = data.getData();
        // The dialog appears only when AndroidUtils.updateApp returns true for the installed and
        // the server version names.
        if (AndroidUtils.updateApp(AndroidUtils.getVersionName(getContext()), mVersion.getVersionName())) {
            dialog = NewVersionDialog.newInstance("", mVersion.getVersionName(), mVersion.getDescription(), mVersion.isForce());
            dialog.show(getFragmentManager(), NewVersionDialog.class.getSimpleName());
            dialog.setOnSelectListener(new NewVersionDialog.OnSelectListener() {
                @Override
                public void onSelected(boolean download) {
                    if (download) {
                        // Once the download starts the dialog can no longer be dismissed by the
                        // user.
                        dialog.setCancelable(false);
                        startDownloadApk();
                    }
                }
            });
        } else {
            showToast(getString(R.string.my_latest_version));
        }
    }

    private void startDownloadApk() {
        DownloadUtil downloadUtil = new DownloadUtil();
        downloadUtil.setProgressListener(new DownloadUtil.ProgressListener() {
            @Override
            public void onProgressChanged(final float percent) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the percent reported by DownloadUtil.
                        dialog.setProgress(percent);
                    }
                });
            }

            @Override
            public void onFail() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast("下载失败");
                        // On failure the dialog closes and the download is not retried.
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onCompleted(final File file) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        InstallApkUtil.installApk(file, getContext());
                        // The activity is finished right after the install is started.
                        getActivity().finish();
                    }
                });
            }
        });
        // Resets the bar before the first progress report.
        dialog.setProgress(0);
        // Saved in the public Downloads folder as the package name plus .apk.
        downloadUtil.download(mVersion.getDownloadUrl(), Environment.getExternalStorageDirectory().getPath() + "/"
                + Environment.DIRECTORY_DOWNLOADS, mVersion.getPackageName() + ".apk");
    }

    /**
     * The session is over (logged out, or code 109): the same clean-up as a password change, but the
     * password stays for the next login.
     */
    @Override
    public void exit() {
        App.getInstance().setAlias(" ");
        JPushInterface.clearAllNotifications(App.getInstance());
        App.getInstance().stopJPush();
        CommonApplication.clearAll();
        mPreferenceUtils.clearPref();
        UserInfoManager.getInstance().closeDB();
        RongIM.getInstance().logout();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Clearing the task keeps Back from returning to pages of the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void networkError() {
        showToast(getString(R.string.network_error_tips));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (AndroidUtils.checkNotNull(mPresenter)) {
            // Detaches the view from the presenter and drops the reference along with the view.
            mPresenter.onDetach();
            mPresenter = null;
        }
    }
}
