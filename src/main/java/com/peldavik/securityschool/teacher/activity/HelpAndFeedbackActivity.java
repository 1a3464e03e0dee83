/*
 * Runs a help-and-feedback screen where the user types feedback text and attaches photos in a
 * sortable grid, then submits both through FeedPresenter. Text changes update a character counter
 * and show or hide the top-bar submit action. On submit, the selected photos are compressed
 * asynchronously. If any photos remain, they are uploaded first and the feedback is committed from
 * uploadImageSuccess; otherwise the feedback is committed at once. Photo picking is gated on
 * storage and camera permission, and picker or preview results come back through onActivityResult
 * keyed by request code. The presenter is attached in initUi and detached in onDestroy.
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
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;
import com.peldavik.securityschool.teacher.contract.FeedContract;
import com.peldavik.securityschool.teacher.presenter.FeedPresenter;
import com.peldavik.securityschool.teacher.utils.CompressPhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 帮助与反馈
 */
@Route(path = "/my/feed")
public class HelpAndFeedbackActivity extends BaseTopBarActivity implements
        BGASortableNinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks, FeedContract.View {

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 0;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    @BindView(R.id.et_feed)
    AppCompatEditText etFeed;
    @BindView(R.id.tv_input_amount)
    TextView tvInputAmount;
    @BindView(R.id.layout_select_photo)
    BGASortableNinePhotoLayout layoutSelectPhoto;
    /**
     * Read from preferences in initUi and sent with every commit.
     */
    long operatorId;
    private FeedPresenter<HelpAndFeedbackActivity> mPresenter;

    @OnTextChanged(value = R.id.et_feed, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void textChanged(CharSequence s, int start, int before, int count) {
        // The counter shows the trimmed length, so "  ab " shows 2, and text made only of
        // whitespace counts as 0.
        CharSequence sequence = s.toString().trim();
        tvInputAmount.setText(sequence.length() + "");
        if (sequence.length() > 0) {
            tvInputAmount.setTextColor(getResources().getColor(R.color.app_font_green));
            // Submit is only offered while the trimmed text is non-empty, so a commit never starts
            // from blank feedback.
            setRightText("提交");
        } else {
            tvInputAmount.setTextColor(getResources().getColor(R.color.black888));
            hideRightText();
        }
    }

    @Override
    protected void onRightClick(View view) {
        // Compression finishes in a callback, and its result list picks the path: a non-empty list
        // goes to upload, and commit follows in uploadImageSuccess; an empty list commits directly
        // with that empty list.
        new CompressPhotoUtils().CompressPhoto(this, layoutSelectPhoto.getData(), new CompressPhotoUtils.CompressCallBack() {
            @Override
            public void success(List<String> list) {
                if (list.size() != 0) {
                    mPresenter.uploadImage(list);
                } else {
                    mPresenter.commit(etFeed.getText().toString().trim(),
                            operatorId, "TEACHER", list);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle(R.string.help_and_feedback);
        etFeed.setHint(R.string.feed_content);
        operatorId = PreferenceUtils.getInstance(this).getOperatorId();
        layoutSelectPhoto.setDelegate(this);
        // Attached here, before any submit or callback can reach the presenter.
        mPresenter = new FeedPresenter<>();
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
        // Detaching and nulling the presenter stops it calling back into a destroyed screen.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @Override
    public void commitSuccess() {
        showToast("提交成功");
        // The screen closes only after the server confirms the commit; failures reach networkError
        // and leave the screen open.
        finish();
    }

    /**
     * This is the second step of a submit with photos: the feedback is committed with the upload
     * response's data in place of the local compressed file paths.
     */
    @Override
    public void uploadImageSuccess(ImagesUploaderResponseBean imagesUploaderResponseBean) {
        //上传图片回调
        mPresenter.commit(etFeed.getText().toString().trim(),
                operatorId, "TEACHER", imagesUploaderResponseBean.getData());
    }

    @Override
    public void networkError() {
        showToast(getString(R.string.network_error_tips));
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Tapping the add tile goes through the permission check before the picker opens.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes only the tapped tile; the other photos keep their order.
        layoutSelectPhoto.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The current photos are passed as both the preview set and the selected set, so photos
        // the user deselects in preview are dropped when setData runs on return.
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
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo-picker request shows a denial message.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            showToast("您拒绝了「图片选择」所需要的相关权限!");
        }
    }


    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding to EasyPermissions lets it call onPermissionsDenied or rerun the
        // @AfterPermissionGranted method once access is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Camera shots are saved under a "PickerTakePhoto" folder at the external storage
            // root.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "PickerTakePhoto");

            // The pick limit is the free grid slots: with a maximum of 9 and 4 already chosen, at
            // most 5 can be added.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                    .maxChooseCount(layoutSelectPhoto.getMaxItemCount() - layoutSelectPhoto.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // The rationale text is shown before the system permission prompt.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker and preview results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                if (layoutSelectPhoto != null) {
                    // addMoreData appends to the grid, while the preview result at 215 replaces
                    // the whole list.
                    layoutSelectPhoto.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
                }
            } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
                if (layoutSelectPhoto != null) {
                    layoutSelectPhoto.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
                }
            }
        }
    }
}
