/*
 * Base activity that places a subclass layout under a shared top bar. It supplies
 * activity_base_top_bar as the first layout, and setContentViewAfter runs initTopBar, which finds
 * the bar views, routes their clicks, inflates getLayoutResId() into the fl_content frame, binds
 * ButterKnife to it and styles the status bar. The setters use fields assigned in initTopBar, so
 * they work only after setContentViewAfter has run. Subclasses must provide getLayoutResId and
 * onRightClick; the left image and text finish the activity unless onLeftClick is overridden.
 */
package com.peldavik.securityschool.teacher.activity;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldavik.common.base.BaseActivity;
import com.peldavik.common.utils.UiTools;
import com.peldavik.securityschool.teacher.R;
import com.jaeger.library.StatusBarUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class BaseTopBarActivity extends BaseActivity {

    private ConstraintLayout clTopBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight, tvLeft;
    private View viewLine;


    /**
     * 隐藏或显示标题栏
     */
    protected void hideTopBar(boolean hide) {
        if (hide) {
            // GONE rather than INVISIBLE, so the bar takes no space in the layout.
            clTopBar.setVisibility(View.GONE);
        } else {
            clTopBar.setVisibility(View.VISIBLE);
        }
    }

    private void initTopBar() {
        clTopBar = findViewById(R.id.cl_top_bar);
        ivBack = findViewById(R.id.iv_left);
        tvTitle = findViewById(R.id.tv_title);
        ivRight = findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        viewLine = findViewById(R.id.viw_line);
        tvLeft = findViewById(R.id.tv_left);
        // Container that the subclass layout is inflated into below.
        FrameLayout frameLayout = findViewById(R.id.fl_content);
        // The back image and the left text both run onLeftClick.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        // The right image and the right text both run onRightClick.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        // With a root given, inflate attaches the layout and returns frameLayout itself, so
        // ButterKnife looks up ids across the whole content frame.
        View view = getLayoutInflater().inflate(getLayoutResId(), frameLayout);
        setUnBinder(ButterKnife.bind(this, view));
        // Makes the status bar transparent and gives it dark icons; the top-margin listener below
        // then keeps the bar out from under it.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The listener is never removed, so on every layout pass the top bar's top margin is
        // checked against the status bar height to keep it below the bar. It is set only when it
        // differs, since setting it asks for another layout pass.
        clTopBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) clTopBar.getLayoutParams());
                if (params.topMargin != UiTools.getStatusBarHeight(BaseTopBarActivity.this)) {
                    params.topMargin = UiTools.getStatusBarHeight(BaseTopBarActivity.this);
                    clTopBar.setLayoutParams(params);
                }
            }
        });
    }


    @Override
    protected int getLayoutResIdFirst() {
        return R.layout.activity_base_top_bar;
    }

    @Override
    protected void setContentViewAfter() {
        initTopBar();
    }

    protected void setTopBarBackground(@ColorInt int color) {
        clTopBar.setBackgroundColor(color);
    }


    protected void hideLeftImg() {
        ivBack.setVisibility(View.GONE);
    }

    protected void hideRightText() {
        tvRight.setVisibility(View.GONE);
    }

    private void setLeftImg(@DrawableRes int res) {
        ivBack.setImageResource(res);
    }

    protected void setTopBarTitle(String title) {
        // A null or empty title is ignored and the previous title stays.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    protected void setTopBarTitle(@StringRes int title) {
        tvTitle.setText(title);
    }

    protected void setRightText(String rightText) {
        // Shows the text only when non-empty; an empty string does not hide it, hideRightText
        // does.
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightText);
        }
    }

    protected void setLeftText(String leftText) {
        if (!TextUtils.isEmpty(leftText)) {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(leftText);
        }
    }

    protected void setRightTextColor(int rightTextColor) {
        tvRight.setTextColor(rightTextColor);
    }

    protected void setRightImg(@DrawableRes int drawId) {
        // Always makes the image visible, whatever its state before.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(drawId);
    }


    /**
     * 右边点击监听
     */
    protected abstract void onRightClick(View v);

    protected void onLeftClick(View v) {
        // Default for both left controls; subclasses override to do more than close.
        finish();
    }

    public void setViewLine(int visibility) {
        viewLine.setVisibility(visibility);
    }

    public void setEmptyView(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        // Inflated against recyclerView without attaching, so it gets the list's layout params.
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, recyclerView, false);
        adapter.setEmptyView(view);
        // Clearing the data makes the adapter show the empty view.
        adapter.setNewData(null);
    }
}
