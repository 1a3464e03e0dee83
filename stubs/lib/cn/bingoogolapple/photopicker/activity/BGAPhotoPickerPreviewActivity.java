/*
 * Stand-in for BGAPhotoPicker's BGAPhotoPickerPreviewActivity (cn.bingoogolapple.photopicker.activity),
 * not served for the support library: the preview (see BGAPhotoPreviewActivity) with a "选择" tick box
 * (bga_pp_choose, "✓ 选择" when ticked) for the shown photo, up to the maximum, and a "确定" button
 * (bga_pp_submit) that returns the chosen photos.
 */
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.peldavik.securityschool.teacher.R;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends BGAPhotoPreviewActivity {

    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        /**
         * This stub stores the flag in the intent but never reads it, and its result carries only
         * the chosen photos; BGAPhotoPicker's own preview reads the flag and passes it back in its
         * result.
         */
        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            mIntent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMax;
    private CheckBox mChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mMax = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        ArrayList<String> selected = getSelectedPhotos(getIntent());
        if (selected != null) {
            mSelected.addAll(selected);
        }
        mChoose = new CheckBox(this);
        mChoose.setId(R.id.bga_pp_choose);
        mChoose.setText("选择");
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String photo = mPhotos.get(mPosition);
                if (mSelected.contains(photo)) {
                    mSelected.remove(photo);
                } else if (mSelected.size() < mMax) {
                    mSelected.add(photo);
                } else {
                    Toast.makeText(BGAPhotoPickerPreviewActivity.this, "您最多只能选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
                }
                showPhoto();
            }
        });
        super.onCreate(savedInstanceState);
        mRoot.addView(mChoose);
        Button submit = new Button(this);
        submit.setId(R.id.bga_pp_submit);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, mSelected));
                finish();
            }
        });
        mRoot.addView(submit);
    }

    @Override
    protected void showPhoto() {
        super.showPhoto();
        mChoose.setChecked(!mPhotos.isEmpty() && mSelected.contains(mPhotos.get(mPosition)));
        mChoose.setText(mChoose.isChecked() ? "✓ 选择" : "选择");
    }
}
