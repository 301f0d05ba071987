/*
 * Hosts the home page in a hybrid web view and passes native events to it through
 * WebEventDispatcher. onCreate loads home.html, sets up pull-to-refresh, starts the config
 * refresh, the update check and app initialisation, and fetches the first story while
 * show_first_story is unset. A category id from an intent either waits in pendingCategoryId until
 * the page asks for it (first launch) or is pushed to the page at once (onNewIntent). onResume
 * shows the invite dialog once, tells the page about notifications and forwards stories queued for
 * refresh. Callbacks from the page finish refreshes and track the nav category page, which decides
 * how back presses and swipe refresh behave.
 */
package com.velvoto.crucio.ui.web;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.FirstStoryInfo;
import com.velvoto.crucio.hybrid.WebEventDispatcher;
import com.velvoto.crucio.hybrid.data.CategoryData;
import com.velvoto.crucio.hybrid.data.RefreshStoriesData;
import com.velvoto.crucio.hybrid.data.WebEventRequest;
import com.velvoto.crucio.manager.AccountManager;
import com.velvoto.crucio.manager.PreferenceHelper;
import com.velvoto.crucio.manager.StoryRefreshManager;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiHelper;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.service.ConfigService;
import com.velvoto.crucio.tools.AppInitializer;
import com.velvoto.crucio.tools.AppUpdater;
import com.velvoto.crucio.tools.ThreadUtils;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseHybridActivity;
import com.velvoto.crucio.ui.dialog.InviteDialog;
import com.velvoto.crucio.ui.story.FirstStoryActivity;

import java.util.ArrayList;
import java.util.Set;

import li.etc.skywidget.RefreshHelper;
import li.etc.utils.app.DebugUtil;
import li.etc.utils.app.DialogUtil;
import li.etc.utils.collection.CollectionUtil;

public class HomeActivity extends BaseHybridActivity implements RefreshHelper.OnRefreshListener {
    private long lastBackPressTime;
    private RefreshHelper refreshHelper;
    private boolean isNavCategoryShown = false;
    private String pendingCategoryId;

    @Override
    protected final boolean isHybridEnable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        SwipeRefreshLayout srl = findViewById(R.id.swipe_refresh_layout);
        srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        // RefreshHelper reports user pulls to onRefreshRequested. The page then ends the cycle by
        // calling onRefreshDone.
        refreshHelper = new RefreshHelper(srl);
        refreshHelper.setOnRefreshListener(this);

        bindSwipeRefreshLayout(srl);

        // Page setup runs only when the base class has created a web view.
        if (webView != null) {
            webView.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.windowBackgroundBlack));
            webView.loadUrl(ThreadUtils.buildUrl("home.html"));

            if (DebugUtil.isDebug()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // The page is still loading at this point. Passing false makes the id wait in
        // pendingCategoryId until onCategoryRequested.
        handleCategoryIntent(getIntent(), false);

        ConfigService.start("ConfigService.ACTION_REFRESH_USER_INFO");
        new AppUpdater().check(this, false);
        new AppInitializer().init();

        // get the first story if it hasn't been shown
        if (!PreferenceHelper.getInstance().getBoolean("show_first_story")) {
            // A null result or an empty uuid opens nothing, and failures are ignored. The request
            // therefore repeats on each onCreate until FirstStoryActivity sets the preference.
            ApiHelper.fetchFirstStory(new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    FirstStoryInfo info = (FirstStoryInfo) response;
                    if (info == null || TextUtils.isEmpty(info.getFirst_story_uuid())) {
                        return;
                    }
                    FirstStoryActivity.start(HomeActivity.this, info.getFirst_story_uuid());
                }

                @Override
                public void onFailure(ApiError apiError) {

                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A loaded page already exists here, so the category change is sent as an event straight
        // away.
        handleCategoryIntent(intent, true);
    }

    /**
     * Reads the CATEGORY_ID extra. An absent or empty value does nothing and leaves any pending id
     * as it was.
     */
    private void handleCategoryIntent(Intent intent, boolean isWebViewReady) {
        String categoryUuid = intent.getStringExtra("CATEGORY_ID");
        if (!TextUtils.isEmpty(categoryUuid)) {
            if (isWebViewReady) {
                WebEventDispatcher.send(webView, "event.home.changeCategory", JSON.toJSONString(new CategoryData(categoryUuid)));
            } else {
                pendingCategoryId = categoryUuid;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Invite dialog should only be shown after user has viewed his first story.
        if (!PreferenceHelper.getInstance().getBoolean("show_invite_dialog")
                && PreferenceHelper.getInstance().getBoolean("show_first_story")
                && AccountManager.getInstance().isLoggedIn()) {
            DialogUtil.showDialog(InviteDialog.newInstance(),
                    InviteDialog.class, getSupportFragmentManager());
            PreferenceHelper.getInstance().putBoolean("show_invite_dialog", true);
        }

        if (AccountManager.getInstance().isLoggedIn()) {
            WebEventDispatcher.send(webView, "event.home.newNotificationReceived", null);
        }

        // The uuids are copied into a list for the JSON payload. Then the set obtained from the
        // manager is cleared, so the same stories are not sent again on the next resume.
        Set<String> storyUuids = StoryRefreshManager.getInstance().getRefreshStories();
        if (!CollectionUtil.isEmpty(storyUuids)) {
            WebEventDispatcher.send(webView, "event.home.refreshStories",
                    JSON.toJSONString(new RefreshStoriesData(new ArrayList<>(storyUuids))));
            storyUuids.clear();
        }
    }

    @Override
    public void onBackPressed() {
        // While the nav category page is open, back only asks the page to leave it.
        // onNavCategoryLeft later resets the flag.
        if (isNavCategoryShown) {
            WebEventDispatcher.send(webView, "event.home.leaveNavCategoryPage", null);
            return;
        }

        // Two presses within 2000 ms exit. For example, a press at t=0 shows the toast and stores
        // 0, a press at t=1500 calls super, and a first press at t=2500 would show the toast
        // again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showRes(R.string.finish_toaster);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onRefreshRequested() {
        WebEventDispatcher.send(webView, "event.ui.refresh", null);
    }

    @Override
    public final void onRefreshDone(WebEventRequest event) {
        // The page's handler id is answered before the spinner stops.
        WebEventDispatcher.respond(webView, event.getHandlerId(), null);
        refreshHelper.stopRefreshing();
    }

    @Override
    public final void onCategoryRequested(WebEventRequest event) {
        // The pending id is handed over once and then replaced with an empty string, so later
        // requests get a null reply.
        if (!TextUtils.isEmpty(pendingCategoryId)) {
            WebEventDispatcher.respond(webView, event.getHandlerId(), JSON.toJSONString(new CategoryData(pendingCategoryId)));
            pendingCategoryId = "";
        } else {
            WebEventDispatcher.respond(webView, event.getHandlerId(), null);
        }
    }

    @Override
    public final void onNavCategoryEntered() {
        // Swipe refresh is turned off while the nav category page is shown and turned back on in
        // onNavCategoryLeft.
        isNavCategoryShown = true;
        refreshHelper.setEnabled(false);
    }

    @Override
    public final void onNavCategoryLeft() {
        isNavCategoryShown = false;
        refreshHelper.setEnabled(true);
    }
}
