/*
 * Base class for the feed style templates. It inflates the subclass's layout into the ad
 * container, wires up the title, close button, player view and shake icon, and runs a looping
 * wobble animation on that icon. The work is split into stages: the constructor inflates the
 * layout and does a first shake-view binding, setupSubViews looks up and binds the views,
 * onBeforeAdShow starts the animation, and onDetached with releaseResources stops the animation
 * and shake handling. Subclasses supply getLayoutId and may override bindShakeView and
 * resetLayoutSize.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.feed.style;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.ixvovo.openadsdk.shake2.ShakeManager;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplate;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

import unnamed.MultiCaseClickListener;

/**
 * @description: 所有模板的信息流模板基类
 */
public abstract class BaseFeedTemplate extends BaseTemplate {

    public TextView titleView;
    public ImageView closeView;

    public View rootView;
    public ImageView shakeImageView;
    /**
     * Created anew on each onBeforeAdShow that finds a shake icon; null until then.
     */
    public ObjectAnimator rotateAnimator;

    // 关闭按钮点击监听器的回调入口
    public static void dispatchCloseClick(BaseFeedTemplate template, View view) {
        template.onCloseClicked(view);
    }

    @Override
    public void onLayoutChanged(int w, int h, int oldw, int oldh) {
        super.onLayoutChanged(w, h, oldw, oldh);
        SdkLogger.logDebug(TAG, "onSizeChanged: w = " + w + ", h = " + h + ", oldw = " + oldw + ", oldh = " + oldh);
    }

    public BaseFeedTemplate(Context context, InsightAdView insightAdView, AdSlot adSlot, INativeAd nativeAd) {
        super(context, insightAdView, adSlot, nativeAd);
        // getLayoutId is called here, before any subclass constructor body runs, so an override
        // must not rely on subclass field initializers. With a null parent, the inflated root's
        // layout_ attributes are not applied; addView then gives it the container's default
        // params.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        this.adView.addView(rootView);
        this.context = context;
        this.nativeAd = nativeAd;
        // bindShakeView is overridable and runs here, before the subclass constructor body.
        // setupSubViews runs it again later.
        bindShakeView();
    }

    @Override
    public void setupSubViews() {
        titleView = (TextView) adView.findViewById(R.id.feed_ad_txt_title);
        closeView = (ImageView) adView.findViewById(R.id.fanti_ad_close_view);
        playerView = (InsightPlayerView) adView.findViewById(R.id.feed_ad_video);
        closeView.setOnClickListener(new MultiCaseClickListener(this, (byte)20));
        resetLayoutSize();
        bindTitle();
        // A second binding after the constructor's; shakeImageView is looked up again from adView.
        bindShakeView();
    }

    private void onCloseClicked(View view) {
        closeAndDestroy();
    }

    private void bindTitle() {
        String title = nativeAd.getTitle();
        // A null or empty title hides the view with GONE, so it takes no layout space.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // The shake sensor is initialised only after the parent's attach handling has run.
        initShakeSensor();
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // Teardown runs after the parent's detach handling; releaseResources itself ignores repeat
        // calls.
        releaseResources();
    }

    @Override
    public void onBeforeAdShow() {
        // With no shake icon there is nothing to animate, and rotateAnimator keeps its previous
        // value.
        if(shakeImageView == null){
            return;
        }
        // 关键帧数组：定义旋转顺序
        rotateAnimator = ObjectAnimator.ofFloat(shakeImageView, "rotation",
                0f,   // 初始位置
                20f,  // 第一次向右
                -30f, // 第一次向左
                20f,  // 第二次向右
                -10f, // 第二次向左
                0f    // 回到中间（完成一次循环）
        );
        // The six keyframes are spread evenly over 1000 ms, 200 ms apart: 0°, 20°, -30°, 20°,
        // -10°, then back to 0°. Because each cycle ends at 0°, RESTART loops without a visible
        // jump.
        rotateAnimator.setDuration(1000);
        rotateAnimator.setStartDelay(333);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.start();
    }

    @Override
    public void onShakeCompleted() {
        // Only a started animator, including one still in its start delay, is cancelled. A null or finished one is left alone.
        if (rotateAnimator != null && rotateAnimator.isStarted()){
            rotateAnimator.cancel();
        }
    }

    public void bindShakeView(){
        shakeImageView = (ImageView) adView.findViewById(R.id.feed_ad_phone_image_shake);
        boolean canShake = AdUtils.canShake(nativeAd);
        // GONE rather than INVISIBLE, so the icon of an ad that cannot shake takes no space.
        shakeImageView.setVisibility(canShake ? View.VISIBLE : View.GONE);
    }

    @Override
    public InsightPlayerView createPlayerView() {
        // No player view is supplied here; setupSubViews assigns playerView from feed_ad_video
        // directly.
        return null;
    }

    @Override
    public ImageView createImageView() {
        return (ImageView) adView.findViewById(R.id.feed_ad_image);
    }

    @Override
    public ImageView createSoundButton() {
        return null;
    }

    @Override
    public ImageView createCoverView() {
        return (ImageView) adView.findViewById(R.id.feed_ad_dsp_logo);
    }

    public void resetLayoutSize(){
        // Changes the container's current params object in place. A container with no params yet
        // is left unchanged.
        ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public TextView createAdLabel() {
        return (TextView) adView.findViewById(R.id.feed_ad_txt_dsp_name);
    }

    public void releaseResources(){
        // adBound works as a one-shot flag. Clearing it first makes a second call, such as a
        // second detach, return early.
        if (!adBound){
            return;
        }
        adBound = false;
        // The animation is stopped before the shake manager, reusing the started check in
        // onShakeCompleted.
        onShakeCompleted();
        ShakeManager.getInstance().stopShake();
    }
}
