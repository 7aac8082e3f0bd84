/*
 * Completion screen for the one-key clean. setLayoutId and initView are the BaseActivity hooks it
 * overrides: initView sets up the title bar, loads a feed ad for the ONE_KEY_CLEAR_BANNER position
 * into fl_a_container, sets the title and wires the back icon. Both the back icon and the hardware
 * back key simply finish the screen.
 */
package com.soldalin.onekey.scan.ui.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldalin.onekey.scan.R;
import com.soldalin.onekey.scan.bean.AdBean;
import com.soldalin.onekey.scan.ui.base.BaseActivity;
import com.soldalin.onekey.scan.util.StatusBarUtil;

import app.onekey.scan.core.ad.AdConfigManager;
import app.onekey.scan.core.ad.AdPosition;
import app.feed.ads.FeedAdFragment;

import java.util.Random;

public final class FinishActivity extends BaseActivity {

    public Random random;

    {
        random = new Random();
    }

    public final Random getRandom() {
        return random;
    }

    public final void setRandom(Random random) {
        this.random = random;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_finish;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.INSTANCE.setPaddingSmart(this, (RelativeLayout)this.findViewById(R.id.rl_com_title));

        AdBean res = AdConfigManager.getInstance().getAdResource(AdPosition.ONE_KEY_CLEAR_BANNER);
        // The ad resource comes from AdConfigManager for the banner position and is placed in the
        // fl_a_container frame.
        FeedAdFragment bannerLoader = new FeedAdFragment(res, this,
                (FrameLayout)this.findViewById(R.id.fl_a_container), 0, 1);
        bannerLoader.load();
        ((TextView)findViewById(R.id.tv_common_title)).setText("一键清理");
        ((ImageView)findViewById(R.id.iv_com_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FinishActivity.this.finish();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Catches every back key event, both down and up, before normal dispatch, so the screen
        // finishes without going through the default back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;

        }
        return super.dispatchKeyEvent(event);
    }

}
