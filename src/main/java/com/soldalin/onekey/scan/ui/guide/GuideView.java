/*
 * Draws a translucent full-size mask and, for the current step in next, paints a highlight image
 * over a registered target view plus a hint image next to it. Target views are stored in map under
 * indexes 0, 1 and 2 through setView, and onDraw reads their measured size and window position on
 * every pass. Each click moves next to the next step whose target is VISIBLE and redraws; when no
 * later step applies, the view removes itself from its parent and notifies the dismiss listener.
 * Clicks at step 0 read the views at indexes 1 and 2 directly, so both must be registered first.
 */
package com.soldalin.onekey.scan.ui.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldalin.onekey.scan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 蒙层，提示
 */

public class GuideView extends FrameLayout implements View.OnClickListener {
    public Path mPath;
    public Bitmap mBitmap11;
    public Bitmap mBitmap12;
    public Bitmap mBitmap21;
    public Bitmap mBitmap22;
    public Bitmap mBitmap31;
    public Bitmap mBitmap32;
    public Paint textPaint;
    public Paint rectPaint;
    public Paint rPaint;


    /**
     * Current guide step: 0, 1 or 2. Only onClick changes it, and onDraw uses it to pick which
     * target and hint pair to paint.
     */
    public int next = 0;
    public OnDismissListener listener;
    /**
     * ARGB colour painted over the whole view before the step images are drawn.
     */
    public int maskColor;
    /**
     * Targets keyed by step index. A key that is added again replaces the earlier view, and keys
     * other than 0 to 2 are stored but never drawn.
     */
    public Map<Integer, View> map;

    public GuideView(@NonNull Context context) {
        this(context, null);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Each step uses one pair of images: a target image drawn over the highlighted view and a
        // hint image placed near it. All six are decoded once here.
        mBitmap11 = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_1_target);
        mBitmap12 = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_1_hint);

        mBitmap21 = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_2_target);
        mBitmap22 = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_2_hint);

        mBitmap31 = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_3_target);
        mBitmap32 = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_3_hint);

        rectPaint = new Paint();
        // Alpha 170 of 255 gives black at about two thirds opacity.
        maskColor = Color.argb(170, 0, 0, 0);
        map = new HashMap<>();

        //绘制文字
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(70);
        textPaint.setTextAlign(Paint.Align.CENTER);

        rPaint = new Paint();
        rPaint.setStyle(Paint.Style.FILL);
        rPaint.setColor(0xff3c7bff);
        rPaint.setAntiAlias(true);
        mPath = new Path();
        // A ViewGroup skips onDraw by default, so without this the mask and images would never be
        // painted.
        setWillNotDraw(false);
        // Clickable makes the mask take every touch, so views underneath get none while it is
        // shown.
        setClickable(true);
    }

    /**
     * Requires the view to be attached to a ViewGroup parent.
     */
    private void remove() {
        ViewGroup vg = ((ViewGroup) getParent());
        vg.removeView(this);
    }

    /**
     * Takes an int in 0..255, unlike View.setAlpha(float), and only replaces the mask colour. It
     * does not invalidate, so the change appears on the next draw.
     */
    public void setAlpha(int alpha) {
        maskColor = Color.argb(alpha, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mask is painted first so the step images are drawn on top of it.
        canvas.drawColor(maskColor);


        if (next==0&&map.get(0) != null) {
                int[] location = new int[2];
                map.get(0).getLocationInWindow(location);

            //计算
            int meW = map.get(0).getMeasuredWidth()+toPx(11);
            // The highlight is the target's width plus 11dp, and its height keeps the target
            // image's aspect ratio. For example, a 300 px target at density 3 gives meW
            // 300+33=333; with a 400x200 image, meH = 333*200/400 = 166.
            int bW0 = mBitmap11.getWidth();

            int meH = meW * mBitmap11.getHeight() / bW0;

            int meH2 = (meH- map.get(0).getMeasuredHeight())/2;

            int bW12 = mBitmap12.getWidth();
            int bH12 = mBitmap12.getHeight();
            // The hint spans the view width minus 51dp on each side, and its height is scaled by
            // the hint image's aspect ratio.
            int bH12H = (getMeasuredWidth()-toPx(102)) * bH12 / bW12;




            Log.i("GuideView",  "meH:" + meH + "="+meH2+""+getMeasuredHeight()+""+location[1]);

            // Window coordinates act as canvas coordinates because the view fills the window from
            // its origin when GuideViewHelper adds it to the decor view. The rect moves up and
            // left by half of 11dp (33/2=16 px at density 3), so the extra width is split evenly
            // around the target.
            RectF value1 = new RectF(location[0]-toPx(11)/2, location[1]-toPx(11)/2, location[0]-toPx(11)/2+meW, location[1]+meH-toPx(11)/2);


            // The hint's top sits 3dp below the bottom of the highlight.
            RectF value2 = new RectF(toPx(51), location[1]-toPx(11)/2+meH+toPx(3), getMeasuredWidth()-toPx(51), location[1]-toPx(11)/2+meH+toPx(3)+bH12H);


            Log.i("GuideView0", value1.toString());
            canvas.drawBitmap(mBitmap11, null, value1, rectPaint);



            canvas.drawBitmap(mBitmap12, null, value2, rectPaint);

        }else if (next==1&&map.get(1) != null) {
            int[] location = new int[2];
            map.get(1).getLocationInWindow(location);

            // At step 1 the highlight exactly covers the target's measured bounds.
            RectF value1 = new RectF(location[0], location[1], location[0]
                    + map.get(1).getMeasuredWidth(), location[1] + map.get(1)
                    .getMeasuredHeight());


            // At step 1 the hint is a fixed 144dp band that starts 69dp below the target's top.
            RectF value2 = new RectF(toPx(51), location[1] + toPx(69), getMeasuredWidth()-toPx(51), location[1] + toPx(213));


            Log.i("GuideView1", value1.toString());
            canvas.drawBitmap(mBitmap21, null, value1, rectPaint);

            canvas.drawBitmap(mBitmap22, null, value2, rectPaint);

        } else if (next==2&&map.get(2) != null) {
            // If the step 2 target is not visible, only the mask is drawn at this step.
            if (map.get(2).getVisibility() == VISIBLE) {


                int[] location = new int[2];
                map.get(2).getLocationInWindow(location);


                //计算
                int meW = map.get(2).getMeasuredWidth()+toPx(20);
                int bW0 = mBitmap31.getWidth();

                int meH = (meW * mBitmap31.getHeight() / bW0-map.get(2).getMeasuredHeight())/2;


                // The highlight stretches from the target's top-left corner to this view's
                // bottom-right corner.
                RectF value1 = new RectF(location[0], location[1], getMeasuredWidth(), getMeasuredHeight());


                // The hint sits above the target, from 165dp to 5dp above its top edge, and runs
                // from 142dp left of it to 15dp short of the right edge.
                RectF value2 = new RectF(location[0] - toPx(142), location[1]-toPx(165), getMeasuredWidth()-toPx(15), location[1]-toPx(5));

                Log.i("GuideView2", value1.toString());

                canvas.drawBitmap(mBitmap31, null, value1, rectPaint);

                canvas.drawBitmap(mBitmap32, null, value2, rectPaint);
            }
        }
    }

    public int toPx(float f) {
        // Converts dp to px and rounds to the nearest pixel. For example, 11dp at density 2.75
        // gives 30.25+0.5, which truncates to 30.
        return (int) (f * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    /**
     * 获取文字的高度
     */
    public int getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        // These are the tight bounds of the actual glyphs, so the height depends on which
        // characters the text contains.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * 画三角形
     */
    private void drawTrangle(Canvas mCanvas, Paint mPaint, float startX, float startY, float centerX, float centerY, int trangleLenth, int trangleHeight) {
        // Draws a filled triangle with its tip at the centre point, pointing along the line from
        // the start point. The base lies trangleLenth back along that line and extends
        // trangleHeight to each side. For example, start (0,0), centre (0,100), length 10 and
        // height 5 give a base at (0,90) with corners (5,90) and (-5,90).
        float dx = centerX - startX;
        float dy = centerY - startY;
        double linelenth = dy * dy + dx * dx;
        try {
            float length = (float) Math.sqrt(linelenth);
            float lengthRatio = trangleLenth / length;
            float bottomX = centerX - lengthRatio * dx;
            float bottomY = centerY - lengthRatio * dy;
            // mPath is shared and reset on each call, so only the latest triangle is kept in it.
            mPath.reset();
            mPath.moveTo(centerX, centerY);
            float heightRatio = trangleHeight / length;
            float offsetX = dy * heightRatio;
            float offsetY = heightRatio * dx;
            mPath.lineTo(bottomX + offsetX, bottomY - offsetY);
            mPath.lineTo(bottomX - offsetX, bottomY + offsetY);
            mPath.close();
            mCanvas.drawPath(mPath, mPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // From step 0 the next step is 1 if its target is visible, otherwise 2, otherwise the
        // guide closes.
        if (next == 0) {
            //二
            if (map.get(1).getVisibility() == VISIBLE) {
                //还有下一个蒙层
                next = 1;
                invalidate();
            } else if (map.get(2).getVisibility() == VISIBLE) {
                next = 2;
                invalidate();
            } else {
                // The view is removed before the callback, so the listener runs after the mask has
                // been detached.
                remove();
                if (listener != null) {
                    listener.dismiss();
                }
            }
        } else if (next == 1) {
            //三
            if (map.get(2).getVisibility() == VISIBLE) {
                //还有下一个蒙层
                next = 2;
                invalidate();
            } else {
                remove();
                if (listener != null) {
                    listener.dismiss();
                }
            }
        } else {
            //四
            remove();
            if (listener != null) {
                listener.dismiss();
            }
        }
    }

    /**
     * Called each time the guide closes from a click, after the view has been removed.
     */
    public interface OnDismissListener {
        void dismiss();
    }

    public void setView(View view, int index) {
        map.put(index, view);
    }


}
