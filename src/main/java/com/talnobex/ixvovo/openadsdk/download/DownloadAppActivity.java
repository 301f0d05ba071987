/*
 * Shows a bottom-sheet screen with an app's download details and controls that app's download.
 * handleIntent reads a DownloadRequest from the launch extras, gets a DownloadTask from
 * DownloadTaskManager and calls switchPage. switchPage draws either the main page (page 0) or a
 * detail page (pages 1 to 3); a permission or privacy value that is an http link is loaded in a
 * WebView created 300 ms after startup. Download callbacks for this app are turned into message
 * codes that handleMessage applies to the button and progress bar. The content panel's height is
 * animated up on open and down on close, and onDestroy undoes each registration made here.
 */
package com.talnobex.ixvovo.openadsdk.download;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.download.MessageHandler;
import com.talnobex.ixvovo.openadsdk.image.IImageCallBack;
import com.talnobex.ixvovo.openadsdk.image.util.ImageConfig;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;
import com.talnobex.ixvovo.openadsdk.util.BackInvokedCompat;
import com.talnobex.ixvovo.openadsdk.util.ClickThrottle;
import com.talnobex.ixvovo.openadsdk.util.DensityUtils;
import com.talnobex.ixvovo.openadsdk.util.NetworkUtils;
import com.talnobex.ixvovo.openadsdk.util.PackageUtils;
import com.talnobex.ixvovo.openadsdk.util.ReceiverUtils;
import unnamed.ViewUtils2;
import com.talnobex.ixvovo.openadsdk.util.WindowInsetUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DownloadAppActivity extends Activity implements View.OnClickListener, DownloadEvents.DownloadListener, MessageHandler.MessageListener {

    private static final String TAG = "DownloadAppActivity";
    /**
     * Target panel size set by updateContentSize; contentHeight is where the open animation ends
     * and where the close animation starts.
     */
    public int contentWidth = 0;
    public int contentHeight = 0;
    /**
     * Page currently drawn: -1 for none, 0 for the main page, 1 for function details, 2 for
     * permissions, 3 for privacy.
     */
    public int currentPage = -1;
    /**
     * Last screen size read by updateContentSize, used to skip recalculation when it has not
     * changed; both start at 0, so the first call does the work unless the reported size is 0.
     */
    public int screenWidth;
    public int screenHeight;
    public CloseReceiver closeReceiver;
    /**
     * Token returned by BackInvokedCompat.registerBackInvoked and handed back to
     * unregisterBackInvoked in onDestroy.
     */
    public Object lifecycleToken;
    public ValueAnimator showAnimator;
    public ValueAnimator closeAnimator;
    /**
     * Created once and reused, so each new show or close animator gets the same listener object.
     */
    public ValueAnimator.AnimatorUpdateListener showListener;
    public ValueAnimator.AnimatorUpdateListener closeListener;
    //业务数据 appInfo。downloadModel。downloadTask。webView。messageHandler。context。mobileDownloadConfirmed
    public Bitmap snapshot;
    public DownloadRequest downloadModel;
    public AppDownloadInfo appInfo;
    public DownloadTask downloadTask;
    public WebView webView;
    public MessageHandler messageHandler;
    public Context appContext;
    public WeakReference<DownloadAppActivity> activityRef;
    /**
     * Starts false; while false, a download tap on a mobile network for a task that is not paused
     * stops the task instead of starting it.
     */
    public boolean mobileDownloadConfirmed = false;

    //UI
    public RelativeLayout rootPanel;
    public RelativeLayout contentPanel;
    public View barrier;
    public TextView titleView;
    public View closeView;
    public View topSeparator;
    public ScrollView scrollView;
    public RelativeLayout mainPanel;
    public ImageView appLogo;
    public TextView appNameView;
    public TextView appDescView;
    public TextView appDetailView;
    public TextView functionDetailView;
    public TextView privacyDetailView;
    public TextView permissionDetailView;
    public RelativeLayout textDetailPanel;
    public TextView detailDescView;
    public View bottomSeparator;
    public LinearLayout bottomPanel;
    public TextView backLastStepView;
    public TextView normalDownloadButton;
    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * Set from the "bottomDownloadButton" extra; when false the bottom panel is hidden and
     * handleIntent neither enqueues the task nor registers for download events.
     */
    public boolean bottomButtonVisible = true;
    /**
     * Runs the delayed WebView creation; its pending callbacks are dropped in onDestroy.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cache for getAppInfoText; an empty value means the text is built again on the next call.
     */
    public String cachedDescription = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanti_activity_download_app);
        appContext = InsightProxy.getApplication();
        // 初始化消息。。。。
        messageHandler = new MessageHandler(this);

        // Views are looked up first, because showWithAnimation resizes contentPanel and
        // handleIntent writes text into the views through switchPage.
        initViews();
        // Sets the panel width and grows its height from 0 to contentHeight.
        showWithAnimation();
        // May call finish if the extras do not hold a usable request.
        handleIntent(getIntent());
        updateSystemBars();
        WindowInsetUtils.padBottomForNavigationBar(contentPanel);
        registerCloseReceiver();
        // The system back gesture goes to dismiss, so it plays the close animation instead of
        // finishing at once.
        lifecycleToken = BackInvokedCompat.registerBackInvoked(this, this::dismiss);
    }

    private void initViews() {
        rootPanel = findViewById(R.id.rootPanel);
        contentPanel = findViewById(R.id.contentPanel);
        titleView = findViewById(R.id.title);
        closeView = findViewById(R.id.fanti_ad_close_view);
        topSeparator = findViewById(R.id.topSeparator);
        scrollView = findViewById(R.id.scrollContent);
        mainPanel = findViewById(R.id.mainPanel);
        appLogo = findViewById(R.id.appLogo);
        appNameView = findViewById(R.id.appName);
        appDescView = findViewById(R.id.appDesc);
        appDetailView = findViewById(R.id.appDetail);
        functionDetailView = findViewById(R.id.functionDetail);
        privacyDetailView = findViewById(R.id.privacyDetail);
        permissionDetailView = findViewById(R.id.permissionDetail);
        textDetailPanel = findViewById(R.id.textDetail);
        detailDescView = findViewById(R.id.detailDesc);
        bottomSeparator = findViewById(R.id.bottomSeparator);
        bottomPanel = findViewById(R.id.bottomPanel);
        backLastStepView = findViewById(R.id.backLastStep);
        normalDownloadButton = findViewById(R.id.normalAppDownload);
        progressBar = findViewById(R.id.downloadProgressBar);
        progressText = findViewById(R.id.downloadProgressText);
        barrier = findViewById(R.id.barrier);
        // The content panel is registered but has no branch in onClick, so a tap on it does
        // nothing.
        ViewUtils2.setClickListeners(this, rootPanel, functionDetailView, permissionDetailView,
                privacyDetailView,normalDownloadButton,backLastStepView,closeView,contentPanel,progressText);
        // WebView 延迟创建
        mainHandler.postDelayed(this::createWebView, 300);
        // Clears the listener just set on rootPanel, so taps outside the content panel do not
        // reach onClick.
        rootPanel.setOnClickListener(null);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSystemBars();
        // Size recalculation goes through message 106 after 100 ms; it calls
        // updateContentSize(false), which sets the new height directly instead of animating it.
        messageHandler.sendEmptyMessageDelayed(106, 100);
    }

    private void updateSystemBars() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        boolean isLandscape = getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Below API 30 the legacy system UI flags are used: landscape hides the bars in sticky
        // immersive mode and portrait only keeps the layout stable. From API 30 the insets
        // controller hides the bars in landscape (a swipe shows them for a moment) and shows them
        // in portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            View decorView = window.getDecorView();
            if (isLandscape) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                if (isLandscape) {
                    insetsController.hide(WindowInsets.Type.systemBars());
                    insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                } else {
                    insetsController.show(WindowInsets.Type.systemBars());
                }
            }
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Resets the drawn page so switchPage redraws even when the new intent selects the same
        // page number.
        currentPage = -1;
        handleIntent(intent);
    }

    /**
     * Reads three extras: "data" (must be a DownloadRequest), "bottomDownloadButton" (the string
     * "1" means visible, and a missing value also counts as "1") and "selectPage" (defaults to 0).
     * A null intent, missing extras, the wrong data type, a null app info or a null task all fall
     * through to finish.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            Object dataObj;
            Bundle bundle2 = intent.getExtras();
            if (bundle2 != null) {
                dataObj = bundle2.getSerializable("data");
                String showBottomDownload = bundle2.getString("bottomDownloadButton", "1");
                bottomButtonVisible = "1".equals(showBottomDownload);
                int selectPageIndex = bundle2.getInt("selectPage", 0);
                if (dataObj instanceof DownloadRequest) {
                    downloadModel = (DownloadRequest) dataObj;
                    appInfo = downloadModel.getAppInfo();
                    if (appInfo != null) {
                        switchPage(selectPageIndex);
                        // The page is drawn before the task is fetched, so the screen content is
                        // set even on the path that ends in finish.
                        downloadTask = DownloadTaskManager.getInstance().obtainTask(downloadModel);
                        if (downloadTask != null) {
                            //是否显示底部下载按钮
                            if (!bottomButtonVisible) {
                                // With the bottom button hidden, the method returns before enqueue
                                // and addListener, so no download events update this screen.
                                return;
                            }
                            // The task is enqueued and the button text set from its current state
                            // before the listener is added, so later state changes arrive as
                            // callbacks.
                            downloadTask.enqueue();
                            updateDownloadButton();
                            DownloadTaskManager.getInstance().addListener(this);
                            // Clears the cached info text so the next getAppInfoText call builds
                            // it again from appInfo.
                            cachedDescription = null;
                            return;
                        }
                    }
                }
            }
        }
        finish();
    }

    private void switchPage(int index) {
        // Switching to the page already shown does nothing. A new intent resets currentPage, so
        // its selected page is always drawn again.
        if (currentPage == index) {
            return;
        }
        // The bottom panel's visibility is applied again on each page switch, because it depends
        // on bottomButtonVisible from the latest intent.
        ViewUtils2.setViewsVisible(bottomButtonVisible,bottomPanel,bottomSeparator);
        currentPage = index;
        if (index == 0) {
            // 显示主页、隐藏详情页
            titleView.setText("应用简介");
            ViewUtils2.setViewsVisible(true,mainPanel,scrollView);
            // The WebView may not exist yet in the first 300 ms, so it and the detail views are
            // hidden only once it has been created.
            if (webView != null) {
                ViewUtils2.setViewsVisible(false,textDetailPanel,webView,backLastStepView);
            }
            // 设置主页内容
            loadAppIcon(appInfo.getAppIconUrl());
            appNameView.setText(appInfo.getAppName());
            String desc = downloadModel.getTitle();
            appDescView.setText(desc);
            // An empty title hides the description line instead of leaving a blank row.
            ViewUtils2.setViewsVisible(!TextUtils.isEmpty(desc),appDescView);
            String appDetailText = getAppInfoText(appInfo);
            appDetailView.setText(appDetailText);
            ViewUtils2.setViewsVisible(!TextUtils.isEmpty(appDetailText),appDetailView);
            // 滚动到顶部
            scrollView.scrollTo(0, 0);
            // Hides the entries for detail pages whose data is empty, so the user cannot open an
            // empty page.
            updateDetailVisibility();
        } else {
            showDetailPage(index);
        }
    }

    /**
     * Page 1 always shows text. Pages 2 and 3 show their value in the WebView when it starts with
     * "http" (a value starting with "https" also passes) and as text otherwise. Any other index
     * leaves the title and description empty and shows the text page.
     */
    private void showDetailPage(int index) {
        String description = "";
        String titleStr = "";
        // 显示详情页、隐藏主页
        if (index == 1) {
            description = appInfo.getAppIntroduction();
            titleStr = "功能介绍";
        } else if (index == 2) {
            description = appInfo.getAppPermissionInfo();
            titleStr = "权限列表";
        } else if (index == 3) {
            description = appInfo.getAppPrivacyUrl();
            titleStr = "隐私声明";
        }
        if ((index == 2 || index == 3) && description != null && description.startsWith("http")) {
            if (webView != null) {
                // Clears what the WebView showed for the previous link before the new one loads.
                webView.clearView();
            }
            if (webView != null) {
                ViewUtils2.setViewsVisible(true,backLastStepView,webView);
            }
            // 隐藏滚动内容
            ViewUtils2.setViewsVisible(false,scrollView);
            // 加载特定链接
            if (webView != null && !TextUtils.isEmpty(description)) {
                // A view can have only one parent, and addView would throw if the WebView were
                // still attached, so it is detached first; re-adding also places it last among
                // contentPanel's children.
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                contentPanel.addView(webView);
                webView.loadUrl(description);
            }
        } else {
            // Text path: shows the detail panel inside the scroll view together with the back
            // button.
            ViewUtils2.setViewsVisible(true,textDetailPanel,scrollView,backLastStepView);

            if (webView != null) {
                ViewUtils2.setViewsVisible(false,mainPanel,webView);
            }
            // 设置详情内容
            titleView.setText(titleStr);
            // A null description leaves the previous text in place.
            if (description != null) {
                detailDescView.setText(description);
            }
            // 滚动到顶部
            scrollView.scrollTo(0, 0);
        }
    }

    private void loadAppIcon(String appIconUrl) {
        // 先隐藏应用图标
        appLogo.setVisibility(View.GONE);
        ImageConfig imageConfig = new ImageConfig.Builder(appContext).url(appIconUrl).build();
        InsightProxy.getInstance().getImageLoader().load(imageConfig, new IImageCallBack() {
            public final WeakReference<DownloadAppActivity> activityRef = new WeakReference<>(DownloadAppActivity.this);
            // 图片加载成功
            @Override
            public void onSuccess(Bitmap bitmap) {
                Activity activity = activityRef.get();
                // Checks first that the activity still exists and is not finishing before touching
                // its views.
                if (activity == null || activity.isFinishing()) return;
                appLogo.setImageBitmap(bitmap);
                appLogo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String s) {
                Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) return;
                appLogo.setImageBitmap(null);
            }

        });
    }


    private void createWebView() {
        activityRef = new WeakReference<>(this);
        webView = new WebView(activityRef.get());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        params.addRule(RelativeLayout.BELOW, R.id.topSeparator);
        params.addRule(RelativeLayout.ABOVE, R.id.bottomSeparator);
        // The WebView stays hidden and unattached until showDetailPage adds it to contentPanel.
        webView.setVisibility(View.GONE);
        webView.setLayoutParams(params);
        setupWebView();
    }


    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // An exception from any setting is swallowed, and the settings after the failing one are
        // not applied.
        try {
            // 基本设置
            settings.setJavaScriptEnabled(true);  // 启用JavaScript
            settings.setUseWideViewPort(true);    // 自适应屏幕
            settings.setLoadWithOverviewMode(true); // 缩放至屏幕宽度
            settings.setSupportZoom(true);        // 支持缩放
            settings.setBuiltInZoomControls(true); // 显示缩放工具
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(false);    // 数据库存储
            settings.setNeedInitialFocus(true);   // 获取焦点
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        } catch (Exception ignored) {
        }
        // 设置 UserAgent
        String userAgent = InsightProxy.getUserAgent();
        // An empty user agent leaves the WebView's default in place.
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading links the user follows inside a
                // page, so only the loadUrl calls in this class load pages.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundResource(R.color.fanti_ykn_elevated_primary_background);
        // Starts on a blank page so nothing is shown until a detail link is loaded.
        webView.loadUrl("about:blank");
    }

    /**
     * This method only ever hides entries. The permission entry has no separator of its own to
     * hide.
     */
    private void updateDetailVisibility() {
        if (TextUtils.isEmpty(appInfo.getAppIntroduction())) {
            findViewById(R.id.functionDetail_separator).setVisibility(View.GONE);
            functionDetailView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(appInfo.getAppPermissionInfo())) {
            permissionDetailView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(appInfo.getAppPrivacyUrl())) {
            findViewById(R.id.privacyDetail_separator).setVisibility(View.GONE);
            privacyDetailView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds up to three labelled lines from version, update time and developer, skipping empty
     * ones. With only version "1.2" set, the result is "版本号：1.2", and trim removes the trailing
     * newline.
     */
    private String getAppInfoText(AppDownloadInfo appInfo) {
        if (!TextUtils.isEmpty(cachedDescription)) {
            return cachedDescription;
        }
        if (appInfo == null) return "";
        StringBuilder textBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(appInfo.getAppVersion())) {
            textBuilder.append("版本号：").append(appInfo.getAppVersion()).append("\n");
        }
        if (!TextUtils.isEmpty(appInfo.getAppUpdateTime())) {
            textBuilder.append("更新时间：").append(appInfo.getAppUpdateTime()).append("\n");
        }
        if (!TextUtils.isEmpty(appInfo.getAppDeveloperName())) {
            textBuilder.append("开发者：").append(appInfo.getAppDeveloperName()).append("\n");
        }
        // The result is cached, but an empty result does not pass the isEmpty check above, so it
        // is built again on each call.
        return cachedDescription = textBuilder.toString().trim();
    }

    /**
     * Applies each animated value as the panel height. It holds the activity only weakly and stops
     * once the activity is finishing. With the "close" action it finishes the activity.
     */
    public static class SizeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
        public final WeakReference<DownloadAppActivity> activityRef;
        public String action;

        public SizeAnimationListener(DownloadAppActivity activity, String action) {
            activityRef = new WeakReference<>(activity);
            this.action = action;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            DownloadAppActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            int value = (int) animation.getAnimatedValue();
            activity.setContentHeight(value);
            // Finishes once the height drops below 10 px instead of waiting for 0; closing from
            // 1320 px over 300 ms ends just before the last frame.
            if ("close".equals(action) && value < 10) {
                activity.finish();
            }
        }

    }

    private void showWithAnimation() {
        // The size must be computed before ofInt reads contentHeight. On a 1080×2400 portrait
        // phone this sets the width to 1080 and animates the height from 0 to 1320.
        updateContentSize(true);
        showAnimator = ValueAnimator.ofInt(0, contentHeight);
        showAnimator.setDuration(300);
        if (showListener == null) {
            showListener = new SizeAnimationListener(this, "show");
        }
        showAnimator.addUpdateListener(showListener);
        showAnimator.start();
    }

    private void startCloseAnimation() { //关闭动画
        // Starts from the current contentHeight; each dismiss call creates a new animator that
        // shares the one close listener.
        closeAnimator = ValueAnimator.ofInt(contentHeight, 0);
        closeAnimator.setDuration(300);
        if (closeListener == null) {
            closeListener = new SizeAnimationListener(this, "close");
        }
        closeAnimator.addUpdateListener(closeListener);
        closeAnimator.start();
    }

    /**
     * States are checked in a fixed order (installed, completed, downloading, paused, otherwise
     * not started), so a task that reports more than one state shows the first match.
     */
    private void updateDownloadButton() {
        if (downloadTask == null) {
            return;
        }
        String text = "";
        if (downloadTask.isInstalled()) {
            text = "已安装";
            ViewUtils2.setViewsVisible(true,normalDownloadButton);
            ViewUtils2.setViewsVisible(false,progressBar,progressText);
        } else if (downloadTask.isCompleted()) {
            text = "立即安装";
            ViewUtils2.setViewsVisible(true,normalDownloadButton);
            ViewUtils2.setViewsVisible(false,progressBar,progressText);
        } else if (downloadTask.isDownloading()) {
            text = "立即下载";
            // While downloading, the progress bar and percentage replace the button.
            updateProgress();
        } else if (downloadTask.isPaused()) {
            text = "继续下载";
            ViewUtils2.setViewsVisible(true,normalDownloadButton);
            ViewUtils2.setViewsVisible(false,progressBar,progressText);
        } else {
            text = "立即下载";
            ViewUtils2.setViewsVisible(true,normalDownloadButton);
            ViewUtils2.setViewsVisible(false,progressBar,progressText);
        }
        normalDownloadButton.setText(text);
    }

    private void updateProgress() {
        if (downloadTask == null || downloadTask.getAppInfo() == null) {
            return;
        }
        // The progress value is cut to an integer percentage, so 42.7 shows as "42%".
        int progress = (int) downloadTask.getAppInfo().getProgress();
        progressBar.setProgress(progress);
        progressText.setText("正在下载中" + progress + "%");
        ViewUtils2.setViewsVisible(false,normalDownloadButton);
        ViewUtils2.setViewsVisible(true,progressBar,progressText);
    }

    /**
     * Tablets and landscape screens get a centered panel at most 375 dp wide and at most 80% of
     * the screen height or 500 dp, whichever is smaller. A portrait phone gets the full width and
     * 55% of the height. On a 2400×1080 landscape screen where 375 dp is 1125 px, the width is
     * 1125 and the height is min(864, 1500) = 864. The barrier view is hidden only in the
     * landscape phone case.
     */
    private void updateContentSize(boolean animate) {
        int activityWidth = DensityUtils.getScreenWidth(appContext);
        int activityHeight = DensityUtils.getScreenHeight(appContext);
        SdkLogger.logDebug(TAG, "updateContentSize: width = " + activityWidth + ", height = " + activityHeight);
        // An unchanged screen size returns before any layout change, so the panel keeps its
        // current size.
        if (activityWidth == screenWidth && activityHeight == screenHeight) {
            return;
        }
        screenWidth = activityWidth;
        screenHeight = activityHeight;
        contentHeight = (int) (activityHeight * 0.7f);
        if (InsightProxy.isPad()) {
            contentWidth = Math.min(screenWidth, DensityUtils.dpToPx(appContext, 375));
            contentHeight = Math.min((int) (screenHeight * 0.8f), DensityUtils.dpToPx(appContext, 500));
            ViewUtils2.setViewsVisible(true,barrier);
        } else if (screenWidth > screenHeight) {
            contentWidth = Math.min(screenWidth, DensityUtils.dpToPx(appContext, 375));
            contentHeight = Math.min((int) (screenHeight * 0.8f), DensityUtils.dpToPx(appContext, 500));
            ViewUtils2.setViewsVisible(false,barrier);
        } else {
            contentWidth = screenWidth;
            contentHeight = (int) (screenHeight * 0.55f);
            ViewUtils2.setViewsVisible(true,barrier);
        }
        ViewGroup.LayoutParams layoutParams = contentPanel.getLayoutParams();
        layoutParams.width = contentWidth;
        // When animating, the height is left for the show animator to set frame by frame.
        if (!animate) {
            layoutParams.height = contentHeight;
        }
        contentPanel.setLayoutParams(layoutParams);
    }

    /**
     * 注册广播接收器
     */
    private void registerCloseReceiver() {
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talnobex.ixvovo.openadsdk.action.CLOSE_DOWNLOAD_APP");
        // If registration fails the field is cleared, so onDestroy does not try to unregister it.
        if (!ReceiverUtils.registerReceiver(this, closeReceiver, filter)) {
            closeReceiver = null;
        }
    }

    public class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so only the close action finishes the screen.
            if ("com.talnobex.ixvovo.openadsdk.action.CLOSE_DOWNLOAD_APP".equals(intent.getAction())) {
                SdkLogger.logDebug(TAG, "Received close DownloadApp broadcast");
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rootPanel) {
            dismiss();
            trackEvent("clickCloseDialog", downloadModel, null);
        } else if (viewId == R.id.functionDetail) {
            switchPage(1);
        } else if (viewId == R.id.permissionDetail) {
            switchPage(2);
        } else if (viewId == R.id.privacyDetail) {
            switchPage(3);
        } else if (viewId == R.id.normalAppDownload) {
            handleDownloadClick();
        } else if (viewId == R.id.backLastStep) {
            switchPage(0);
        } else if (viewId == R.id.fanti_ad_close_view) {
            dismiss();
            trackEvent("clickCloseDialog", downloadModel, null);
        } else if (viewId == R.id.downloadProgressText) {
            // Tapping the progress text pauses a running download or resumes any other state;
            // rapid repeat taps are ignored.
            if (downloadTask != null && !ClickThrottle.isRapidClick()) {
                if (downloadTask.isDownloading()) {
                    SdkLogger.logDebug(TAG, "downloadTask.stop");
                    downloadTask.onStop();
                    trackEvent("clickPauseDownload", downloadModel, null);
                } else {
                    SdkLogger.logDebug(TAG, "downloadTask.resume");
                    downloadTask.execute();
                    trackEvent("clickResumeDownload", downloadModel, null);
                }
            }
        }
    }

    /**
     * A completed task is handed to stop() and counted as an install click. An installed app is
     * launched by its package name, or a toast is shown if there is no package name. Otherwise the
     * download starts only when the network check and the mobile network rule below pass.
     */
    private void handleDownloadClick() {
        if (downloadTask != null) {
            if (downloadTask.isCompleted()) {
                downloadTask.stop();
                trackEvent("clickInstall", downloadModel, null);
            } else if (downloadTask.isInstalled()) {
                // 提取app相关
                String packageName = null;
                if (downloadModel != null && downloadModel.getAppInfo() !=null){
                    packageName = downloadModel.getAppInfo().getPackageName();
                }
                // 已安装：打开应用
                if (!TextUtils.isEmpty(packageName)) {
                    PackageUtils.launchApp(appContext, packageName);
                } else {
                    new Toast(appContext);
                    Toast.makeText(InsightProxy.getApplication(), "已安装该应用", Toast.LENGTH_SHORT).show();
                }
                trackEvent("clickInstalled", downloadModel, null);
            } else {
                boolean networkConnected = NetworkUtils.isNetworkConnected();
                if (!networkConnected) {
                    new Toast(appContext);
                    Toast.makeText(InsightProxy.getApplication(), "当前无网络，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Starts when not on a mobile network, when mobile use has been confirmed, or when
                // resuming a paused task; on a mobile network with a task that is neither
                // confirmed nor paused, the task is stopped instead.
                if (!NetworkUtils.isMobileNetwork() || mobileDownloadConfirmed || downloadTask.isPaused()) {
                    trackEvent(downloadTask.isPaused() ? "clickResumeDownload" : "clickStartDownload", downloadModel, null);
                    downloadTask.execute();
                } else if (downloadTask != null) {
                    downloadTask.stop();
                }
            }
        }
    }

    /**
     * Closing always runs the animation; the close listener calls finish once the height falls
     * below 10 px.
     */
    private void dismiss() {
        startCloseAnimation();
    }

    /**
     * Returns the cached logo copy if one exists. Otherwise it builds one from the logo's drawing
     * cache, or returns null if the logo is missing.
     */
    public Bitmap getSnapshot() {
        if (snapshot != null) {
            return snapshot;
        }
        if (appLogo == null) {
            return null;
        }
        // The cache is enabled only long enough to read it. The bitmap is copied before disabling,
        // because disabling the cache discards it.
        appLogo.setDrawingCacheEnabled(true);
        Bitmap drawingCache = appLogo.getDrawingCache();
        if (drawingCache != null) {
            // A null drawing cache, for example before the logo has been laid out, leaves snapshot
            // null, so the next call tries again.
            snapshot = drawingCache.copy(Bitmap.Config.ARGB_8888, false);
        }
        appLogo.setDrawingCacheEnabled(false);
        return snapshot;
    }

    /**
     * 消息处理回调
     *
     * @param msg message
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) return;
        switch (msg.what) {
            // arg1 and arg2 carry byte counts for code 100, but updateProgress reads the
            // percentage from the task instead.
            case 100: // 下载进度
            case 102: // 开始下载
                // 更新进度条
                updateProgress();
                break;
            case 103: // 下载完成
                updateDownloadButton();
                break;
            case 101: // 下载失败
                android.widget.Toast.makeText(appContext, "下载失败，请检查下载地址是否正确!", android.widget.Toast.LENGTH_SHORT).show();
                updateDownloadButton();
                break;
            case 104: // 下载暂停
                // A pause only changes the progress text; the progress views stay visible.
                progressText.setText("继续下载");
                break;
            case 105:
                // Sent 100 ms after onDownloadRemoved.
                finish();
                break;
            case 106: // 重新计算内容尺寸
                updateContentSize(false);
                break;
            default:
                break;
        }
    }

    /**
     * Called once per animation frame with the animated height.
     */
    public void setContentHeight(int height) {
        ViewGroup.LayoutParams layoutParams = contentPanel.getLayoutParams();
        layoutParams.height = height;
        contentPanel.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // Back presses also close through the animation instead of finishing directly.
        dismiss();
    }

    @Override
    public void onDestroy() {
        // Unregisters the back callback and the close receiver first, then clears the receiver
        // field so it is unregistered only once.
        BackInvokedCompat.unregisterBackInvoked(this, lifecycleToken);
        lifecycleToken = null;
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        super.onDestroy();
        // Stops download callbacks before the views they update are torn down.
        DownloadTaskManager.getInstance().removeListener(this);
        contentPanel.removeView(webView);
        if (webView != null) {
            // Stops any page script and loading, then destroys the WebView and drops the
            // reference.
            webView.evaluateJavascript("window.stop();", null);
            webView.stopLoading();
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Cancelling the animators and removing their listeners stops any further height frame,
        // and so any finish call from the close listener after destroy.
        if (closeAnimator != null) {
            closeAnimator.cancel();
            closeAnimator.removeAllUpdateListeners();
            closeAnimator = null;
        }
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeAllUpdateListeners();
            showAnimator = null;
        }
        if (messageHandler != null) {
            // Drops any pending close (105) or resize (106) message.
            messageHandler.removeCallbacksAndMessages(null);
        }
        // Also drops the delayed createWebView call if the activity is destroyed within the first
        // 300 ms.
        mainHandler.removeCallbacksAndMessages(null);
        // A download still running when the screen closes is stopped.
        if (downloadTask != null && downloadTask.isDownloading()) {
            downloadTask.onStop();
        }
        SdkLogger.logDebug("LeakCanary", "DownloadAppActivity onDestroy");
    }


    /**
     * Builds a message from the handler's pool with the given code and arguments and queues it for
     * handleMessage.
     */
    private void sendHandlerMessage(int what, int arg1, int arg2, Object obj) {
        Message message = messageHandler.obtainMessage(what);
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        messageHandler.sendMessage(message);
    }


    private void trackEvent(String eventName, DownloadRequest downloadModel, HashMap<String, String> extra) {
    }

    /**
     * 监听下载状态回调
     *
     * @param task taskInfo
     */

    @Override
    public void onDownloadTaskCreate(DownloadAppInfo task) {
        if (!DownloadTaskManager.matchesDownload(task, appInfo)) {
            return;
        }
        SdkLogger.logDebug(TAG, "onDownloadTaskCreate: " + task);
    }

    @Override
    public void onDownloadInstalled(DownloadAppInfo task) {
        if (!DownloadTaskManager.matchesDownload(task, appInfo)) {
            return;
        }
        SdkLogger.logDebug(TAG, "onDownloadInstalled: ");
    }

    @Override
    public void onDownloadStart(DownloadAppInfo task) {
        // Progress UI is shown through code 102, and a notification is added with the app name and
        // the logo copy from getSnapshot.
        if (DownloadTaskManager.matchesDownload(task, appInfo)) {
            sendHandlerMessage(102, 0, 0, null);
            SdkLogger.logDebug(TAG, "onDownloadStart: ");
            if (appInfo != null) {
                DownloadTaskManager.getInstance().addNotification(appInfo.getDownloadUrl(), appInfo.getAppName(), getSnapshot());
            }
        }
    }

    @Override
    public void onDownloadCancel(DownloadAppInfo task) {
        if (!DownloadTaskManager.matchesDownload(task, appInfo)) {
            return;
        }
        SdkLogger.logDebug(TAG, "onDownloadCancel: ");
    }

    @Override
    public void onDownloadRemoved(DownloadAppInfo task) {
        if (!DownloadTaskManager.matchesDownload(task, appInfo)) {
            return;
        }
        // 延迟关闭页面
        messageHandler.sendEmptyMessageDelayed(105, 100L);
    }

    @Override
    public void onDownloadProgress(DownloadAppInfo task, long downloadBytes, long totalBytes) {
        if (!DownloadTaskManager.matchesDownload(task, appInfo)) {
            return;
        }
        // The byte counts are sent as message arguments; the UI update itself reads progress from
        // the task.
        sendHandlerMessage(100, (int) downloadBytes, (int) totalBytes, null);
    }

    @Override
    public void onDownloadFinish(DownloadAppInfo task, boolean isSuccess, long tookTime, String result) {
        if (!DownloadTaskManager.matchesDownload(task, appInfo)) {
            return;
        }
        // Sends 103 whether or not the download succeeded; updateDownloadButton then shows the
        // text for the task's current state.
        sendHandlerMessage(103, 0, 0, null);
        SdkLogger.logDebug(TAG, "onDownloadFinish: " + isSuccess + ", elapsed = " + tookTime + ", cachePath = " + result);
    }

    @Override
    public void onDownloadError(DownloadAppInfo task, int errorCode, String msg) {
        if (!DownloadTaskManager.matchesDownload(task, appInfo)) {
            return;
        }
        // The error code and message go into the message; handleMessage shows a fixed toast and
        // refreshes the button.
        sendHandlerMessage(101, errorCode, 0, msg);
        SdkLogger.logDebug(TAG, "onDownloadError: " + errorCode + ", error = " + msg);
    }

    @Override
    public void onDownloadPause(DownloadAppInfo task, boolean isPause) {
        if (!DownloadTaskManager.matchesDownload(task, appInfo)) {
            return;
        }
        SdkLogger.logDebug(TAG, "onDownloadPause: " + isPause);
        // Sent for every pause callback, whatever the value of isPause.
        sendHandlerMessage(104, 0, 0, null);

    }
}
