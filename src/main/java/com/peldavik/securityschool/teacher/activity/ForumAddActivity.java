/*
 * Drives a screen for writing a forum post with optional photos. Typing in the text field updates
 * a length counter and shows or hides the "发布" top-bar action. Tapping that action compresses the
 * selected photos. With no photos the post is committed straight away; otherwise the images are
 * uploaded first, and the presenter's uploadImageSuccess callback commits the post with the
 * returned data. commitSuccess posts a CommunityForumEvent and closes the screen. Photo picking
 * first passes a permission check, and results from the picker and the preview screen update the
 * nine-photo layout and its count label.
 */
package com.peldavik.securityschool.teacher.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.CommunityForumEvent;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;
import com.peldavik.securityschool.teacher.contract.ForumCommitContract;
import com.peldavik.securityschool.teacher.presenter.ForumCommitPresenter;
import com.peldavik.securityschool.teacher.utils.LuBanCompressPhotoUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/forum/add")
public class ForumAddActivity extends BaseTopBarActivity implements ForumCommitContract.View, BGASortableNinePhotoLayout.Delegate,
        EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 0;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    @BindView(R.id.et_forum)
    AppCompatEditText etForum;
    /**
     * Attached in initUi and detached and nulled in onDestroy, so commit and upload calls are only
     * valid while the activity is alive.
     */
    private ForumCommitPresenter<ForumAddActivity> mPresenter;
    @BindView(R.id.layout_select_photo)
    BGASortableNinePhotoLayout layoutSelectPhoto;
    @BindView(R.id.et_number)
    TextView etNumber;
    @BindView(R.id.tv_select_photo_count)
    TextView tvSelectPhotoCount;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forum_add;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle("发布帖子");
        // Created here before any click can reach onRightClick, which hands it to the compressor;
        // onDestroy clears it.
        mDisposable = new CompositeDisposable();
        // Read once at startup; every commit, whether direct or after upload, sends these two ids.
        schoolId = PreferenceUtils.getInstance(this).getSchoolId();
        userId = PreferenceUtils.getInstance(this).getOperatorId();
        // Routes add, delete, click and reorder events from the photo grid to the Delegate methods
        // below.
        layoutSelectPhoto.setDelegate(this);
        mPresenter = new ForumCommitPresenter<>();
        mPresenter.onAttach(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a compression result that has not arrived yet.
        mDisposable.clear();
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @Override
    protected void onRightClick(View view) {
        // The publish action only shows while the trimmed text is non-empty (see textChanged), so
        // a post always has some text when this runs.
        new LuBanCompressPhotoUtils().CompressPhoto(this, layoutSelectPhoto.getData(), mDisposable, new LuBanCompressPhotoUtils.CompressCallBack() {
            @Override
            public void success(List<String> list) {
                // The compressor returns one path list: empty means nothing was selected, so the
                // post is committed at once with that empty list; otherwise the commit waits for
                // uploadImageSuccess.
                if (list.size() == 0) {
                    //没有图片
                    mPresenter.commit(etForum.getText().toString().trim(), schoolId, userId, list);
                } else {
                    //有图片
                    mPresenter.uploadImage(list);

                }
            }
        });
    }

    @Override
    public void commitSuccess() {
        CommunityForumEvent communityForumEvent = new CommunityForumEvent();
        // Type 0 is what this screen reports; any CommunityForumEvent subscriber receives it
        // before the activity finishes.
        communityForumEvent.setEventType(0);
        EventBus.getDefault().post(communityForumEvent);
        finish();
    }

    @Override
    public void uploadImageSuccess(ImagesUploaderResponseBean imagesUploaderResponseBean) {
        // The text is read again here rather than captured at click time, so edits made during the
        // upload are included; the server's returned data replaces the local paths.
        mPresenter.commit(etForum.getText().toString().trim(), schoolId, userId, imagesUploaderResponseBean.getData());
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The label is rebuilt from the grid's new count, e.g. 3 photos minus one reads "已选择2张".
        layoutSelectPhoto.removeItem(position);
        tvSelectPhotoCount.setText("已选择" + layoutSelectPhoto.getItemCount() + "张（最多上传9张）");
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previewed and selected lists are the same, so the user can only deselect; the preview
        // result replaces the whole grid in onActivityResult.
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(layoutSelectPhoto.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build();
        startActivityForResult(photoPickerPreviewIntent, REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void networkError() {
        showToast(getString(R.string.network_error_tips));
    }

    @Override
    public void exit() {

    }

    /**
     * EasyPermissions calls this again with code 0 after the user grants the request.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 检查相册和拍照权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "PickerTakePhoto");

            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                    .maxChooseCount(layoutSelectPhoto.getMaxItemCount() - layoutSelectPhoto.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 设置权限申请结果给 EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 权限被拒绝时提示用户
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            showToast("您拒绝了「图片选择」所需要的相关权限!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the grid and label unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                if (layoutSelectPhoto != null) {
                    // 获取选择的图片
                    layoutSelectPhoto.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
                    tvSelectPhotoCount.setText("已选择" + layoutSelectPhoto.getItemCount() + "张（最多上传9张）");
                }
            } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
                if (layoutSelectPhoto != null) {
                    // 获取选择的图片
                    layoutSelectPhoto.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
                    tvSelectPhotoCount.setText("已选择" + layoutSelectPhoto.getItemCount() + "张（最多上传9张）");
                }
            }
        }
    }

    /**
     * Shared across callbacks: set in initUi, used by onRightClick, uploadImageSuccess and
     * onDestroy.
     */
    CompositeDisposable mDisposable;
    long schoolId;
    long userId;

    @OnTextChanged(value = R.id.et_forum,callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void textChanged(CharSequence s, int start, int before, int count) {
        // Whitespace does not count: "  hi " shows 2, and a field holding only spaces shows 0 and
        // hides the publish action.
        CharSequence text = s.toString().trim();

        etNumber.setText(text.length()+"");
        if (text.length() > 0) {
            etNumber.setTextColor(getResources().getColor(R.color.app_font_green));
            setRightText("发布");
        } else {
            etNumber.setTextColor(getResources().getColor(R.color.black888));
            hideRightText();
        }
    }
}
