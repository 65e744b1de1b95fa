/*
 * Records finger strokes into one Path and paints it in black over a white fill, so the view is
 * both the input pad and its own renderer. onTouchEvent grows the path and sets the signed flag,
 * and onDraw repaints the path. clear() resets both the path and the flag. getBitmap() captures
 * the same drawing off screen.
 */
package com.prironor.tms.main.libsignature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A plain white pad the finger draws a signature on.
 */
public class SignatureView extends View {

    /**
     * Round caps and joins with a 6-pixel stroke make the line segments between touch samples meet
     * smoothly.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mSigned;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true on ACTION_DOWN is what lets the view receive the MOVE and UP events
            // that follow. Each new down starts a separate subpath, so separate strokes are not
            // joined.
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mPath.lineTo(event.getX(), event.getY());
                // A plain tap also counts: DOWN then UP at the same point adds a zero-length line
                // and sets the flag.
                mSigned = true;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Whether a stroke has been drawn since the last clear. */
    public boolean isSigned() {
        return mSigned;
    }

    public void clear() {
        mPath.reset();
        mSigned = false;
        invalidate();
    }

    /** The pad as drawn. */
    public Bitmap getBitmap() {
        // createBitmap rejects zero sizes, so a view not yet laid out yields a 1×1 image. draw()
        // runs onDraw, which gives the white background plus the path.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
