package com.prironor.main.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of dividerHeight pixels in dividerColor below each row of a vertical list.
 * dividerColor is a colour value or an R.color id (callers pass both; an id is resolved).
 */
public class MyDividerDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerHeight;
    private final Paint mPaint = new Paint();

    public MyDividerDecoration(Context context, int dividerHeight, int dividerColor) {
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
        try {
            if ("color".equals(context.getResources().getResourceTypeName(dividerColor))) {
                mPaint.setColor(ContextCompat.getColor(context, dividerColor));
            }
        } catch (Resources.NotFoundException e) {
            // a colour value, not a resource id
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + mDividerHeight, mPaint);
        }
    }
}
