/*
 * Loads feed ads through the unified native SDK and shows the first one in the fragment's
 * container. loadAd builds an AdSlot sized from the from value, asks for three ads, and hands the
 * result to FeedAdLoadCallback. That callback keeps the whole list and routes the first ad to one
 * of two methods. bindExpressAd lets the SDK render it, finishing in ExpressAdListener.
 * bindNormalAd inflates a layout and fills it from the ad's fields. Load start, load failure and
 * preEcpm go through the inherited eventTracker.
 */
package app.feed.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.soldalin.onekey.scan.R;
import com.soldalin.onekey.scan.bean.AdBean;
import com.soldalin.onekey.scan.util.UIUtils;
import com.soldalin.onekey.scan.util.VideoOptionUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import app.feed.AdFragmentBase;
import app.support.Helpers;
import app.util.TextUtil;

public final class FeedAdFragment extends AdFragmentBase {
    public final String tag = "FeedActivity";
    /**
     * Built anew in loadAd, but only for from values 0 and 1.
     */
    public AdSlot adSlot;
    /**
     * Created on each loadAd call. The load callback checks that it is non-null before binding,
     * and reads its load-info list for logging.
     */
    public TTUnifiedNativeAd unifiedNativeAd;
    /**
     * Every ad from the last non-empty load; only the first is displayed.
     */
    public List<? extends TTNativeAd> nativeAds;

    public FeedAdFragment(AdBean res, Activity activity, FrameLayout container, int type, int from) {
        super(res, activity, container, type, from);
    }

    /**
     * Receives the SDK's load result for one loadAd call and reports into the fragment it holds.
     */
    public static final class FeedAdLoadCallback implements TTNativeAdLoadCallback {
        public final FeedAdFragment fragment;

        @Override
        public void onAdLoaded(@NotNull List<? extends TTNativeAd> ds) {
            // An empty result is logged, and nothing is stored, bound or reported.
            if (ds.isEmpty()) {
                Log.e(this.fragment.tag, "on FeedLoaded: a is null!");
                return;
            }
            this.fragment.nativeAds = ds;
            for (TTNativeAd ad : ds) {
                Log.e(this.fragment.tag, "preEcpm: " + ad.getPreEcpm());
                Log.e(this.fragment.tag, "aNetworkPlatformId: " + ad.getAdNetworkPlatformId() + "   aNetworkRitId：" + ad.getAdNetworkRitId() + "   preEcpm: " + ad.getPreEcpm());
            }
            TTNativeAd ttNativeA = ds.get(0);
            // Binding happens only while the request object still exists and the screen is not
            // destroyed; otherwise the loaded ad is kept but never shown.
            if (this.fragment.unifiedNativeAd != null && !this.fragment.getActivity().isDestroyed()) {
                Log.d(this.fragment.tag, "feed aLoadInfos: " + this.fragment.unifiedNativeAd.getAdLoadInfoList());
                Log.d(this.fragment.tag, "ttad = " + ttNativeA.getAdImageMode() + "  " + ttNativeA.isExpressAd() + "  " + ttNativeA.getTitle() + ' ' + ' ' + ttNativeA.getInteractionType() + ' ' + ttNativeA.getImageHeight() + "  " + ttNativeA.getImageWidth());
                // Express ads are rendered by the SDK and appear later through
                // ExpressAdListener.onRenderSuccess. Other ads are built from their raw fields
                // right away.
                if (ttNativeA.isExpressAd()) {
                    this.fragment.bindExpressAd(ttNativeA);
                } else {
                    this.fragment.bindNormalAd(ttNativeA);
                }
            }
        }

        @Override
        public void onAdLoadedFial(@NotNull AdError adError) {
            this.fragment.eventTracker.reportLoadFailed(5, this.fragment.adId, "加载失败");
            Log.e(this.fragment.tag, "load feed error : " + adError.code + ", " + adError.message);
            if (this.fragment.unifiedNativeAd != null) {
                Log.d(this.fragment.tag, "feed LoadInfos: " + this.fragment.unifiedNativeAd.getAdLoadInfoList());
            }
        }

        public FeedAdLoadCallback(FeedAdFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public void loadAd() {
        // The start is reported first, with the same code 5 and adId that the later click and show
        // reports use.
        eventTracker.reportLoadStart(5,this.adId,"加载广告");

        // A new request object replaces any earlier one on every call, tied to the current
        // activity and adId.
        this.unifiedNativeAd = new TTUnifiedNativeAd(this.getActivity(), this.adId);
        TTVideoOption ttVideoOption = VideoOptionUtil.getTTVideoOption();
        AdmobNativeAdOptions admobNativeAdOptions = new AdmobNativeAdOptions();
        // These Admob options go unchanged into either slot: placement value 1, multiple images
        // requested, and image asset URLs returned.
        admobNativeAdOptions.setAdChoicesPlacement(1).setRequestMultipleImages(true).setReturnUrlsForImageAssets(true);
        // The GDT logo gets a 40 x 13 dp box anchored to the bottom-right corner, converted to
        // pixels with dip2px.
        FrameLayout.LayoutParams gdtNativeAdLogoParams = new FrameLayout.LayoutParams(UIUtils.dip2px(this.getActivity(), 40f), UIUtils.dip2px(this.getActivity(), 13f), Gravity.BOTTOM | Gravity.RIGHT);
        Log.e(this.tag, "from = " + from);

        Integer num = from;
        // With from 0, the requested image width is 80% of the screen width in dp, truncated: a
        // 360 dp screen asks for 288. Both branches pass a height of 0.
        if (num != null && num == 0) {
            this.adSlot = new AdSlot.Builder().setTTVideoOption(ttVideoOption).setAdmobNativeAdOptions(admobNativeAdOptions).setImageAdSize((int) ((int) UIUtils.getScreenWidthDp(this.getActivity()) * 0.8), 0).setAdCount(3).setGdtNativeAdLogoParams(gdtNativeAdLogoParams).build();
        } else if (num != null && num == 1) {
            // With from 1, the width comes from getScreenWidth without scaling.
            this.adSlot = new AdSlot.Builder().setTTVideoOption(ttVideoOption).setAdmobNativeAdOptions(admobNativeAdOptions).setImageAdSize(UIUtils.getScreenWidth(this.getActivity()), 0).setAdCount(3).setGdtNativeAdLogoParams(gdtNativeAdLogoParams).build();
        }

        // Up to three ads are requested; the result arrives in FeedAdLoadCallback.
        this.unifiedNativeAd.loadAd(this.adSlot, new FeedAdLoadCallback(this));
    }

    /**
     * Builds a self-rendered view for image mode 3 or 5 and swaps it into the container. Any other
     * image mode leaves the container unchanged.
     */
    public final void bindNormalAd(TTNativeAd ttNativeA) {
        int image_mode = ttNativeA.getAdImageMode();
        if (image_mode == 3) {

            // Mode 3 uses a large-image layout. The ids of its title, description, main image,
            // icon and action button are handed to the SDK through the binder.
            View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.act_hm_ad_item_large, null, false);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            TextView textDown = (TextView) view.findViewById(R.id.textViewAction);
            FrameLayout mDislikeLayout = (FrameLayout) view.findViewById(R.id.dislikeLayout);
            ImageView mDislike = (ImageView) view.findViewById(R.id.mDislike);
            ImageView largeView = (ImageView) view.findViewById(R.id.image);
            TextView title = (TextView) view.findViewById(R.id.title);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);

            TTViewBinder binder = new TTViewBinder.Builder(R.layout.act_hm_ad_item_large)
                    .titleId(R.id.title)
                    .decriptionTextId(R.id.textView)
                    .mainImageId(R.id.image)
                    .iconImageId(R.id.icon)
                    .callToActionId(R.id.textViewAction)
                    .build();
            // The main image is loaded with Glide only when a URL is present; otherwise the image
            // view keeps its layout default.
            if (ttNativeA.getImageUrl() != null) {
                Activity activity = this.getActivity();
                Glide.with(activity).load(ttNativeA.getImageUrl()).into(largeView);
            }
            title.setText(ttNativeA.getTitle());

            // When the ad has no text for the icon or description, those views are set to GONE
            // rather than left empty, so they take no space.
            if (TextUtil.hasText(ttNativeA.getIconUrl())) {
                icon.setVisibility(View.VISIBLE);
                Activity activity = this.getActivity();
                Glide.with(activity).load(ttNativeA.getIconUrl()).into(icon);
            } else {
                icon.setVisibility(View.GONE);
            }
            if (TextUtil.hasText(ttNativeA.getDescription())) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(ttNativeA.getDescription());
            } else {
                textView.setVisibility(View.GONE);
            }

            // The dislike area is shown only for ads that support it. Its icon opens the ad's
            // dislike dialog, and picking a reason clears the container.
            if (ttNativeA.hasDislike()) {
                mDislikeLayout.setVisibility(View.VISIBLE);
                mDislike.setVisibility(View.VISIBLE);
                TTAdDislike dislikeDialog = ttNativeA.getDislikeDialog(this.getActivity());
                mDislike.setOnClickListener((new DislikeClickListener(this, dislikeDialog)));
            } else {
                mDislikeLayout.setVisibility(View.GONE);
            }

            // The action text follows the interaction type. Types 2 and 3 share one fallback label
            // and type 4 has another; the fallback is used when Helpers.useDefaultActionText says
            // so, otherwise the ad's own action text is used. Other types keep the layout's text.
            switch (ttNativeA.getInteractionType()) {
                case 2:
                    textDown.setText(Helpers.useDefaultActionText(textDown, ttNativeA) ? "查看详情" : ttNativeA.getActionText());
                    break;
                case 3:
                    textDown.setText(Helpers.useDefaultActionText(textDown, ttNativeA) ? "查看详情" : ttNativeA.getActionText());
                    break;
                case 4:
                    textDown.setText(Helpers.useDefaultActionText(textDown, ttNativeA) ? "立即下载" : ttNativeA.getActionText());
                    break;
            }


            // NativeAdListener reports clicks and shows with this fragment's adId.
            ttNativeA.setTTNativeAdListener(new NativeAdListener(this, ttNativeA));
            ArrayList<View> list = new ArrayList<>();
            list.add(view);
            list.add(title);
            list.add(largeView);
            list.add(textView);
            list.add(textDown);
            // The root plus its title, image, description and action views are passed as the same
            // list for both view-list arguments, together with the binder.
            ttNativeA.registerView((ViewGroup) view, list, list, binder);

            // Clearing first keeps a single ad in the container across repeated loads.
            container.removeAllViews();
            container.addView(view);

            // The preEcpm is reported with code 3 once the view is in place, as the express path
            // does after rendering.
            String preEcpm = ttNativeA.getPreEcpm();
            eventTracker.reportEcpm(3, preEcpm);
        } else if (image_mode == 5) {


            // Mode 5 uses a layout without a main image; the binder maps a media view container
            // instead. Only the root, title, description and action views are registered.
            View convertView = LayoutInflater.from(this.getActivity()).inflate(R.layout.act_hm_ad_item__directional, null, false);
            TextView textView = (TextView) convertView.findViewById(R.id.textView2);
            TextView textDown = (TextView) convertView.findViewById(R.id.action);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            FrameLayout mDislikeLayout = (FrameLayout) convertView.findViewById(R.id.dislikeLayout);
            ImageView mDislike = (ImageView) convertView.findViewById(R.id.mDislike);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);

            TTViewBinder binder = new TTViewBinder.Builder(R.layout.act_hm_ad_item__directional)
                    .titleId(R.id.title)
                    .decriptionTextId(R.id.textView2)
                    .mediaViewIdId(R.id.logoViewContainer)
                    .iconImageId(R.id.icon)
                    .callToActionId(R.id.action)
                    .build();
            title.setText(ttNativeA.getTitle());

            if (TextUtil.hasText(ttNativeA.getIconUrl())) {
                icon.setVisibility(View.VISIBLE);
                Activity activity = this.getActivity();
                Glide.with(activity).load(ttNativeA.getIconUrl()).into(icon);
            } else {
                icon.setVisibility(View.GONE);
            }

            if (TextUtil.hasText(ttNativeA.getDescription())) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(ttNativeA.getDescription());
            } else {
                textView.setVisibility(View.GONE);
            }


            if (ttNativeA.hasDislike()) {
                mDislikeLayout.setVisibility(View.VISIBLE);
                mDislike.setVisibility(View.VISIBLE);
                TTAdDislike dislikeDialog = ttNativeA.getDislikeDialog(this.getActivity());
                mDislike.setOnClickListener((new DislikeClickListener(this, dislikeDialog)));
            } else {
                mDislikeLayout.setVisibility(View.GONE);
            }

            // Same interaction-type mapping as mode 3, except every listed type falls back to one
            // label.
            switch (ttNativeA.getInteractionType()) {
                case 2:
                    textDown.setText(Helpers.useDefaultActionText(textDown, ttNativeA) ? "查看详情" : ttNativeA.getActionText());
                    break;
                case 3:
                    textDown.setText(Helpers.useDefaultActionText(textDown, ttNativeA) ? "查看详情" : ttNativeA.getActionText());
                    break;
                case 4:
                    textDown.setText(Helpers.useDefaultActionText(textDown, ttNativeA) ? "查看详情" : ttNativeA.getActionText());
                    break;
            }

            // This mode uses NativeAdReportListener, which sends the same click and show reports.
            ttNativeA.setTTNativeAdListener(new NativeAdReportListener(this, ttNativeA));
            ArrayList<View> list = new ArrayList<>();
            list.add(convertView);
            list.add(title);
            list.add(textView);
            list.add(textDown);
            ttNativeA.registerView((ViewGroup) convertView, list, list, binder);
            container.removeAllViews();
            container.addView(convertView);

            String preEcpm = ttNativeA.getPreEcpm();
            eventTracker.reportEcpm(3, preEcpm);
        }

    }

    /**
     * The dislike callback is attached only when the ad supports it. The listener is set before
     * render() so the render result reaches ExpressAdListener.
     */
    public final void bindExpressAd(TTNativeAd ttNativeA) {
        if (ttNativeA.hasDislike()) {
            ttNativeA.setDislikeCallback(this.getActivity(), new FeedDislikeCallback(this));
        }
        ttNativeA.setTTNativeAdListener(new ExpressAdListener(this, ttNativeA));
        ttNativeA.render();
    }

}
