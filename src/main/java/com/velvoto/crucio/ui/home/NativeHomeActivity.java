/*
 * Hosts the main screen: four fragment tabs in a bottom bar plus a create-story button, driven by
 * an AdvanceFragmentTabHost that onCreate wires to this activity and its fragment manager, with
 * the activity as the tab listener. A jump-link host string in the intent extras selects a tab,
 * both at creation and in onNewIntent. On each resume the activity registers with the event bus,
 * refreshes the notification badge from the server and may show a one-time invite dialog; each
 * NewEventMessage triggers another badge refresh. The current tab index is saved and restored
 * across recreation, and onAttachedToWindow reconnects fragments the manager already holds before
 * the tab host builds its transaction.
 */
package com.velvoto.crucio.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.velvoto.crucio.R;
import com.velvoto.crucio.event.NewEventMessage;
import com.velvoto.crucio.event.TabSelectEvent;
import com.velvoto.crucio.manager.AccountManager;
import com.velvoto.crucio.manager.PreferenceHelper;
import com.velvoto.crucio.model.FirstStoryInfo;
import unnamed.NotifyCount;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiHelper;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.ui.LandingActivity;
import com.velvoto.crucio.ui.StoryMineTabActivity;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.ui.dialog.InviteDialog;
import com.velvoto.crucio.ui.main.HomeFragment;
import com.velvoto.crucio.ui.main.ProfileFragment;
import com.velvoto.crucio.ui.notify.NotificationFragment;
import com.velvoto.crucio.ui.publish.PublishDialogActivity;
import com.velvoto.crucio.ui.publish.PublishEntry;
import com.velvoto.crucio.ui.story.FirstStoryActivity;
import com.velvoto.crucio.util.AppInitializer;
import com.velvoto.crucio.util.AppUpdater;
import com.velvoto.crucio.util.ToastUtils;

import li.etc.http.HttpClient;
import li.etc.skywidget.AdvanceFragmentTabHost;
import li.etc.skywidget.SkyStateButton;
import li.etc.utils.anim.AnimUtil;
import li.etc.utils.event.EventBusUtil;
import li.etc.utils.fragment.DialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NativeHomeActivity extends BaseActivity implements NotificationFragment.TabSelectListener,
        HomeBarListener, AdvanceFragmentTabHost.OnTabListener {
    /**
     * handleJumpLink reads this key; only "home", "notification" and "profile" select a tab, and
     * any other value is ignored.
     */
    private static final String BUNDLE_JUMP_LINK_HOST = "bundle_jump_link_host";

    // 用于双击两次返回键退出应用
    private long lastBackPressTime;
    private LinearLayout tabLayout;
    /**
     * Tracks the bar's state so setTabLayoutHidden starts an animation only when the state
     * actually changes.
     */
    private boolean tabBarHidden;
    private SkyStateButton notifyCountView;
    /**
     * Created empty; onCreate must set its activity, manager, layout, container and listener
     * before the first addTab call.
     */
    private final AdvanceFragmentTabHost tabHost = new AdvanceFragmentTabHost();

    public static void start(Activity baseActivity) {
        startWithExtras(baseActivity, null);
    }

    /**
     * The extras are copied so that handleJumpLink can find BUNDLE_JUMP_LINK_HOST; whether a
     * running instance gets them through onNewIntent or onCreate depends on its launch mode.
     */
    public static void startWithExtras(Activity baseActivity, Bundle bundle) {
        Intent intent = new Intent(baseActivity, NativeHomeActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusUtil.register(this);
        // Runs on every resume, so the badge is refreshed each time the screen returns to the
        // foreground.
        loadNotifyCount();

        // 邀请弹窗的显示限制
        if (!PreferenceHelper.getInstance().getBoolean("show_invite_dialog")
                && PreferenceHelper.getInstance().getBoolean("show_first_story")
                && AccountManager.getInstance().isLoggedIn()) {
            // The invite dialog needs the first-story flag set, a logged-in user and no earlier
            // showing; the next line stores that flag so later resumes skip it.
            DialogUtil.show(InviteDialog.newInstance(), InviteDialog.class, getSupportFragmentManager());
            PreferenceHelper.getInstance().putBoolean("show_invite_dialog", true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().b(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_activity_home);

        tabLayout = findViewById(R.id.tab_layout);
        // 监听tab item的事件
        tabHost.activity = this;
        tabHost.fragmentManager = getSupportFragmentManager();
        tabHost.tabLayout = tabLayout;
        tabHost.containerId = R.id.fragment_container;
        tabHost.listener = this;
        notifyCountView = findViewById(R.id.notification_count_comment_view);
        // 配置主页tab
        tabHost.addTab(R.id.navigation_home_button, HomeFragment.class);
        tabHost.addTab(R.id.navigation_discovery_button, DiscoveryFragment.class);
        tabHost.addTab(R.id.navigation_notify_button, NotificationFragment.class);
        tabHost.addTab(R.id.navigation_self_button, ProfileFragment.class);
        // 默认显示tab
        tabHost.setCurrentTab(R.id.navigation_home_button);

        // 底部的发文章事件
        findViewById(R.id.navigation_create_story_button).setOnClickListener(v -> {
            // Three outcomes: without has_ugc the publish dialog opens; with has_ugc but no online
            // collection PublishEntry opens; with both flags StoryMineTabActivity opens.
            boolean hasUgc = PreferenceHelper.getInstance().getBoolean("has_ugc");
            boolean hasOnlineCollection = PreferenceHelper.getInstance().getBoolean("has_online_collection");
            if (hasUgc) {
                if (hasOnlineCollection) {
                    StoryMineTabActivity.start(this);
                } else {
                    PublishEntry.start(this);
                }
            } else {
                PublishDialogActivity.start(this);
            }
        });

        // This runs after the tabs are added and home is set as default, so a jump link in the
        // launch intent replaces that default.
        handleJumpLink(getIntent().getExtras());

        // 检查更新
        new AppUpdater().check(this, false);

        // 初始化
        new AppInitializer().init();

        // 首篇故事
        if (!PreferenceHelper.getInstance().getBoolean("show_first_story")) {
            // Requested only while show_first_story is false; errors are ignored, and
            // FirstStoryActivity opens only for a non-null result with a non-empty uuid.
            ApiHelper.requestFirstStory(new ApiCallback<FirstStoryInfo>() {
                @Override
                public void onSuccess(FirstStoryInfo result) {
                    if (result != null && !TextUtils.isEmpty(result.getFirst_story_uuid())) {
                        FirstStoryActivity.start(NativeHomeActivity.this, result.getFirst_story_uuid());
                    }
                }

                @Override
                public void onError(ApiError error) {

                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleJumpLink(intent.getExtras());
    }

    /**
     * A null bundle or an empty host does nothing; home and notification pass the whole bundle to
     * selectTab, while profile uses setCurrentTab without it.
     */
    private void handleJumpLink(Bundle bundle) {
        if (bundle != null) {
            String host = bundle.getString(BUNDLE_JUMP_LINK_HOST);
            if (!TextUtils.isEmpty(host)) {
                switch (host) {
                    case "home":
                        tabHost.selectTab(R.id.navigation_home_button, bundle);
                        break;
                    case "notification":
                        tabHost.selectTab(R.id.navigation_notify_button, bundle);
                        break;
                    case "profile":
                        tabHost.setCurrentTab(R.id.navigation_self_button);
                        break;
                }
            }
        }
    }

    @Override
    public void onTabClick(View view) {
        AnimUtil.scale(view, 0.9f);
    }

    @Override
    public final boolean shouldSelectTab(int tabId) {
        // 如果用户未登录，则跳转到登录页面处理登录相关逻辑
        if (tabId == R.id.navigation_notify_button && !AccountManager.getInstance().isLoggedIn()) {
            LandingActivity.start(this);
            return false;
        }
        return true;
    }

    @Override
    public final void onTabSelected(int tabId) {
        // Only the home and notify tabs produce a TabSelectEvent carrying the tab id; the other
        // tabs do nothing here.
        if (tabId == R.id.navigation_home_button || tabId == R.id.navigation_notify_button) {
            EventBus.getDefault().c(new TabSelectEvent(tabId));
        }
    }

    @Override
    public void onAttachedToWindow() {
        // A restored index of -1, or any index past the last tab, skips the whole block, so
        // attached also stays unset.
        if (tabHost.currentTabIndex >= 0 && tabHost.currentTabIndex < tabHost.tabs.size()) {
            // 重新关联已存在的 fragment，当前 tab 之外的加入事务
            FragmentTransaction transaction = null;
            for (int i = 0; i < tabHost.tabs.size(); i++) {
                AdvanceFragmentTabHost.TabInfo tab = tabHost.tabs.get(i);
                // Existing fragments are looked up by using their class name as tag; when none is
                // found, tab.fragment stays null and the tab is left out of the transaction.
                tab.fragment = tabHost.fragmentManager.findFragmentByTag(tab.fragmentClass.getName());
                if (tab.fragment != null && !tab.fragment.isDetached()) {
                    if (i == tabHost.currentTabIndex) {
                        tabHost.currentTab = tab;
                    } else {
                        // The transaction is created only when some non-current tab holds a live
                        // fragment; otherwise null goes to prepareTabTransaction.
                        if (transaction == null) {
                            transaction = tabHost.fragmentManager.a();
                        }
                        transaction.b(tab.fragment);
                    }
                }
            }
            // Set before prepareTabTransaction is called; onDetachedFromWindow clears it again.
            tabHost.attached = true;
            FragmentTransaction pending = tabHost.prepareTabTransaction(tabHost.tabs.get(tabHost.currentTabIndex).id, transaction);
            // A null result means the tab host had no transaction to run.
            if (pending != null) {
                pending.a();
                tabHost.fragmentManager.b();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        tabHost.attached = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("AdvanceFragmentTabHost.BUNDLE_CURRENT_TAB_INDEX", tabHost.currentTabIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key yields -1, which the bounds check in onAttachedToWindow skips.
            tabHost.setCurrentTabPosition(savedInstanceState.getInt("AdvanceFragmentTabHost.BUNDLE_CURRENT_TAB_INDEX", -1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the current tab's fragment; fragments in other tabs never see them.
        if (tabHost.currentTab != null && tabHost.currentTab.fragment != null) {
            tabHost.currentTab.fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: the last press was at 10000 ms; a press at 11500 (gap 1500) exits, one at 12500
        // (gap 2500) shows the toast again and resets the time. A gap of exactly 2000 also exits,
        // because the test is strict.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show(R.string.finish_toaster);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void loadNotifyCount() {
        // When logged out no request is sent, so the badge keeps whatever it last showed.
        if (AccountManager.getInstance().isLoggedIn()) {
            ApiCallback<NotifyCount> callback = new ApiCallback<NotifyCount>() {

                @Override
                public void onSuccess(NotifyCount notifyCount) {
                    if (notifyCount != null) {
                        // Example: system 2, likes 0 and new comments 3 show "5"; a total of 0
                        // hides the badge.
                        int count = notifyCount.getSystem_count() + notifyCount.getComment_like_count() + notifyCount.getComment_new_count();
                        notifyCountView.setText(String.valueOf(count));
                        notifyCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onError(ApiError error) {
                    // Failures only show the server's message; the badge keeps its previous value.
                    ToastUtils.showText(error.getMsg(), 0);
                }
            };
            HttpClient.get(ApiHelper.getUrl("/v1/notify/count"), callback);
        }
    }

    /**
     * MAIN mode is needed because the refresh it starts ends up changing the badge view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hasNewEvent(NewEventMessage message) {
        loadNotifyCount();
    }

    @Override
    public final void setTabLayoutHidden(boolean hidden, boolean animate) {
        if (tabLayout == null) {
            return;
        }
        // With animate false the duration is 0, so the bar moves at once; hiding shifts it down by
        // its own height, and showing moves it back to 0.
        int duration = animate ? 300 : 0;
        if (hidden && !tabBarHidden) {
            tabLayout.animate().translationY(tabLayout.getHeight()).setDuration(duration).start();
            tabBarHidden = true;
        } else if (!hidden && tabBarHidden) {
            tabLayout.animate().translationY(0).setDuration(duration).start();
            tabBarHidden = false;
        }
    }
}
