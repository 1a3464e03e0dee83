/*
 * getItemOffsets leaves one pixel below each row and onDraw fills that pixel with a line for every
 * child on screen. The line runs between the list's left and right padding, moved further in by
 * the margins converted from dp at construction.
 */
package com.peldavik.securityschool.teacher.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldavik.securityschool.teacher.R;

/**
 * A one-pixel line under each row of a vertical list, inset by the given left and right margins (dp).
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mLeft;
    private final int mRight;

    public LinearDividerItemDecoration(Context context) {
        this(context, 0, 0);
    }

    public LinearDividerItemDecoration(Context context, int leftDp, int rightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The dp to px conversion truncates: 15dp at density 1.5 gives 22 px, not 23.
        mLeft = (int) (leftDp * density);
        mRight = (int) (rightDp * density);
        mPaint.setColor(context.getResources().getColor(R.color.line_view_gray));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserving the pixel under the row keeps the drawn line from covering the next row.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rectangle spans from the child's bottom to one pixel below it, exactly the gap
            // reserved in getItemOffsets.
            c.drawRect(parent.getPaddingLeft() + mLeft, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight() - mRight, child.getBottom() + 1, mPaint);
        }
    }
}
