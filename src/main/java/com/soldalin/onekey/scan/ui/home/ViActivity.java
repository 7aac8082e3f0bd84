/*
 * Full-screen screen that plays a video ad for the MAIN_VIDEO position. On creation it registers
 * with VideoActivityUtil, lays its content out under a transparent status bar, finishes any
 * tracked MainActivity, and loads a FullVideoAd. When the ad reports it has closed, it calls
 * AdHelper.handleClose and finishes 800 ms later through the main-thread handler. Companion.start
 * launches it through LauncherHolder.launcher with the application context, and onDestroy clears
 * pending handler work.
 */
package com.soldalin.onekey.scan.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.soldalin.onekey.scan.app.MyApplication;
import com.soldalin.onekey.scan.bean.AdBean;
import com.soldalin.onekey.scan.ui.MainActivity;
import com.soldalin.onekey.scan.util.ActivityStartUtil;
import com.soldalin.onekey.scan.util.ActivityUtil;
import com.soldalin.onekey.scan.util.VideoActivityUtil;

import lib.ad.sdk.core.launch.Launcher;
import lib.ad.sdk.core.launch.LauncherHolder;
import app.onekey.scan.core.ad.AdConfigManager;
import app.onekey.scan.core.ad.AdPosition;
import lib.ad.sdk.core.manager.video.FullVideoAd;
import lib.ad.sdk.core.manager.video.FullVideoListener;
import lib.media.player.core.ui.helper.AdHelper;

/**
 * 全屏视频界面
 */
public final class ViActivity extends BActivity {

    public static final Companion Companion;

    public boolean isClose;
    public Handler mHandler;

    {
        // Bound to the main looper, so the delayed finish runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public final Handler getMHandler() {
        return this.mHandler;
    }

    public final void setMHandler(Handler handler) {
        mHandler = handler;
    }

    public final boolean isClose() {
        return isClose;
    }

    public final void setClose(boolean isClose) {
        this.isClose = isClose;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoActivityUtil.getInstance().addActivity(this);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Content is laid out behind the status bar, and colour 0 makes the bar fully transparent.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(0);
        this.initView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityStartUtil.cancle(this);
    }

    public final void initView(Bundle savedInstanceState) {
        // Any failure while finding or finishing MainActivity is ignored, so the ad still loads.
        try {
            Activity mainActivity = ActivityUtil.getInstance().getActivity(MainActivity.class);
            if (mainActivity != null) {
                ActivityUtil.getInstance().finishActivity(mainActivity);
            }
        } catch (Exception e) {
            ;
        }

        AdBean res = AdConfigManager.getInstance().getAdResource(AdPosition.MAIN_VIDEO);
        FullVideoListener adListener = new FullVideoListener() {
            @Override
            public void onLoadSuccess() {
            }

            public void onAdPlaying() {
            }

            @Override
            public void nextClose() {
                Log.d("FullVideoActivity", "onVideoClose");
                AdHelper.handleClose(ViActivity.this);
                // Finishes 800 ms after the close callback, once AdHelper.handleClose has run.
                getMHandler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ViActivity.this.finish();
                    }
                }, 800L);
            }
        };
        FullVideoAd v = new FullVideoAd(res, this, adListener);
        v.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed finish if the screen is destroyed before the 800 ms pass.
        mHandler.removeCallbacksAndMessages(null);
    }

    static {
        Companion = new Companion();
    }

    public static final class Companion {

        @SuppressLint({"WrongConstant"})
        public final void start(Context context) {
            Intent intent = new Intent(context, ViActivity.class);
            // If an instance is already in the task, the activities above it are cleared and that
            // instance is reused.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Launcher launcher = LauncherHolder.launcher;
            launcher.startActivity(MyApplication.Companion.getContext(), intent);
        }

        public Companion() {
        }
    }
}
