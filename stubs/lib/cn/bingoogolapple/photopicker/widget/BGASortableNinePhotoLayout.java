/*
 * Stand-in for BGAPhotoPicker's BGASortableNinePhotoLayout (cn.bingoogolapple.photopicker.widget), not
 * served for the support library: a grid of the chosen photos, each with a delete mark (bga_snpl_delete)
 * while editable, and an add cell (bga_snpl_add) while fewer than the maximum are chosen. Clicks go to the
 * Delegate. Attributes: bga_snpl_maxItemCount, bga_snpl_editable, bga_snpl_plusEnable, bga_snpl_sortable.
 */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldavik.securityschool.teacher.R;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends GridLayout {

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        /**
         * Never called by this stub, which has no drag sorting and ignores bga_snpl_sortable; the
         * library's layout calls it after an item is dragged to a new place.
         */
        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    private ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;
    private final int mMaxItemCount;
    private final boolean mEditable;
    private final boolean mPlusEnable;
    private final int mItemSize;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always three columns of fixed 80 dp cells with a 4 dp margin (80 / 20). The library
        // reads its column count from an attribute and sizes cells to fill the row width.
        setColumnCount(3);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BGASortableNinePhotoLayout);
        mMaxItemCount = a.getInt(R.styleable.BGASortableNinePhotoLayout_bga_snpl_maxItemCount, 9);
        mEditable = a.getBoolean(R.styleable.BGASortableNinePhotoLayout_bga_snpl_editable, true);
        mPlusEnable = a.getBoolean(R.styleable.BGASortableNinePhotoLayout_bga_snpl_plusEnable, true);
        a.recycle();
        mItemSize = (int) (80 * context.getResources().getDisplayMetrics().density);
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ArrayList<String> getData() {
        return mData;
    }

    public void setData(ArrayList<String> photos) {
        mData = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        refresh();
    }

    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            mData.addAll(photos);
            refresh();
        }
    }

    public void removeItem(int position) {
        mData.remove(position);
        refresh();
    }

    public int getMaxItemCount() {
        return mMaxItemCount;
    }

    public int getItemCount() {
        return mData.size();
    }

    private LayoutParams cellParams() {
        LayoutParams params = new LayoutParams();
        params.width = mItemSize;
        params.height = mItemSize;
        int margin = mItemSize / 20;
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView photo = new ImageView(getContext());
            photo.setId(R.id.bga_snpl_photo);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photo.setBackgroundColor(Color.LTGRAY);
            Glide.with(getContext()).load(mData.get(i)).into(photo);
            photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, mData.get(position), mData);
                    }
                }
            });
            cell.addView(photo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (mEditable) {
                TextView delete = new TextView(getContext());
                delete.setId(R.id.bga_snpl_delete);
                delete.setText("×");
                delete.setTextColor(Color.WHITE);
                delete.setBackgroundColor(Color.RED);
                delete.setGravity(Gravity.CENTER);
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, mData.get(position), mData);
                        }
                    }
                });
                cell.addView(delete, new FrameLayout.LayoutParams(mItemSize / 4, mItemSize / 4, Gravity.TOP | Gravity.END));
            }
            addView(cell, cellParams());
        }
        if (mEditable && mPlusEnable && mData.size() < mMaxItemCount) {
            TextView add = new TextView(getContext());
            add.setId(R.id.bga_snpl_add);
            add.setText("+");
            add.setTextSize(30);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.LTGRAY);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, mData.size(), mData);
                    }
                }
            });
            addView(add, cellParams());
        }
    }
}
