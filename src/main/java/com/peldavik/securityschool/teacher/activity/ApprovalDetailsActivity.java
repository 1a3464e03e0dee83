/*
 * Shows one leave request to the teacher and lets them approve or reject it. initUi reads the
 * request id and attaches the presenter, and initData asks the presenter for the details. The
 * details come back through getData on success or networkError on failure. getData fills the
 * header, times, reason, status and photos, and shows the agree/disagree bar only while the
 * request awaits approval. Tapping agree or reject opens the opinion page with the id and chosen
 * decision, and onRestart reloads so the page reflects that decision on return.
 */
package com.peldavik.securityschool.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.DateUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.ApprovalDetailsBean;
import com.peldavik.securityschool.teacher.contract.ApprovalDetailsContract;
import com.peldavik.securityschool.teacher.presenter.ApprovalDetailsPresenter;
import com.peldavik.securityschool.teacher.utils.RelationUtils;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：审批详情界面
 */
@Route(path = "/approve/details")
public class ApprovalDetailsActivity extends BaseTopBarActivity implements ApprovalDetailsContract.View {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_parent_name)
    TextView tvParentName;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_parent_status)
    TextView tvParentStatus;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.iv_teacher_avatar)
    ImageView ivTeacherAvatar;
    @BindView(R.id.iv_parent_avatar)
    ImageView ivParentAvatar;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_begin_time_tag)
    TextView tvBeginTimeTag;
    @BindView(R.id.tv_end_time_tag)
    TextView tvEndTimeTag;
    @BindView(R.id.tv_reply_time)
    TextView tvReplyTime;
    @BindView(R.id.tv_reply_time_tag)
    TextView tvReplyTimeTag;
    @BindView(R.id.tv_approve_time)
    TextView tvApproveTime;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_person_tag)
    TextView tvPersonTag;
    @BindView(R.id.divider_first)
    View dividerFirst;
    @BindView(R.id.tv_approve_comment)
    TextView tvApproveComment;
    @BindView(R.id.ll_all)
    RelativeLayout llAll;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_type_tag)
    TextView tvTypeTag;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.rv_photos)
    NineGridImageView rvPhotos;
    @BindView(R.id.ll_img)
    LinearLayout llImg;
    @BindView(R.id.tv_reason_tag)
    TextView tvReasonTag;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;

    /**
     * Created in initUi, then detached and cleared in onDestroy, so calls between those two points
     * reach a live presenter.
     */
    private ApprovalDetailsPresenter<ApprovalDetailsActivity> mPresenter;

    /**
     * Request id from the launching intent's "id" extra; it is sent both to the detail query and
     * to the opinion page.
     */
    String mId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_approve;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle("请假审批");
        mPresenter = new ApprovalDetailsPresenter<>();
        mPresenter.onAttach(this);
        mId = getIntent().getStringExtra("id");
        initLoadView(llAll);
    }

    @Override
    protected void initData() {
        // Also called from onRestart and from the retry button, each time querying again by mId.
        mPresenter.getApproveDetailsData(mId);

    }

    /** Back from the opinion page, the leave may have been approved. */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onRightClick(View view) {

    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    public void networkError() {
        // The retry click calls initData again, and a later getData begins with restore().
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void getData(ApprovalDetailsBean approvalDetailsBean) {
        // Called before the null checks, so it happens even when the response carries no data.
        restore();
        if (approvalDetailsBean == null) return;
        if (approvalDetailsBean.getData() == null) return;
        ApprovalDetailsBean.DataBean data = approvalDetailsBean.getData();
        if (!TextUtils.isEmpty(data.getParentPortrait())) {
            Glide.with(this).load(data.getParentPortrait()).apply(RequestOptions.circleCropTransform()).into(ivAvatar);
            Glide.with(this).load(data.getParentPortrait()).apply(RequestOptions.circleCropTransform()).into(ivParentAvatar);
        }

        // Reset before the status switch runs. An empty or unrecognised status then leaves the
        // action bar hidden and no status text, instead of keeping values from an earlier load.
        llBottom.setVisibility(View.GONE);
        tvStatus.setText("");

        tvName.setText(AndroidUtils.getText(data.getParentName()));
        // Parent name followed by the student name and relation text in brackets, joined by "一".
        // AndroidUtils.getText is applied to each bracketed part.
        tvParentName.setText(data.getParentName() + "("+AndroidUtils.getText(data.getStudentName())+"一"+AndroidUtils.getText(RelationUtils.getRelation(data.getRelation()))+")");
        // Each avatar falls back to the ic_info_portrait placeholder when its portrait URL is
        // empty.
        if (!TextUtils.isEmpty(data.getParentPortrait())) {
            Glide.with(this).load(data.getParentPortrait()).apply(RequestOptions.circleCropTransform()).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.mipmap.ic_info_portrait);
        }
        if (!TextUtils.isEmpty(data.getTeacherPortrait())) {
            Glide.with(this).load(data.getTeacherPortrait()).apply(RequestOptions.circleCropTransform()).into(ivTeacherAvatar);
        }else {
            ivTeacherAvatar.setImageResource(R.mipmap.ic_info_portrait);

        }
        if (!TextUtils.isEmpty(data.getParentPortrait())) {
            Glide.with(this).load(data.getParentPortrait()).apply(RequestOptions.circleCropTransform()).into(ivParentAvatar);
        }else {
            ivParentAvatar.setImageResource(R.mipmap.ic_info_portrait);

        }
        tvPerson.setText(AndroidUtils.getText(data.getStudentName()));
//        {"PERSONAL_LEAVE", "SICK_LEAVE"}
        if (!AndroidUtils.isEmpty(data.getType())) {
            getTypeStatus(data.getType());
        }
        // All time fields share one try block. If one conversion throws, the fields after it keep
        // their previous text, but the rest of getData still runs.
        try {
            // Reply time gets the converted apply time as it is. The apply and approval times
            // below replace every "-" with "/".
            tvReplyTime.setText(AndroidUtils.getText(DateUtils.convertDateFromChina(data.getApplyTime())));
        tvApplyTime.setText(AndroidUtils.getText(DateUtils.convertDateFromChina(data.getApplyTime()).replace("-", "/")));
        tvBeginTime.setText(AndroidUtils.getText(DateUtils.convertDateFromChina(data.getStartTime())));
        tvEndTime.setText(AndroidUtils.getText(DateUtils.convertDateFromChina(data.getEndTime())));
        tvApproveTime.setText(AndroidUtils.getText(DateUtils.convertDateFromChina(data.getApprovalTime()).replace("-", "/")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvReason.setText(AndroidUtils.getText(data.getReason()));
        tvTeacherName.setText(data.getTeacherName() + "(班主任)");

        // Status drives the label, its colour and whether the agree/disagree bar is shown.
        if (!AndroidUtils.isEmpty(data.getStatus())) {
            getReasonStatus(data.getStatus());
        }
        tvApproveComment.setText(AndroidUtils.getText(data.getApprovalComment()));
        tvParentStatus.setText("发起申请");
        tvPic.setVisibility(data.getImages() != null && data.getImages().size() > 0 ? View.VISIBLE : View.GONE);
        // With no photos, both the label and the row are hidden and the method returns; otherwise
        // showImage rebuilds the row.
        if (data.getImages() == null || data.getImages().size() <= 0) {
            tvPic.setVisibility(View.GONE);
            llImg.setVisibility(View.GONE);
            return;
        } else {
            tvPic.setVisibility(View.VISIBLE);
            llImg.setVisibility(View.VISIBLE);
            showImage(data.getImages());
        }
    }

    /**
     * Rebuilds llImg with one square ImageView per URL, each sized to llImg's current height,
     * given the x20 dimension as left margin and loaded through Glide with centre crop. list fills
     * up during the loop, but clicks happen later, so every preview gets all URLs and starts at
     * the tapped one. For example, with three photos, tapping the second opens the preview at
     * index 1 of three.
     */
    private void showImage(List<String> images) {
        // Cleared first so a reload after onRestart doesn't append a second set of thumbnails.
        llImg.removeAllViews();
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.x20);
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.x80);
        ArrayList<String> list=new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(ApprovalDetailsActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llImg.getHeight(), llImg.getHeight());
            params.leftMargin = margin;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            list.add(images.get(i));
            Glide.with(mContext).load(images.get(i)).into(imageView);
            // Copied because the anonymous listener can only capture an effectively final local,
            // and i changes on each pass.
            int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent photoPickerPreviewIntent = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                                    .previewPhotos(list) // 当前预览的图片路径集合
                                    .currentPosition(finalI) // 当前预览图片的索引
                                    .build();
                    mContext.startActivity(photoPickerPreviewIntent);
                }
            });
            llImg.addView(imageView);
        }

    }

    /**
     * Maps the status code to a Chinese label and colour. Only AWAIT_APPROVAL shows llBottom, the
     * bar holding agree and reject. Any other code hits default and changes nothing, leaving the
     * reset done in getData.
     */
    private void getReasonStatus(String status) {
        //        {"AWAIT_APPROVAL", "PASSED", "NOT_PASSED"}
        switch (status) {
            case "AWAIT_APPROVAL":
                tvStatus.setText("待审批");
                tvStatus.setTextColor(getResources().getColor(R.color.no_pass_color));
                llBottom.setVisibility(View.VISIBLE);
                break;
            case "PASSED":
                tvStatus.setText("已通过");
                tvStatus.setTextColor(getResources().getColor(R.color.app_font_green));
                llBottom.setVisibility(View.GONE);
                break;
            case "NOT_PASSED":
                tvStatus.setText("未通过");
                tvStatus.setTextColor(getResources().getColor(R.color.no_pass_color));
                llBottom.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets tvType from the leave type code. An unknown code leaves tvType with whatever text it
     * already had, since getData does not reset it.
     */
    private void getTypeStatus(String type) {
        //        {"PERSONAL_LEAVE", "SICK_LEAVE"}
        switch (type) {
            case "PERSONAL_LEAVE":
                tvType.setText("事假");
                break;
            case "SICK_LEAVE":
                tvType.setText("病假");
                break;
            default:
                break;
        }
    }

    /**
     * Sends the request id and the chosen decision to the opinion page; nothing is submitted from
     * this page, and onRestart reloads it on return. The default branch adds no status, though
     * only tv_agree and tv_disagree are bound here.
     */
    @OnClick({R.id.tv_agree, R.id.tv_disagree})
    public void onViewClicked(View view) {
        Bundle bundle=new Bundle();
        bundle.putString("id",mId);
        switch (view.getId()) {
            case R.id.tv_agree:
                bundle.putString("status","PASSED");
                break;
            case R.id.tv_disagree:
                bundle.putString("status","NOT_PASSED");
                break;
            default:
                break;
        }
        start("/approve/opinion",bundle);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach before dropping the field, so the presenter no longer holds this finished
        // activity.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    /**
     * Adapter for a NineGridImageView. It loads each URL with Glide and, on a tap, opens the photo
     * preview over all URLs at the tapped index.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            Glide.with(mContext).load(s).into(imageView);

        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            // Copied into an ArrayList, the type passed to previewPhotos here and in showImage.
            ArrayList<String> photoPathList = new ArrayList<>(list);
            Intent photoPickerPreviewIntent = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                    .previewPhotos(photoPathList) // 当前预览的图片路径集合
                    .currentPosition(index) // 当前预览图片的索引
                    .build();
            mContext.startActivity(photoPickerPreviewIntent);
        }
    };
}
