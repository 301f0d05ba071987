/*
 * Runs a story reader: a RecyclerView of dialogs fed by StoryPagerAdapter, with a toolbar that
 * hides and shows, a progress bar and a detail fragment that slides down over it. The launch
 * helpers pack the story uuid, an optional story as JSON and an optional dialog uuid into extras,
 * and onCreate unpacks them and requests dialogs either around that dialog or from the top. Every
 * dialog request shares storyCallback, which fills story, storyEnded, shareInfo and donateInfo and
 * hands data to the adapter, and the adapter calls back through DialogListener to page, scroll,
 * update progress and open time-up screens. EventBus handlers are registered only between onResume
 * and onPause, and they open the share, profile, comment, payment, lottery and subscription flows.
 * Auto reading is a repeating AutoReadHandler message loop: a long press starts it, while taps,
 * pauses and comment screens stop it, and opening another story resets all per-story state and
 * installs a new adapter.
 */
package com.velvoto.crucio.ui.story;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ax;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.CollectionInfo;
import com.velvoto.crucio.bean.DonateInfo;
import com.velvoto.crucio.bean.LotteryResult;
import com.velvoto.crucio.bean.RelativeStories;
import com.velvoto.crucio.bean.StoryResponse;
import com.velvoto.crucio.bean.SubscribeResult;
import com.velvoto.crucio.bean.User;
import unnamed.StoryDialog;
import com.velvoto.crucio.bean.composite.StoryInfo;
import com.velvoto.crucio.events.DialogCommentEvent;
import com.velvoto.crucio.events.DirectShareEvent;
import com.velvoto.crucio.events.LandingEvent;
import com.velvoto.crucio.events.LikeStatusChangeEvent;
import com.velvoto.crucio.events.LotteryEvent;
import com.velvoto.crucio.events.ShareEvent;
import com.velvoto.crucio.events.ShareLotteryEvent;
import com.velvoto.crucio.events.ShowPhotoEvent;
import com.velvoto.crucio.events.ShowProfileEvent;
import com.velvoto.crucio.events.ShowStoryEvent;
import com.velvoto.crucio.events.StoryCommentEvent;
import com.velvoto.crucio.events.StoryLikeStatusEvent;
import com.velvoto.crucio.events.StoryPayEvent;
import com.velvoto.crucio.events.SubscribeEvent;
import com.velvoto.crucio.events.ToggleDetailEvent;
import com.velvoto.crucio.events.ToggleNightModeEvent;
import com.velvoto.crucio.instances.AccountManager;
import com.velvoto.crucio.instances.PreferenceHelper;
import com.velvoto.crucio.ui.story.story.data.StoryCache;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiHelper;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.network.callback.LoadCallback;
import com.velvoto.crucio.recycler.adapter.StoryFragmentAdapter;
import com.velvoto.crucio.recycler.adapter.StoryPagerAdapter;
import com.velvoto.crucio.share.model.ShareBean;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.LandingActivity;
import com.velvoto.crucio.ui.PhotoViewActivity;
import com.velvoto.crucio.ui.ShareActivity;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.ui.dialog.GuideDialog;
import com.velvoto.crucio.ui.dialog.LotteryLostDialog;
import com.velvoto.crucio.ui.dialog.LotteryWonDialog;
import com.velvoto.crucio.ui.share.dialog.ShareDialog;
import com.velvoto.crucio.ui.dialog.ShareGuideDialog;
import com.velvoto.crucio.ui.share.dialog.ShareLotteryDialog;
import com.velvoto.crucio.ui.dialog.StoryLikeDialog;
import com.velvoto.crucio.ui.dialog.StoryPopupMenu;
import com.velvoto.crucio.ui.dialog.SubscribeSuccessDialog;
import com.velvoto.crucio.ui.donate.StoryDonateActivity;
import com.velvoto.crucio.ui.profile.OtherProfileActivity;
import com.velvoto.crucio.ui.profile.ProfileFragment;
import com.velvoto.crucio.ui.web.TimeUpActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;
import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.util.fragment.DialogFragmentHelper;
import li.etc.util.fragment.FragmentHelper;
import li.etc.util.lang.ObjectUtil;
import li.etc.util.text.StringUtil;
import li.etc.util.view.DimenUtil;
import li.etc.util.view.DrawableUtil;

public class StoryActivity extends BaseActivity implements View.OnClickListener, NightModeHelper.NightModeListener, StoryCommentFragment.CommentListener {

    RecyclerView recyclerView;
    private View toolbarLayout;
    private TextView titleView;
    private TextView collectionView;
    private View autoReadView;
    private View detailContainer;
    private ProgressBar progressBar;

    /**
     * Created once by the first bindStory call with a non-null story; later binds only update its
     * info and adapter.
     */
    private StoryFragment storyFragment;

    protected StoryPagerAdapter adapter;
    protected NightModeHelper nightModeHelper;
    private LinearLayoutManager layoutManager;
    private StoryPopupMenu popupMenu;

    private AutoReadHandler autoReadHandler;
    /**
     * Lets toggleHeader animate only when the state really changes, so repeated scroll or tap
     * events don't restart the animation.
     */
    private boolean toolbarVisible = true;
    /**
     * Set by from-top responses and by a successful time-up result; it gates forward paging in
     * onLoadNext and stops shouldShowTimeUp from firing.
     */
    private boolean storyEnded;
    private StoryInfo story;
    /**
     * The story switch held back while TimeUpActivity is shown; onActivityResult request 62
     * replays it on RESULT_OK.
     */
    private ShowStoryEvent pendingTimeUpEvent;
    /**
     * Built only from the first response after each reset; while null, every share event returns
     * without doing anything.
     */
    private ShareBean shareInfo;
    /**
     * Replaced on every response, so a later page without donate fields clears it and the pay
     * event then does nothing.
     */
    private DonateInfo donateInfo;

    protected String storyUuid;
    /**
     * Pixel offsets from dimension resources, used with scrollToPositionWithOffset when the
     * adapter scrolls and when a dialog's comments open.
     */
    private int topOffset;
    private int commentOffset;
    /**
     * Milliseconds between auto-read ticks, updated by the adapter; autoReadCallback never waits
     * less than 1300 ms whatever this holds.
     */
    private long autoReadDelay = 3000;
    /**
     * Counts tap-driven advances; the comment guide in onDialogShown needs at least 5.
     */
    private int dialogReadCount = 0;
    private GuideDialog guideDialog;

    /**
     * Dialog to open the story at; it goes to the adapter with every response until a comment is
     * opened or another story is shown.
     */
    private String dialogUuid;
    /**
     * True after a ShareLotteryEvent and false after a plain ShareEvent; onActivityResult request
     * 61 reads it to decide whether to show the share guide.
     */
    private boolean pendingShareLottery;
    /**
     * False when opened at a specific dialog, so reportReadLog posts nothing until the reader
     * pages, changes the auto-read delay or switches story.
     */
    private boolean canLogRead = true;
    /**
     * True while auto reading started by a long press is running; onResume restores auto reading
     * from it after a pause.
     */
    private boolean commentMode;
    private View clickGuide;
    /**
     * Event whose comment fragment is open; comment count changes are written back to its dialog,
     * and it is cleared once the back stack empties.
     */
    private DialogCommentEvent pendingDialogComment;

    /**
     * Each tick calls the adapter, then queues the next tick after max(1300, autoReadDelay): a
     * delay of 800 waits 1300 ms and 3000 waits 3000 ms. The loop keeps going until
     * setAutoRead(false) disables the handler and removes the queued message.
     */
    private AutoReadCallback autoReadCallback = new AutoReadCallback() {
        @Override
        public final void onAutoRead() {
            getAdapter().setAutoRead(false);
            long delay = Math.max(1300L, autoReadDelay);
            autoReadHandler.sendEmptyMessageDelayed(AutoReadHandler.AUTO_READ_CODE, delay);
        }
    };

    /**
     * Shared by every dialog request; a non-null tag marks a request that loads from the top and
     * may replace story and storyEnded.
     */
    private LoadCallback<StoryResponse> storyCallback = new LoadCallback<StoryResponse>() {
        @Override
        public void onStart() {
            getAdapter().setRequestLoading(true);
        }

        @Override
        public void onError(ApiError error) {
            ToastUtils.show(error.getMsg());
            getAdapter().setRequestLoading(false);
        }

        @Override
        public final void onSuccess(StoryResponse data) {
            // Kept from the first response so later pages of the same story don't overwrite it;
            // showStoryEvent resets it to null.
            if (shareInfo == null) {
                shareInfo = new ShareBean(data.shareTitle, data.shareDesc, data.shareLink);
            }
            // All three of uuid, title and link must be present; otherwise the donate entry is
            // dropped for this response.
            if (data.donateUuid != null && !StringUtil.isEmpty(data.donateTitle) && !StringUtil.isEmpty(data.donateLink)) {
                donateInfo = new DonateInfo(data.donateUuid, data.donateTitle, data.donateCover, data.donateDesc, data.donateLink);
            } else {
                donateInfo = null;
            }

            // The header is bound only once, from the first response
            if (story == null) {
                bindStory(data.story);
            }

            // A tagged request (loading from the top) replaces the current story state
            if (getTag() != null || story == null) {
                story = data.story;
                storyEnded = data.storyEnded;
            }

            // dialogUuid is passed with every response, not only the first, until something clears
            // it.
            getAdapter().setStoryData(data, dialogUuid);
            getAdapter().setRequestLoading(false);
        }

        @Override
        public StoryResponse createEntity() {
            return new StoryResponse();
        }
    };

    /**
     * Starts without a story, so the header stays empty until the first response binds it.
     */
    public static void startWithUuid(Context context, String storyUuid) {
        launch(context, storyUuid, null, null);
    }

    public static void startWithStory(Context context, StoryInfo info) {
        launch(context, info.story.getUuid(), info, null);
    }

    public static void startWithDialog(Context context, StoryInfo info, @Nullable String dialogUuid) {
        launch(context, info.story.getUuid(), info, dialogUuid);
    }

    public static void startWithUuidAndStory(Context context, String storyUuid, StoryInfo info) {
        launch(context, storyUuid, info, null);
    }

    /**
     * Only the uuid is always set; the story is serialized with fastjson and parsed back in
     * onCreate, and an empty dialog uuid is left out so onCreate takes the from-top path.
     */
    private static void launch(Context context, String storyUuid, @Nullable StoryInfo story, @Nullable String dialogUuid) {
        Intent intent = new Intent(context, StoryActivity.class);

        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 2);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_uuid", storyUuid);
        if (story != null) {
            bundle.putString("bundle_story", JSON.toJSONString(story));
        }
        if (!TextUtils.isEmpty(dialogUuid)) {
            bundle.putString("bundle_dialog", dialogUuid);
        }
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on for the whole reading session, including while auto reading.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_story);
        Bundle bundle = getIntent().getExtras();
        // Assumes extras exist, which holds for every launch helper above since each puts a bundle
        // with bundle_uuid.
        storyUuid = bundle.getString("bundle_uuid");

        // Story passed in by the caller, if any
        String storyInfo = bundle.getString("bundle_story");
        if (!TextUtils.isEmpty(storyInfo)) {
            try {
                // A parse failure only logs; story stays null and the header is bound later from
                // the first response.
                story = JSON.parseObject(storyInfo, StoryInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialogUuid = bundle.getString("bundle_dialog");

        // Must run before getAdapter is first called, because the adapter constructor reads the
        // night mode from this helper.
        nightModeHelper = new NightModeHelper(findViewById(R.id.root_layout), this);
        autoReadHandler = new AutoReadHandler(autoReadCallback);
        topOffset = DimenUtil.getDimensionPixelSize(this, R.dimen.mtrl_space_72);
        commentOffset = DimenUtil.getDimensionPixelSize(this, R.dimen.story_dialog_comment_offset);

        clickGuide = findViewById(R.id.story_click_guide);
        clickGuide.setOnClickListener(this);
        // The tap guide shows until it has been dismissed once, which stores guide_story_click in
        // preferences.
        clickGuide.setVisibility(PreferenceHelper.getInstance().getBoolean("guide_story_click") ? View.GONE : View.VISIBLE);
        autoReadView = findViewById(R.id.story_auto_read_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        detailContainer = findViewById(R.id.fragment_container);

        nightModeHelper.setNightMode(nightModeHelper.getNightMode());

        toolbarLayout = findViewById(R.id.toolbar_layout);
        titleView = (TextView) findViewById(R.id.story_title_view);
        collectionView = (TextView) findViewById(R.id.story_collection_view);
        findViewById(R.id.toolbar).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof ax) {
            ((ax) itemAnimator).m = false;
        }
        recyclerView.setAdapter(getAdapter());
        // Returns false so the RecyclerView still gets every event and scrolls normally; the
        // detector only watches taps, scrolls and long presses.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(StoryActivity.this, new GestureListener());

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        // Does nothing when no story was passed in; subclasses then get onStoryReady with views
        // ready but no story bound.
        bindStory(story);
        onStoryReady();

        // Opening at a dialog turns off read logging and tags the request so its response sets
        // story and storyEnded.
        if (!TextUtils.isEmpty(dialogUuid)) {
            canLogRead = false;
            // Load the dialogs around the requested dialog
            storyCallback.setTag(true);
            RequestParams params = new RequestParams();
            // start and end of -1 together with from_dialog_uuid ask for the range around that
            // dialog instead of an index range.
            params.putInt("start", -1);
            params.putInt("end", -1);
            params.putString("from_dialog_uuid", dialogUuid);
            HttpClient.get(ApiHelper.buildUrl(String.format("/v2/story/%s/dialog", storyUuid)), params, storyCallback);
        } else {
            loadDialogs(storyUuid, -1, -1, true);
        }

        // onDialogShown disables the list while the guide is up; dismissing the guide enables it
        // again.
        guideDialog = new GuideDialog(this);
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                recyclerView.setEnabled(true);
            }
        });
    }

    /**
     * Passed to the adapter constructor; subclasses return true to turn comment mode on.
     */
    protected boolean isCommentModeAllowed() {
        return false;
    }

    // Hook for subclasses, called once the views are set up
    protected void onStoryReady() {
    }

    // Binds the story header and the detail fragment
    private void bindStory(@Nullable StoryInfo story) {
        // Called with a null story from onCreate when nothing was passed in; the first response
        // then binds it.
        if (story == null) {
            return;
        }

        // set progressBar and titleView
        titleView.setText(story.collection.getName());
        // Indexes are zero-based and shown plus one: for index 2 in a finished collection of 5,
        // the completed format gets 3 and 5; a one-story finished collection hides the subtitle.
        if (story.collection.isTo_be_continued()) {
            collectionView.setText(App.getContext().getString(R.string.story_subtitle_to_be_continued_format, story.story.getIndex() + 1));
            collectionView.setVisibility(View.VISIBLE);
        } else if (story.collection.getStory_count() > 1) {
            collectionView.setText(App.getContext().getString(R.string.story_subtitle_completed_format, story.story.getIndex() + 1, story.collection.getStory_count()));
            collectionView.setVisibility(View.VISIBLE);
        } else {
            collectionView.setVisibility(View.GONE);
        }
        // Progress runs from 1 to the dialog count, since onProgress sets position + 1.
        progressBar.setMax(story.story.getDialog_count());

        // add fragment
        if (storyFragment == null) {
            storyFragment = StoryFragment.newInstance(story);
            FragmentHelper.add(getSupportFragmentManager(), storyFragment, null);
        } else {
            storyFragment.info = story;
            storyFragment.getAdapter().setCollection(story);
        }
    }

    /**
     * Stores the choice so the next launch starts in the same mode, then pushes it to both the
     * dialog list and the detail fragment.
     */
    @Override
    public final void onNightModeChanged(boolean isNight) {
        PreferenceHelper.getInstance().setBoolean("STORY_NIGHT_MODE", isNight);
        getAdapter().setNightMode(isNight);
        if (storyFragment != null) {
            storyFragment.setNightMode(isNight);
        }
    }

    // Shows or hides the toolbar
    private void toggleHeader(boolean visible) {
        // Hiding is skipped when the list cannot scroll (scroll range minus extent is 0, e.g. 1200
        // - 1200), so a short story never loses its toolbar.
        if (visible && !toolbarVisible) {
            toolbarVisible = true;
            toolbarLayout.animate().translationY(0).setDuration(200).start();
        } else if (!visible && toolbarVisible) {
            int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
            if (range != 0) {
                toolbarVisible = false;
                toolbarLayout.animate().translationY(-toolbarLayout.getHeight()).setDuration(200).start();
            }
        }
    }

    /**
     * Built lazily; showStoryEvent sets adapter to null so the next call builds a fresh one for
     * the new story.
     */
    protected StoryPagerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new StoryPagerAdapter(new DialogListener(), nightModeHelper.getNightMode(), isCommentModeAllowed());
        }
        return adapter;
    }

    /**
     * fromTop sets the shared callback's tag to true, otherwise null, which decides in onSuccess
     * whether story and storyEnded are replaced.
     */
    private void loadDialogs(String uuid, int start, int end, boolean fromTop) {
        storyCallback.setTag(fromTop ? true : null);
        RequestParams params = new RequestParams();
        params.putInt("start", start);
        params.putInt("end", end);
        HttpClient.get(ApiHelper.buildUrl(String.format("/v2/story/%s/dialog", uuid)), params, storyCallback);
    }

    /**
     * Posts the latest dialog index with no callback; a negative index (nothing shown yet) or
     * canLogRead being false sends nothing.
     */
    private void reportReadLog() {
        int index = getAdapter().getLatestDialogIndex();
        if (index >= 0 && canLogRead) {
            RequestParams params = new RequestParams();
            params.putInt("index", index);
            HttpClient.post(ApiHelper.buildUrl(String.format("/v1/story/%s/read_log", storyUuid)), params, null);
        }
    }

    /**
     * Removing queued messages before sending one keeps only one tick chain running, however often
     * this is called with true.
     */
    private void setAutoRead(boolean autoRead) {
        if (autoRead) {
            autoReadHandler.enabled = true;
            autoReadHandler.removeCallbacksAndMessages(null);
            autoReadHandler.sendEmptyMessage(AutoReadHandler.AUTO_READ_CODE);
            autoReadView.setVisibility(View.VISIBLE);
            clickGuide.setVisibility(View.GONE);
        } else {
            autoReadHandler.enabled = false;
            autoReadHandler.removeCallbacksAndMessages(null);
            autoReadView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registration here and unregistration in onPause mean bus events reach this screen only
        // while it is in front.
        EventBusHelper.register(this);

        // Resumes auto reading only if it was running by long press before the pause.
        setAutoRead(commentMode);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);

        setAutoRead(false);

        if (!TextUtils.isEmpty(storyUuid)) {
            // Marks this story in StoryCache's refresh set each time the screen pauses.
            StoryCache.getInstance().getRefreshStories().add(storyUuid);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of the share screen: the share guide follows only when the share came
                // from the lottery dialog.
                case 61:
                    if (pendingShareLottery) {
                        DialogFragmentHelper.show(ShareGuideDialog.newInstance(), ShareGuideDialog.class, getSupportFragmentManager());
                    }
                    break;
                // Time-up screen returned OK: a pending story switch is replayed with its time-up
                // actions cleared so it goes straight to the rebind branch; otherwise the current
                // story counts as ended.
                case 62:
                    if (pendingTimeUpEvent != null) {
                        pendingTimeUpEvent.info.story.setTime_up_actions(null);
                        showStoryEvent(pendingTimeUpEvent);
                    } else {
                        storyEnded = true;
                        getAdapter().setAutoRead(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Sends the read log before the activity closes, covering every path that calls finish.
        reportReadLog();

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open detail panel; a second back leaves the screen.
        if (detailContainer.isActivated()) {
            toggleDetail(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Icons use this color by default; night mode switches them to cyan below.
        int iconColor = R.color.textColorBlack200;
        switch (view.getId()) {
            case R.id.cancel: {
                onBackPressed();
                break;
            }
            case R.id.more: {
                if (popupMenu == null) {
                    popupMenu = new StoryPopupMenu(StoryActivity.this);
                }

                if (story != null) {
                    boolean toBeContinued = story.collection.isTo_be_continued();
                    StoryPopupMenu menu = popupMenu;
                    boolean nightMode = nightModeHelper.getNightMode();
                    boolean isSubscribed = story.collection.getIs_subscribed();
                    // The menu is styled and shown only when it isn't already showing, so a second
                    // tap doesn't restyle an open menu.
                    if (!menu.popupWindow.isShowing()) {
                        // Style the menu for the current mode before showing it
                        menu.indicatorDrawable.setColor(ContextCompat.getColor(App.getContext(),
                                nightMode ? R.color.storyPopupNight : R.color.storyPopupLight));
                        menu.contentLayout.setBackgroundResource(nightMode
                                ? R.drawable.bg_popup_story_menu_night : R.drawable.bg_popup_story_menu_day);
                        menu.contentLayout.setDividerDrawable(ContextCompat.getDrawable(App.getContext(),
                                nightMode ? R.drawable.divider_story_popup_night : R.drawable.divider_story_popup_light));
                        int textColor = ContextCompat.getColor(App.getContext(),
                                nightMode ? R.color.textColorGrey50 : R.color.textColorBlack200);
                        if (nightMode) {
                            iconColor = R.color.textColorCyan;
                        }
                        menu.collectionView.setTextColor(textColor);
                        menu.collectionView.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getTintedDrawable(App.getContext(),
                                R.drawable.ic_collection_18, iconColor), null, null, null);
                        menu.subscribeView.setVisibility(View.GONE);
                        // The subscribe entry appears for collections still in progress, or for
                        // ones already subscribed so they can be unsubscribed.
                        if (toBeContinued || isSubscribed) {
                            menu.subscribeView.setVisibility(View.VISIBLE);
                            menu.subscribeView.setText(App.getContext()
                                    .getString(isSubscribed ? R.string.subscribe_story_cancel : R.string.subscribe_story));
                            menu.subscribeView.setTextColor(textColor);
                            menu.subscribeView.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getTintedDrawable(App.getContext(),
                                    R.drawable.ic_follow_story_18, iconColor), null, null, null);
                            menu.subscribeView.setOnClickListener(new StoryPopupMenu.SubscribeClickListener(menu, isSubscribed));
                        }
                        menu.nightModeView.setTextColor(textColor);
                        menu.nightModeView.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getTintedDrawable(App.getContext(),
                                nightMode ? R.drawable.ic_night_mode_sun_18 : R.drawable.ic_night_mode_moon_18, iconColor), null, null, null);
                        menu.nightModeView.setText(App.getContext()
                                .getString(nightMode ? R.string.light_mode : R.string.night_mode));
                        menu.nightModeView.setOnClickListener(new StoryPopupMenu.NightModeClickListener(menu));
                        menu.shareView.setTextColor(textColor);
                        menu.shareView.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getTintedDrawable(App.getContext(),
                                R.drawable.ic_share_18, iconColor), null, null, null);
                        menu.popupWindow.setFocusable(false);
                        menu.popupWindow.update();
                        PopupWindowCompat.showAsDropDown(menu.popupWindow, view, 0, 0, 5);
                        menu.popupWindow.setFocusable(true);
                        menu.popupWindow.update();
                    }
                }
                break;
            }
            case R.id.toolbar: {
                toggleDetail(true);
                break;
            }
            case R.id.story_click_guide: {
                // Stores the dismissal so the guide stays hidden on later launches, then advances
                // one step like a tap.
                PreferenceHelper.getInstance().setBoolean("guide_story_click", true);
                clickGuide.setVisibility(View.GONE);
                getAdapter().setAutoRead(true);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The activated flag serves as the panel's open state; opening needs the fragment and reloads
     * the collection into it each time.
     */
    private void toggleDetail(boolean visible) {
        if (visible && !detailContainer.isActivated() && storyFragment != null) {
            detailContainer.animate().translationY(0).setDuration(300).start();
            detailContainer.setActivated(true);
            StoryFragment fragment = storyFragment;
            if (fragment.info != null) {
                ApiHelper.getCollection(fragment.info.collection.getUuid(), fragment.collectionCallback);
            }
        } else if (!visible && detailContainer.isActivated()) {
            detailContainer.animate().translationY(-detailContainer.getHeight()).setDuration(300).start();
            detailContainer.setActivated(false);
        }
    }

    @Subscribe
    public void showShareEvent(ShareEvent event) {
        // A plain share clears the lottery flag so its result won't show the share guide.
        pendingShareLottery = false;

        if (shareInfo == null) {
            return;
        }
        DialogFragmentHelper.show(ShareDialog.newInstance(shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getLink()), ShareDialog.class, getSupportFragmentManager());
    }

    @Subscribe
    public void showShareLotteryEvent(ShareLotteryEvent event) {
        pendingShareLottery = true;

        if (shareInfo == null) {
            return;
        }
        DialogFragmentHelper.show(ShareLotteryDialog.newInstance(shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getLink()), ShareLotteryDialog.class, getSupportFragmentManager());
    }

    @Subscribe
    public void directShareEvent(DirectShareEvent event) {
        if (shareInfo == null) {
            return;
        }
        // The chosen target and the story's share text travel to ShareActivity as one JSON string.
        ShareActivity.launch(this, JSON.toJSONString(new ShareBean(event.shareTarget, shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getLink())));
    }

    @Subscribe
    public void toggleDetailFragmentEvent(ToggleDetailEvent event) {
        toggleDetail(event.visible);
    }

    @Subscribe
    public void showProfileFragmentEvent(ShowProfileEvent event) {
        User me = AccountManager.getInstance().getCurrentUser();
        // The current user's own uuid opens their own profile; any other uuid, or no logged-in
        // user, opens the other-profile screen.
        if (me != null && TextUtils.equals(me.getUuid(), event.userUuid)) {
            ProfileFragment.start(this);
        } else {
            OtherProfileActivity.start(this, event.userUuid);
        }
    }

    @Subscribe
    public void showStoryEvent(ShowStoryEvent event) {
        // Picking the story already shown only closes the detail panel.
        if (ObjectUtil.isEqual(event.storyUuid, storyUuid)) {
            toggleDetail(false);
        } else if (event.info != null) {
            // A story with time-up actions is shown only after TimeUpActivity returns OK.
            String timeUp = event.info.story.getTime_up_actions();
            if (!TextUtils.isEmpty(timeUp)) {
                pendingTimeUpEvent = event;
                TimeUpActivity.start(this, timeUp);
            } else if (story != null) {
                // report log
                reportReadLog();

                // hide
                toggleDetail(false);

                // rebind
                storyUuid = event.storyUuid;
                // Every per-story field is reset so the next from-top response rebinds the header,
                // share and donate data as if newly launched.
                canLogRead = true;
                progressBar.setProgress(0);
                story = null;
                storyEnded = false;
                shareInfo = null;
                donateInfo = null;
                pendingTimeUpEvent = null;
                getAdapter().clearData();
                // Dropping the old adapter makes getAdapter build a new one for setAdapter below.
                adapter = null;
                dialogUuid = null;
                recyclerView.setAdapter(getAdapter());
                commentMode = false;
                // Turns auto reading off and forgets commentMode so the new story starts still,
                // with the toolbar shown.
                setAutoRead(false);
                toggleHeader(true);

                // reload dialogs
                loadDialogs(storyUuid, -1, -1, true);
            }
        }
    }

    @Subscribe
    public void showStoryCommentEvent(StoryCommentEvent event) {
        StoryCommentActivity.start(this, true, storyUuid);
    }

    @Subscribe
    public void toggleNightModeEvent(ToggleNightModeEvent event) {
        // Only flips the mode; persisting it and updating the views happen in onNightModeChanged.
        nightModeHelper.setNightMode(!nightModeHelper.getNightMode());
    }

    @Subscribe
    public void showPhotoEvent(ShowPhotoEvent event) {
        // Taps during item animations are ignored, since the tapped view may still be moving.
        if (recyclerView.isAnimating()) {
            return;
        }
        PhotoViewActivity.start(this, event.url, event.saveUrl, event.view);
    }

    @Subscribe
    public void showDialogCommentEvent(DialogCommentEvent event) {
        // Needs the story for its comment settings, so nothing opens before the first response.
        if (recyclerView.isAnimating() || story == null) {
            return;
        }

        // Stops auto reading so the list doesn't move while comments are open.
        if (commentMode) {
            setAutoRead(commentMode = false);
        }

        // Highlight the dialog and scroll it into place
        getAdapter().highlightDialog(event.position);
        // The list scrolls to event.position + 1, with commentOffset, rather than to
        // event.position itself.
        layoutManager.scrollToPositionWithOffset(event.position + 1, commentOffset);

        // Added on every open; the listener removes itself once the back stack empties.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        // attach dialogComment
        Bundle bundle = new Bundle();
        bundle.putIntArray("FRAGMENT_CUSTOM_ANIMATION", new int[]{R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out});
        StoryCommentFragment dialogCommentFragment = StoryCommentFragment.newInstance(
                event.storyDialog, getAdapter().getLatestDialogIndex(),
                story.story.getDialog_comment_enable_count(), story.story.getDialog_comment_forbid_tips(), storyUuid);
        // Only a successful attach records the pending event and locks the list; otherwise the
        // listener and highlight stay until the back stack next changes.
        boolean showSuccess = FragmentHelper.attach(R.id.dialog_comment_fragment_container, getSupportFragmentManager(), dialogCommentFragment, bundle, true, true);
        if (showSuccess) {
            pendingDialogComment = event;
            recyclerView.setEnabled(false);
        }
    }

    @Override
    public final void onCommentCountChanged(int count) {
        // Writes the new count into the dialog being commented on and refreshes its row; with no
        // comment open this does nothing.
        if (pendingDialogComment != null) {
            pendingDialogComment.storyDialog.dialog.setComment_count(count);
            getAdapter().notifyCommentChanged(pendingDialogComment.position);
        }
    }

    @Subscribe
    public void showStoryPayActivity(StoryPayEvent event) {
        // Logged-out users go to landing; logged-in users reach the donate screen only if the last
        // response had donate data.
        if (!AccountManager.getInstance().isLoggedIn()) {
            LandingActivity.start(this);
        } else if (donateInfo != null) {
            StoryDonateActivity.start(this, event.storyUuid, donateInfo);
        }
    }

    @Subscribe
    public void showLandingActivity(LandingEvent event) {
        LandingActivity.start(this);
    }

    @Subscribe
    public void openLotteryEvent(LotteryEvent event) {
        // Lottery result decides the dialog: won shows the amount, lost shows the server's title
        // and description; a null result shows nothing.
        ApiCallback<LotteryResult> callback = new ApiCallback<LotteryResult>() {
            @Override
            public void onError(ApiError error) {
                ToastUtils.show(error.getMsg());
            }

            @Override
            public void onSuccess(LotteryResult result) {
                if (result == null) {
                    return;
                }
                if (result.isWon()) {
                    DialogFragmentHelper.show(LotteryWonDialog.newInstance(result.getAmount()), LotteryWonDialog.class, getSupportFragmentManager());
                } else {
                    DialogFragmentHelper.show(LotteryLostDialog.newInstance(result.getLost_title(), result.getLost_desc()), LotteryLostDialog.class, getSupportFragmentManager());
                }
            }
        };
        // The lottery is drawn for storyUuid with no extra parameters.
        HttpClient.post(ApiHelper.buildUrl(String.format("/v2/story/%s/share_lottery", storyUuid)), null, callback);
    }

    @Subscribe
    public void showStoryLikeStatusDialog(StoryLikeStatusEvent event) {
        // Reacting needs a login; otherwise the landing screen opens instead.
        if (AccountManager.getInstance().isLoggedIn()) {
            DialogFragmentHelper.show(StoryLikeDialog.newInstance(event.likeStatus), StoryLikeDialog.class, getSupportFragmentManager());
        } else {
            LandingActivity.start(this);
        }
    }

    @Subscribe
    public void changeStoryLikeStatusEvent(LikeStatusChangeEvent event) {
        getAdapter().updateLikeStatus(event.likeStatus);
    }

    @Subscribe
    public void storySubscribeEvent(SubscribeEvent event) {
        // Needs the story for the collection uuid, so nothing happens before the first response.
        if (story == null) {
            return;
        }

        if (AccountManager.getInstance().isLoggedIn()) {
            String uuid = story.collection.getUuid();
            LoadCallback<SubscribeResult> callback = new LoadCallback<SubscribeResult>() {
                @Override
                public void onError(ApiError error) {
                    ToastUtils.show(error.getMsg());
                }

                @Override
                public void onSuccess(SubscribeResult result) {
                    if (result != null) {
                        // Update the collection in both adapters and the story
                        getAdapter().setCollection(result.collection);
                        if (storyFragment != null) {
                            StoryFragmentAdapter storyFragmentAdapter = storyFragment.getAdapter();
                            CollectionInfo collection = result.collection;
                            storyFragmentAdapter.info.collection = collection;
                            storyFragmentAdapter.notifyItemChanged(0);
                        }
                        story.collection = result.collection;

                        if (result.collection.getIs_subscribed()) {
                            DialogFragmentHelper.show(SubscribeSuccessDialog.newInstance(), SubscribeSuccessDialog.class, getSupportFragmentManager());
                        } else {
                            ToastUtils.show(App.getContext().getString(R.string.subscribe_story_cancel_tips));
                        }

                        // Flags the account so other screens can tell subscriptions changed.
                        AccountManager.getInstance().setStorySubscribeChanged(true);
                    }
                }

                @Override
                public SubscribeResult createEntity() {
                    return new SubscribeResult();
                }
            };
            // event.subscribe chooses between the subscribe and unsubscribe endpoints for the same
            // collection uuid.
            HttpClient.submit(ApiHelper.buildUrl(String.format(event.subscribe ? "/v1/collection/%s/subscribe"
                    : "/v1/collection/%s/unsubscribe", uuid)), callback);
        } else {
            LandingActivity.start(this);
        }
    }

    /**
     * Callbacks from StoryPagerAdapter, run against this activity's views and story state.
     */
    protected class DialogListener implements StoryPagerAdapter.Callback {
        @Override
        public final void scrollTo(int position) {
            layoutManager.scrollToPositionWithOffset(position, topOffset);
        }

        @Override
        public void onProgress(int position) {
            // Position 0 shows progress 1, so the last dialog fills the bar set up in bindStory.
            progressBar.setProgress(position + 1);
        }

        @Override
        final public boolean shouldShowTimeUp() {
            // Opens TimeUpActivity and returns true only while the story hasn't ended and has
            // time-up actions; otherwise returns false.
            if (!storyEnded && story != null) {
                String timeUp = story.story.getTime_up_actions();
                if (!TextUtils.isEmpty(timeUp)) {
                    TimeUpActivity.start(StoryActivity.this, timeUp);
                    return true;
                }
            }
            return false;
        }

        @Override
        public final void onLoadPrevious(int position) {
            canLogRead = true;
            // Loads up to 20 dialogs before position: 35 asks for 15 to 35, 8 asks for 0 to 8; the
            // null tag keeps story state.
            int newStart = position - 20;
            if (newStart < 0) {
                newStart = 0;
            }

            if (!getAdapter().isRequestLoading()) {
                loadDialogs(storyUuid, newStart, position, false);
            }
        }

        @Override
        public final void onLoadNext(int position) {
            canLogRead = true;
            // A negative position asks for the default range (-1, -1); position 40 asks for 41 to
            // 61.
            int newStart = position < 0 ? -1 : position + 1;
            int newEnd = position < 0 ? -1 : (position + 1) + 20;

            // Forward loading runs only for that default range or once the story has ended, never
            // while a request is in flight, and also sends the read log.
            if (!getAdapter().isRequestLoading() && (storyEnded || newStart == -1)) {
                loadDialogs(storyUuid, newStart, newEnd, true);
                reportReadLog();
            }
        }

        @Override
        public final void loadRelative(final boolean scrollTo) {
            LoadCallback<RelativeStories> callback = new LoadCallback<RelativeStories>() {
                @Override
                public void onError(ApiError error) {
                    ToastUtils.show(error.getMsg());
                }

                @Override
                public final void onSuccess(RelativeStories data) {
                    // Once related stories arrive, scrollTo jumps to the adapter's last item if
                    // asked to.
                    getAdapter().setRelativeStory(data.stories);
                    if (scrollTo) {
                        int count = getAdapter().getItemCount();
                        if (count > 0) {
                            scrollTo(count - 1);
                        }
                    }
                }

                @Override
                public RelativeStories createEntity() {
                    // Overrides the key the related-stories entity uses for uuids.
                    return new RelativeStories() {
                        @Override
                        public String getUuidKey() {
                            return "recommend_story_uuid";
                        }
                    };
                }
            };

            HttpClient.load(ApiHelper.buildUrl(String.format("/v2/story/%s/relative_story", storyUuid)), callback);
        }

        @Override
        public final void onAutoReadDelayChanged(long delay, boolean click) {
            // Any delay change also turns on read logging, so a story opened at a dialog starts
            // reporting.
            autoReadDelay = delay;
            canLogRead = true;

            // Reading on by tapping hides the toolbar
            if (click) {
                dialogReadCount++;
                toggleHeader(false);
            }
        }

        @Override
        public final void onDialogShown(int position, StoryDialog storyDialog) {
            // The comment guide needs a pending guide, a story, at least 5 tap advances and a
            // non-image dialog of at most 20 characters with at least 5 comments, e.g. 12
            // characters and 8 comments.
            int textLength = storyDialog.dialog.getText().length();
            boolean guideCompleted = PreferenceHelper.getInstance().getBoolean("dialog_comment_guide_completed");
            String type = storyDialog.dialog.getType();
            int commentCount = storyDialog.dialog.getComment_count();

            // Show the comment guide on a short, much-commented text dialog
            if (story != null && !guideCompleted && dialogReadCount >= 5 && textLength <= 20 && commentCount >= 5 && !TextUtils.equals(type, "image")) {
                if (commentMode) {
                    setAutoRead(commentMode = false);
                }
                // The list stays disabled until the guide dialog's dismiss listener enables it.
                recyclerView.setEnabled(false);
                guideDialog.show(storyDialog, story.story.getStyle(), position, nightModeHelper.getNightMode());
            }
        }

        @Override
        public final void onDialogComment(StoryDialog storyDialog, int position) {
            showDialogCommentEvent(new DialogCommentEvent(storyDialog, position));
            // Once a comment has been opened, later responses no longer carry the requested
            // dialog.
            dialogUuid = null;
        }

        @Override
        public final void onReachEnd() {
            reportReadLog();
        }

        @Override
        public void onHideComment() {
            // Ends long-press auto reading and hides the tap guide along with it.
            setAutoRead(commentMode = false);
            clickGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Fires when the comment fragment leaves; an empty back stack restores scrolling, the
     * highlight and the pending event.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public final void onBackStackChanged() {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                // The comment fragment is gone
                recyclerView.setEnabled(true);

                getSupportFragmentManager().removeOnBackStackChangedListener(this);

                getAdapter().resetDialogHighlight();
                pendingDialogComment = null;
            }
        }
    };

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Holds whether auto reading was running at touch-down, since onDown clears commentMode
         * before onSingleTapUp runs.
         */
        private boolean stoppedOnDown;

        @Override
        public boolean onDown(MotionEvent e) {
            stoppedOnDown = commentMode;
            if (commentMode) {
                setAutoRead(commentMode = false);
            }
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
            // A negative distanceY means the finger moves down, scrolling back toward earlier
            // dialogs, which brings the toolbar back.
            if (distanceY < 0) {
                toggleHeader(true);
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap that stopped auto reading does only that; otherwise the tap tells the adapter
            // to read on.
            if (stoppedOnDown || commentMode) {
                setAutoRead(commentMode = false);
            } else {
                getAdapter().setAutoRead(true);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Starts auto reading and marks it as long-press driven, so onResume restarts it after
            // a pause.
            setAutoRead(commentMode = true);
        }
    }

    private interface AutoReadCallback {
        void onAutoRead();
    }

    // Drives auto reading while enabled
    private static final class AutoReadHandler extends Handler {
        static final int AUTO_READ_CODE = 100;
        private AutoReadCallback callback;
        boolean enabled = true;

        public AutoReadHandler(AutoReadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (enabled) {
                callback.onAutoRead();
            }
        }
    }
}
