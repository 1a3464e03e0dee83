/*
 * Binds forum posts to item_forum_message: the author, time, text and avatar, the counts of
 * collections, comments and likes with their state icons, and any attached images. A post with
 * exactly one non-empty image shows it in ivSingle. Any other image list goes to the
 * NineGridImageView, which draws through the shared mAdapter field. Tapping an image opens
 * BGAPhotoPreviewActivity on that image's list. Taps on the collect and praise areas are only
 * registered here, and are handled by the caller through the base adapter's child-click listener.
 */
package com.peldavik.securityschool.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.ForumBean;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ForumAdapter extends BaseQuickAdapter<ForumBean.DataBean.RowsBeanX, BaseViewHolder> {

    public ForumAdapter() {
        super(R.layout.item_forum_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ForumBean.DataBean.RowsBeanX item) {
        // addOnClickListener routes taps on ll_collection and ll_praise to the item-child click
        // listener that the caller sets on this adapter.
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_date, item.getPostTime())
                .setText(R.id.tv_content, item.getContent())
                .addOnClickListener(R.id.ll_collection)//收藏
                .addOnClickListener(R.id.ll_praise);//点赞
        String url = item.getPortrait();
        ImageView ivAvator = helper.getView(R.id.iv_manager);
        TextView tvCollection = helper.getView(R.id.tv_collection);
        TextView tvComment = helper.getView(R.id.tv_comment);
        TextView tvPraise = helper.getView(R.id.tv_praise);

        NineGridImageView nineGridImageView = helper.getView(R.id.rv_photos);
        ImageView ivSingle = helper.getView(R.id.iv_single);

        long collection = item.getCollectCount();//收藏值
        boolean collectFlag = item.isCollectFlag();//收藏状态
        long comment = item.getCommentCount();//评论值
        long praise = item.getThumbUpCount();//点赞值
        boolean snapFlag = item.isThumbUpFlag();//点赞状态

        //收藏值与状态
        if (collection == 0) {
            tvCollection.setText("收藏");
        } else {
            tvCollection.setText(String.valueOf(collection));
        }
        // The icon follows collectFlag alone, whatever the count, and is set on the left of the
        // text.
        if (!collectFlag) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_collection);
            tvCollection.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_collection_on);
            tvCollection.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        //评论值
        if (comment == 0) {
            tvComment.setText("评论");
        } else {
            tvComment.setText(String.valueOf(comment));
        }

        //点赞与状态
        if (praise == 0) {
            tvPraise.setText("点赞");
        } else {
            tvPraise.setText(String.valueOf(praise));
        }
        if (!snapFlag) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_praise);
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_praise_on);
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        //图片
        if (item.getImages() != null && item.getImages().size() == 1 && !TextUtils.isEmpty(item.getImages().get(0))) {
            ivSingle.setVisibility(View.VISIBLE);
            nineGridImageView.setVisibility(View.GONE);
            Glide.with(mContext).load(item.getImages().get(0)).into(ivSingle);
            // A new listener is attached on each bind so that it captures this row's item rather
            // than an earlier one's.
            ivSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview builder receives a one-element ArrayList and opens at position
                    // 0.
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(item.getImages().get(0));
                    Intent photoPickerPreviewIntent = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                            .previewPhotos(photos) // 当前预览的图片路径集合
                            .                  currentPosition(0)
                            .build();
                    mContext.startActivity(photoPickerPreviewIntent);
                }
            });
        } else {
            ivSingle.setVisibility(View.GONE);
            nineGridImageView.setVisibility(View.VISIBLE);
            // The adapter is set again on every bind, before the data, so each row's grid draws
            // through mAdapter.
            nineGridImageView.setAdapter(mAdapter);
            nineGridImageView.setImagesData(item.getImages());
        }

        // No portrait URL gives the default avatar through Glide, which also drops the row's
        // pending load, so recycled rows never keep another user's picture.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).apply(RequestOptions.circleCropTransform()).into(ivAvator);
        } else {
            Glide.with(mContext).load(R.mipmap.ic_default_avatar).into(ivAvator);
        }
    }

    /**
     * One image adapter is shared by every row's grid, and it loads images with this adapter's
     * mContext rather than the context passed in.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            Glide.with(mContext).load(s).into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            // Delegates to the library's default image view.
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            // The tapped grid's list is copied into an ArrayList, and the preview opens at the
            // tapped index; for example, tapping the third of five images opens at index 2.
            ArrayList<String> data = new ArrayList<>(list);
            Intent photoPickerPreviewIntent = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                    .previewPhotos(data) // 当前预览的图片路径集合
                    .currentPosition(index)
                    .build();
            mContext.startActivity(photoPickerPreviewIntent);
        }
    };
}
