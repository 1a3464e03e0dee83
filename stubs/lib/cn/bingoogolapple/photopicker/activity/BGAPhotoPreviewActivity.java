/*
 * Stand-in for BGAPhotoPicker's BGAPhotoPreviewActivity (cn.bingoogolapple.photopicker.activity), not
 * served for the support library: shows the photos (paths or URLs) one at a time from the given position,
 * with "n/total" (bga_pp_preview_index); tapping the photo (bga_pp_preview_photo) shows the next one.
 */
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldavik.securityschool.teacher.R;

import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends Activity {

    static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    protected ArrayList<String> mPhotos;
    protected int mPosition;
    protected LinearLayout mRoot;
    private ImageView mPhoto;
    private TextView mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        mPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        mRoot = new LinearLayout(this);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mIndex = new TextView(this);
        mIndex.setId(R.id.bga_pp_preview_index);
        mRoot.addView(mIndex);
        mPhoto = new ImageView(this);
        mPhoto.setId(R.id.bga_pp_preview_photo);
        mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPhotos.isEmpty()) {
                    // Tapping steps to the next photo and wraps round, so with 3 photos position 2
                    // goes to 0; the library's preview pages by swiping instead, and a tap there
                    // shows or hides its title bar.
                    mPosition = (mPosition + 1) % mPhotos.size();
                    showPhoto();
                }
            }
        });
        mRoot.addView(mPhoto, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(mRoot);
        showPhoto();
    }

    protected void showPhoto() {
        if (mPhotos.isEmpty()) {
            mIndex.setText("0/0");
            return;
        }
        mIndex.setText((mPosition + 1) + "/" + mPhotos.size());
        Glide.with(this).load(mPhotos.get(mPosition)).into(mPhoto);
    }
}
