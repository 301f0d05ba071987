/*
 * Shows one ad in a dialog: either a full-screen video that ends on a reward card, or, for config
 * style 1, a smaller centered box sized from the screen. onCreate sizes the window and fills the
 * views in initViews, then hands the video and cover to the player in setupVideo. Player callbacks
 * arrive through the VideoListener methods, which report through ad.tracker and eventSender. A
 * once-a-second Timer feeds CountdownHandler to refresh button texts. The flags firstStart,
 * skipEnabled and closedByUser gate clicks, back presses and focus changes, and onStop tears it
 * all down.
 */
package com.talnobex.qy.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.qy.ads.model.AdInfo;
import com.talnobex.qy.common.DisplayUtils;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.event.AdEvent;
import com.talnobex.qy.core.event.AdEventListener;
import com.lorradex.video.AdTracker;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.util.AnimUtils;
import com.talnobex.qy.img.ImageOptions;
import com.talnobex.qy.img.QYImageView;
import com.talnobex.qy.media.player.QYMediaPlayer;
import com.talnobex.qy.video.cache.VideoCache;
import com.talnobex.qy.video.player.VideoListener;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppUtils2;

public class InterstitialDialog extends Dialog implements View.OnClickListener, VideoListener {
    public Context context;
    public AdInfo ad;
    public ViewGroup interContainer;
    public ViewGroup adRoot;
    public QYMediaPlayer videoPlayer;
    public RelativeLayout topBar;
    public RelativeLayout bottomBar;
    public ImageView closeBtn;
    public ImageView muteBtn;
    public TextView ctaText;
    public TextView adTitle;
    public TextView adDesc;
    public QYImageView adIcon;
    public QYImageView adMark;
    public RelativeLayout rewardContainer;
    public ImageView rewardCloseBtn;
    public TextView rewardBtn;
    public TextView rewardTitle;
    public QYImageView rewardIcon;
    public TextView rewardDesc;
    public AdEventListener eventSender;
    /**
     * Set in onCreate and cleared on the first onVideoStart, so the start and show reports are
     * sent once per dialog.
     */
    public boolean firstStart = false;
    /**
     * Becomes true five seconds into playback; until then back presses on a video ad are ignored
     * and video clicks on ad types 7 and 8 do nothing.
     */
    public boolean skipEnabled = false;
    /**
     * Set when the user stops playback, so onWindowFocusChanged no longer resumes or pauses the
     * player.
     */
    public boolean closedByUser = false;
    /**
     * Guards the quarter-point report so it is sent once, even though progress callbacks keep
     * arriving past that point.
     */
    public boolean midpointReported = false;
    public Timer countdownTimer;
    public TimerTask countdownTask;
    /**
     * Starts true in the constructor and turns false in onStop; nothing else changes it.
     */
    public boolean active;
    /**
     * Created only for non-style-1 ads with a video URL, so it stays null otherwise and the timer
     * task skips its ticks.
     */
    public CountdownHandler countdownHandler;

    public InterstitialDialog(Context context, AdInfo ad, AdEventListener listener) {
        super(context);
        this.ad = ad;
        this.context = context;
        this.eventSender = listener;
        this.active = true;
    }

    public boolean isActive() {
        return this.active;
    }

    private void initViews() {
        this.interContainer = this.findViewById(R.id.inter_container);
        // The ad layout is inflated with no parent and only attached to the dialog's container at
        // the end of the non-null branch, so a null ad leaves the container empty.
        this.adRoot = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.wm_qy_i, (ViewGroup) null);
        this.videoPlayer = this.adRoot.findViewById(R.id.qy_i_vd);
        this.topBar = this.adRoot.findViewById(R.id.qy_i_top);
        this.closeBtn = this.adRoot.findViewById(R.id.qy_i_closed);
        this.muteBtn = this.adRoot.findViewById(R.id.qy_i_mute_btn);
        this.bottomBar = this.adRoot.findViewById(R.id.qy_i_bottom);
        this.adIcon = this.adRoot.findViewById(R.id.qy_i_icon);
        this.adTitle = this.adRoot.findViewById(R.id.qy_i_tv_title);
        this.adDesc = this.adRoot.findViewById(R.id.qy_i_tv_desc);
        this.ctaText = this.adRoot.findViewById(R.id.qy_i_tv_btn);
        this.adMark = this.adRoot.findViewById(R.id.qy_i_mark);
        this.rewardContainer = this.adRoot.findViewById(R.id.qy_rd_c);
        this.rewardCloseBtn = this.adRoot.findViewById(R.id.qy_rd_c_c);
        this.rewardIcon = this.adRoot.findViewById(R.id.qy_rd_c_ic);
        this.rewardTitle = this.adRoot.findViewById(R.id.qy_rd_c_n);
        this.rewardDesc = this.adRoot.findViewById(R.id.qy_rd_c_d);
        this.rewardBtn = this.adRoot.findViewById(R.id.qy_rd_c_btn);
        this.closeBtn.setOnClickListener(this);
        this.muteBtn.setOnClickListener(this);
        this.bottomBar.setOnClickListener(this);
        this.ctaText.setOnClickListener(this);
        this.rewardBtn.setOnClickListener(this);
        this.rewardCloseBtn.setOnClickListener(this);
        if (this.ad == null) {
            this.closeBtn.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.GONE);
        } else {
            // Style 1 is the compact box: only the close button shows, the top bar moves to 8 dp
            // and 9 dp margins, the close button shrinks to 20 dp, and the mark sits flush in its
            // corner.
            if (this.ad.config.style == 1) {
                this.closeBtn.setVisibility(View.VISIBLE);
                this.muteBtn.setVisibility(View.GONE);
                this.bottomBar.setVisibility(View.GONE);
                this.rewardContainer.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.topBar.getLayoutParams();
                params.rightMargin = DisplayUtils.dp2px(this.context, 8);
                params.topMargin = DisplayUtils.dp2px(this.context, 9);
                this.topBar.setLayoutParams(params);
                ViewGroup.LayoutParams closeParams = this.closeBtn.getLayoutParams();
                closeParams.width = DisplayUtils.dp2px(this.context, 20);
                closeParams.height = DisplayUtils.dp2px(this.context, 20);
                this.closeBtn.setLayoutParams(closeParams);
                RelativeLayout.LayoutParams markParams = (RelativeLayout.LayoutParams) this.adMark.getLayoutParams();
                markParams.rightMargin = 0;
                markParams.bottomMargin = 0;
                this.adMark.setLayoutParams(markParams);
            } else if (!TextUtils.isEmpty(this.ad.getVideoUrl())) {
                AnimUtils.startButtonAnimation(this.rewardBtn);
            } else {
                this.closeBtn.setVisibility(View.VISIBLE);
                this.muteBtn.setVisibility(View.GONE);
                this.bottomBar.setVisibility(View.GONE);
                this.rewardContainer.setVisibility(View.GONE);
            }

            // Preloading runs for every non-null ad, even when the video URL is empty.
            VideoCache.getInstance(this.context).preload(this.ad.getVideoUrl());
            this.adTitle.setText(this.ad.getTitle());
            this.adDesc.setText(this.ad.getDescription());
            this.rewardTitle.setText(this.ad.tracker.appName);
            this.rewardDesc.setText(this.ad.getDescription());
            // Both icons fall back to the main image URL when there is no icon URL, and the mark
            // falls back to the config's mark URL.
            this.rewardIcon.loadImage(TextUtils.isEmpty(this.ad.getIconUrl()) ? this.ad.getImgUrl() : this.ad.getIconUrl(), ImageOptions.SourceType.NET, ImageOptions.DisplayMode2.ROUND_CORNER);
            this.adIcon.loadImage(TextUtils.isEmpty(this.ad.getIconUrl()) ? this.ad.getImgUrl() : this.ad.getIconUrl(), ImageOptions.SourceType.NET, ImageOptions.DisplayMode2.ROUND_CORNER);
            this.adIcon.setVisibility(View.VISIBLE);
            this.adMark.setImageUrl(TextUtils.isEmpty(this.ad.getMarkUrl()) ? this.ad.config.markUrl : this.ad.getMarkUrl());
            this.adMark.setVisibility(View.VISIBLE);
            this.interContainer.addView(this.adRoot);
        }
    }

    private void setupVideo() {
        if (this.ad != null && this.context != null) {
            // The controller starts muted, and muteBtn's selected state mirrors that, since the
            // mute toggle in onClick reads the selected state.
            String videoUrl = this.ad.getVideoUrl();
            QYMediaController controller = new QYSimpleController(this.context);
            controller.setUrl(videoUrl);
            controller.setMute(true);
            this.muteBtn.setSelected(true);
            // With no video, the cover image stands in for playback: a successful load sends the
            // start and show reports that onVideoStart sends for videos, and a failed load sends
            // event 102 with error code 20007.
            if (TextUtils.isEmpty(videoUrl)) {
                controller.getCoverView().setImageLoadListener(new QYImageView.ImageLoadListener() {
                    @Override
                    public void onLoadSuccess() {
                        InterstitialDialog.this.reportPlayStart();
                        InterstitialDialog.this.handleAdClick();
                    }

                    @Override
                    public void onLoadFailed() {
                        AdLogger.debug("");
                        if (InterstitialDialog.this.eventSender != null) {
                            AdError2 adError = new AdError2(20007, "");
                            InterstitialDialog.this.eventSender.onEvent((new AdEvent.Builder(102)).setConfig(InterstitialDialog.this.ad.config).setAd(InterstitialDialog.this.ad).setError(adError).build());
                        }

                    }
                });
            }

            // The tracker's cover URL wins; the ad's main image is used only when it is empty.
            controller.getCoverView().setImageUrl(TextUtils.isEmpty(this.ad.tracker.coverUrl) ? this.ad.getImgUrl() : this.ad.tracker.coverUrl);
            controller.getTopContainer().setVisibility(View.GONE);
            controller.setOnQcVideoListener(this);
            this.videoPlayer.setController(controller);
            this.videoPlayer.start();
        }

    }

    private void hideSystemUi() {
        View view = this.getWindow().getDecorView();
        view.setSystemUiVisibility(5894);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, so this call comes first.
        this.requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        this.hideSystemUi();
        // initViews looks up inter_container in this layout, so the content view must be set
        // before initViews runs.
        this.setContentView(R.layout.wm_qy_i_c);
        this.firstStart = true;
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.black);
        WindowManager.LayoutParams lp = window.getAttributes();
        // For style 1 the box is the shorter screen side minus 32 dp on each edge, with a 16:9 or
        // 9:16 height. For example, at 1080x1920 and density 3 the margins are 96 px each, so the
        // width is 1080 - 192 = 888; a portrait ad (width < height) then gets a height of 888 * 16
        // / 9 = 1578, and a landscape ad gets 888 * 9 / 16 = 499.
        if (this.ad.config.style == 1) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = Math.min(dm.widthPixels, dm.heightPixels) - (DisplayUtils.dp2px(this.context, 32) << 1);
            lp.width = width;
            lp.height = this.ad.getWidth() < this.ad.getHeight() ? width * 16 / 9 : width * 9 / 16;
        } else {
            // -1 is the platform's match-parent value, so other styles fill the screen.
            lp.width = -1;
            lp.height = -1;
        }

        window.setGravity(17);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.initViews();
        this.setupVideo();
        // The countdown runs only for full-screen video ads. The handler is created just after
        // scheduling, so the timer's immediate first tick may see it null and be dropped.
        if (this.ad.config.style != 1 && !TextUtils.isEmpty(this.ad.getVideoUrl())) {
            this.startCountdown();
            this.countdownHandler = new InterstitialDialog.CountdownHandler(this);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qy_i_closed) {
            // Marking closedByUser before release keeps later focus changes from restarting the
            // stopped player.
            if (this.videoPlayer != null && this.videoPlayer.isPlaying()) {
                this.videoPlayer.pause();
                this.closedByUser = true;
                this.videoPlayer.release();
            }

            // Style 1 and image-only ads close at once. A full-screen video ad instead reports a
            // skip and switches to the reward card, hiding the close button and top bar.
            if (this.ad.config.style == 1 || TextUtils.isEmpty(this.ad.getVideoUrl())) {
                this.dismiss();
                return;
            }

            this.notifyVideoPause();
            this.rewardContainer.setVisibility(View.VISIBLE);
            this.closeBtn.setVisibility(View.GONE);
            this.topBar.setVisibility(View.GONE);
        } else if (id == R.id.qy_rd_c_c) {
            this.dismiss();
        } else if (id == R.id.qy_rd_c_btn || id == R.id.qy_i_tv_btn || id == R.id.qy_i_bottom) {
            this.onCtaClick(v);
        } else if (id == R.id.qy_i_mute_btn) {
            if (this.videoPlayer != null) {
                // The selected state still holds the old mute value here, so the player gets its
                // inverse, and the toggle below then brings the button into line with it.
                this.videoPlayer.setMute(!this.muteBtn.isSelected());
            }

            this.muteBtn.setSelected(!this.muteBtn.isSelected());
        }

    }

    @Override
    public void onBackPressed() {
        if (this.ad != null) {
            // For a full-screen video ad, back is swallowed until skipEnabled. After that, while
            // the close button shows, back stops playback and opens the reward card instead of
            // dismissing. Once the card is up and the close button is hidden, back falls through
            // and closes the dialog.
            if (this.ad.config.style != 1 && !TextUtils.isEmpty(this.ad.getVideoUrl())) {
                if (!this.skipEnabled) {
                    return;
                }

                if (this.closeBtn.getVisibility() == View.VISIBLE && this.skipEnabled) {
                    if (this.videoPlayer != null && (this.videoPlayer.isPlaying() || this.videoPlayer.isBuffering())) {
                        this.videoPlayer.pause();
                        this.closedByUser = true;
                        this.videoPlayer.release();
                        this.notifyVideoPause();
                    }

                    this.rewardContainer.setVisibility(View.VISIBLE);
                    this.closeBtn.setVisibility(View.GONE);
                    this.topBar.setVisibility(View.GONE);
                    return;
                }
            } else if (this.videoPlayer != null && (this.videoPlayer.isPlaying() || this.videoPlayer.isBuffering())) {
                this.videoPlayer.pause();
                this.closedByUser = true;
                this.videoPlayer.release();
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onVideoStart() {
        if (this.videoPlayer != null) {
            // The start and show reports go out only on the first start; duration and resume are
            // reported on every start, including restarts.
            if (this.firstStart) {
                this.reportPlayStart();
                this.handleAdClick();
                this.firstStart = false;
            }

            this.reportDuration(this.videoPlayer.getDuration());
            this.reportVideoResume();
        }
    }

    @Override
    public void onVideoPause() {
        AdLogger.debug("");
        if (this.eventSender != null) {
            AppUtils2.sendResult(204, this.eventSender);
        }

    }

    @Override
    public void onVideoResume() {
        this.reportVideoResume();
    }

    @Override
    public void onVideoProgress(int progress, long currentPosition, long duration) {
        if (this.bottomBar != null && this.ad != null) {
            // Position is floored to whole seconds, so the checks below fire on every callback
            // within the sixth second, for example at 5000 ms and at 5999 ms.
            int _pos = (int) (currentPosition / 1000L);
            // the close button becomes available after five seconds
            if (_pos == 5) {
                this.skipEnabled = true;
                this.closeBtn.setVisibility(View.VISIBLE);
            }

            this.reportProgress(progress);
            // The quarter mark is duration / 4 in milliseconds; a 30000 ms video reports it once
            // the position reaches 7500 ms.
            if (currentPosition >= duration / 4L && !this.midpointReported) {
                this.midpointReported = true;
                this.notifyMidpoint();
            }

            // Only ads with interaction type 1 that are not style 1 slide in the bottom bar and
            // animate its button at the five-second mark.
            if (this.ad.getInteractionType() == 1 && _pos == 5 && this.ad.config.style != 1) {
                this.bottomBar.setVisibility(View.VISIBLE);
                this.bottomBar.setAlpha(0.0F);
                this.bottomBar.animate().translationY((float) this.bottomBar.getHeight()).alpha(1.0F).setListener(null);
                AnimUtils.startButtonAnimation(this.ctaText);
            }

        }
    }

    @Override
    public void onVideoStateChanged(int state) {
    }

    @Override
    public void onVideoPlay() {
        this.reportVideoPlay();
    }

    @Override
    public void onVideoError() {
        this.reportVideoError();
    }

    @Override
    public void onVideoComplete() {
        // Full-screen ads end on the reward card; the style 1 box keeps its layout and only
        // reports completion.
        if (this.ad.config.style != 1) {
            this.rewardContainer.setVisibility(View.VISIBLE);
            this.closeBtn.setVisibility(View.GONE);
            this.topBar.setVisibility(View.GONE);
        }

        this.reportVideoEnd();
    }

    @Override
    public void onVideoClick(View v) {
        // Clicks count at once for ad types other than 7 and 8; for those two they count only
        // after skipEnabled. After a click, a style 1 box releases its prepared player.
        if (this.skipEnabled || this.ad.getAdType() != 8 && this.ad.getAdType() != 7) {
            this.onCtaClick(v);
            if (this.videoPlayer != null && this.videoPlayer.isPrepared() && this.ad.config.style == 1) {
                this.videoPlayer.release();
            }

        }
    }

    /**
     * Despite the name, this sends the show event 104 and marks the ad as shown; it is not a
     * click.
     */
    public void handleAdClick() {
        AdLogger.debug("");
        if (this.eventSender != null) {
            this.eventSender.onEvent((new AdEvent.Builder(104)).setAd(this.ad).build());
        }

        if (this.ad != null && this.context != null) {
            this.ad.onAdShow(this.context);
        }

    }

    public void onCtaClick(View v) {
        AdLogger.debug("");
        if (this.eventSender != null) {
            this.eventSender.onEvent((new AdEvent.Builder(105)).setAd(this.ad).build());
        }

        if (this.ad != null && this.context != null) {
            // The click goes through the tapped view's context, not the dialog's stored context.
            this.ad.onAdClick(v.getContext());
        }

    }

    public void reportProgress(int progress) {
        if (this.ad != null && this.context != null) {
            this.ad.tracker.trackProgress(this.context, progress);
        }

    }

    public void reportVideoPlay() {
        AdLogger.debug("");
        if (this.ad != null && this.context != null) {
            this.ad.tracker.trackVideoPlay(this.context);
        }

        if (this.eventSender != null) {
            AppUtils2.sendResult(201, this.eventSender);
        }

    }

    public void reportVideoResume() {
        AdLogger.debug("");
        if (this.eventSender != null) {
            AppUtils2.sendResult(202, this.eventSender);
        }

    }

    public void reportVideoEnd() {
        AdLogger.debug("");
        if (this.ad != null && this.context != null) {
            this.ad.tracker.trackVideoComplete(this.context);
        }

        if (this.eventSender != null) {
            this.eventSender.onEvent((new AdEvent.Builder(206)).setAd(this.ad).build());
        }

    }

    public void reportVideoError() {
        AdLogger.debug("");
        if (this.eventSender != null) {
            AdError2 ADError = new AdError2(50003, "");
            this.eventSender.onEvent((new AdEvent.Builder(207)).setAd(this.ad).setError(ADError).build());
        }

    }

    /**
     * Sends result 103, then records both the video start and the impression on the tracker.
     */
    public void reportPlayStart() {
        AdLogger.debug("");
        if (this.eventSender != null) {
            AppUtils2.sendResult(103, this.eventSender);
        }

        if (this.ad != null && this.context != null) {
            this.ad.tracker.trackVideoStart(this.context);
        }

        if (this.ad != null && this.context != null) {
            this.ad.tracker.trackImpression(this.context);
        }

    }

    public void notifyVideoPause() {
        // Records a skip on the tracker; both close paths call this when the user leaves a video
        // before it ends.
        AdLogger.info("");
        if (this.ad != null) {
            AdTracker core = this.ad.tracker;
            if (core != null) {
                core.trackVideoSkip(this.context);
            }
        }

    }

    public void notifyMidpoint() {
        AdLogger.info("");
        if (this.ad != null) {
            AdTracker core = this.ad.tracker;
            if (core != null) {
                // Records the first quartile, which matches the duration / 4 threshold in
                // onVideoProgress.
                core.trackFirstQuartile(this.context);
            }
        }

    }

    public void reportClosed() {
        AdLogger.debug("");
        if (this.ad != null && this.context != null) {
            this.ad.tracker.trackClose(this.context);
        }

        if (this.eventSender != null) {
            AppUtils2.sendResult(106, this.eventSender);
        }

    }

    public void reportDuration(long duration) {
        AdLogger.debug("" + duration);
        if (this.eventSender != null) {
            this.eventSender.onEvent((new AdEvent.Builder(210)).setDuration(duration).build());
        }

    }

    public void startCountdown() {
        if (this.ad != null) {
            // Without interaction type 1 the texts are just cleared and no timer runs. Otherwise
            // any old timer is cancelled, and a fresh task posts message 857 right away and then
            // every 1000 ms from the timer thread.
            if (this.ad.getInteractionType() != 1) {
                this.ctaText.setText("");
                this.rewardBtn.setText("");
            } else {
                this.cancelTimer();
                if (this.countdownTimer == null) {
                    this.countdownTimer = new Timer();
                }

                if (this.countdownTask == null) {
                    this.countdownTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (InterstitialDialog.this.countdownHandler != null) {
                                InterstitialDialog.this.countdownHandler.sendEmptyMessage(857);
                            }

                        }
                    };
                }

                this.countdownTimer.schedule(this.countdownTask, 0L, 1000L);
            }
        }
    }

    public void cancelTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled and
        // startCountdown builds new ones.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }

        if (this.countdownTask != null) {
            this.countdownTask.cancel();
            this.countdownTask = null;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Teardown order: report the close, stop the timer, drop pending handler messages, then
        // destroy the ad and null it, so the null-checked report methods do nothing afterwards.
        this.active = false;
        this.reportClosed();
        this.cancelTimer();
        if (this.countdownHandler != null) {
            this.countdownHandler.removeCallbacksAndMessages((Object) null);
        }

        if (this.ad != null) {
            this.ad.destroy();
            this.ad = null;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes drive playback until the user closes the video: gaining focus resumes a
        // paused player and restarts an idle style 1 player, and losing focus pauses one that is
        // playing or buffering.
        if (!this.closedByUser) {
            if (hasFocus) {
                if (this.videoPlayer != null && this.videoPlayer.isPaused()) {
                    this.videoPlayer.resume();
                }

                if (this.ad.config.style == 1 && this.videoPlayer != null && this.videoPlayer.isIdle()) {
                    this.videoPlayer.start();
                }
            } else if (this.videoPlayer != null && (this.videoPlayer.isPlaying() || this.videoPlayer.isBuffering())) {
                this.videoPlayer.pause();
            }
        }

    }

    /**
     * Static accessors through which CountdownHandler reads the dialog's ad and button fields.
     */
    public static AdEventListener getEventSender(InterstitialDialog dialog) {
        return dialog.eventSender;
    }

    public static TextView getCtaText(InterstitialDialog dialog) {
        return dialog.ctaText;
    }

    public static AdInfo getAd(InterstitialDialog dialog) {
        return dialog.ad;
    }

    public static TextView getRewardBtn(InterstitialDialog dialog) {
        return dialog.rewardBtn;
    }

    /**
     * Runs on the main looper, so the timer thread's messages update the views on the UI thread.
     * It holds the dialog weakly, so a pending message does not keep a closed dialog alive.
     */
    public static class CountdownHandler extends Handler {
        public WeakReference<InterstitialDialog> objectWeakReference;

        public CountdownHandler(InterstitialDialog activity) {
            super(Looper.getMainLooper());
            this.objectWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.objectWeakReference != null) {
                InterstitialDialog activity = this.objectWeakReference.get();
                if (activity != null) {
                    switch (msg.what) {
                        case 857:
                            // refresh the button texts with the download state
                            if (InterstitialDialog.getAd(activity) != null) {
                                // App status 4 shows the ad's progress number on both buttons;
                                // every other status clears both texts.
                                switch (InterstitialDialog.getAd(activity).getAppStatus()) {
                                    case 0:
                                    default:
                                        InterstitialDialog.getCtaText(activity).setText("");
                                        InterstitialDialog.getRewardBtn(activity).setText("");
                                        break;
                                    case 1:
                                        InterstitialDialog.getCtaText(activity).setText("");
                                        InterstitialDialog.getRewardBtn(activity).setText("");
                                        break;
                                    case 4:
                                        InterstitialDialog.getCtaText(activity).setText(InterstitialDialog.getAd(activity).getProgress() + "");
                                        InterstitialDialog.getRewardBtn(activity).setText(InterstitialDialog.getAd(activity).getProgress() + "");
                                        break;
                                    case 8:
                                    case 16:
                                        InterstitialDialog.getCtaText(activity).setText("");
                                        InterstitialDialog.getRewardBtn(activity).setText("");
                                }
                            }
                    }

                }
            }
        }
    }
}
