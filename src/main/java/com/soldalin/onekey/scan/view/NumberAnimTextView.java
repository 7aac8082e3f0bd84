/*
 * Animates the text from one number to another with a ValueAnimator and rewrites it on every frame
 * with one decimal and the postfix. The duration is read when animateTo runs, while the postfix
 * and the end listener are read on each frame and when the animation ends.
 */
package com.soldalin.onekey.scan.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** Counts a number from one value to another over the duration, shown with one decimal and a postfix. */
public class NumberAnimTextView extends TextView {
    private long duration = 1000;
    private String postfix = "";
    private OnEndListener onEndListener;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix;
    }

    public void setOnEndLisenter(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    public void animateTo(String from, String to) {
        // Both strings must parse as floats, or parseFloat throws before anything animates.
        ValueAnimator animator = ValueAnimator.ofFloat(Float.parseFloat(from), Float.parseFloat(to));
        animator.setDuration(duration);
        // Locale.US keeps the decimal point a dot: 2.46 with the postfix GB shows as 2.5GB.
        animator.addUpdateListener(a -> setText(String.format(Locale.US, "%.1f", (float) a.getAnimatedValue()) + postfix));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEndListener != null) {
                    onEndListener.onEndListener();
                }
            }
        });
        animator.start();
    }

    public interface OnEndListener {
        void onEndListener();
    }
}
