/*
 * Builds a GuideView and shows it over an activity's whole window. The steps' target views and the
 * dismiss callback are registered through chained calls, and show() then waits for the next global
 * layout pass before adding the mask, so targets already have sizes and positions when onDraw
 * reads them. listenter() must be called for taps to advance the steps.
 */
package com.soldalin.onekey.scan.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 引导蒙层帮助类
 */

public class GuideViewHelper {

    public GuideView guideView;
    public Context context;
    public ViewGroup rootView;

    public GuideViewHelper(Activity activity) {
        // The decor view is the root of the whole window, so the mask covers the status bar area
        // and IDs anywhere in the window can be found.
        this.rootView = (ViewGroup) activity.getWindow().getDecorView();
        this.context = activity;
        guideView = new GuideView(this.context );
    }

    /**
     * 所有的View已经加载完成,添加蒙层
     */
    private void showAll() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


        rootView.addView(guideView, layoutParams);
    }

    /**
     * @param view  需要添加蒙层的视图
     * @param index 添加蒙层的视图的标记
     */
    public GuideViewHelper addView(View view, int index) {
        guideView.setView(view, index);
        return this;
    }

    /**
     * @param view  需要添加蒙层的视图id
     * @param index 添加蒙层的视图的标记
     */
    public GuideViewHelper addView(int view, int index) {
        // If the ID is not in the window, null is stored and that step draws nothing.
        View view1 = rootView.findViewById(view);
        guideView.setView(view1, index);
        return this;
    }

    /**
     * 隐藏时的回调接口
     */
    public GuideViewHelper dismiss(GuideView.OnDismissListener listener) {
        guideView.setOnDismissListener(listener);
        return this;
    }

    /**
     * 设置蒙层可点击事件
     */
    public GuideViewHelper listenter() {
        // Without this call the clickable mask takes taps but never advances or closes.
        guideView.setOnClickListener(guideView);
        return this;
    }

    /**
     * 显示蒙层
     */
    public void show() {
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener is removed before adding the mask so it runs only once. Adding the
                // mask causes another layout pass, and a second addView of a child that already
                // has a parent would throw.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showAll();
            }
        });
    }
}
