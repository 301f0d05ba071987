/*
 * Builds a three-page notification screen (comments, likes, system) as a ViewPager tied to a
 * SmartTabLayout, and subscribes to EventBus so that clicks on those pages become navigation,
 * dialogs and comment posts. onAttach keeps the host activity as HomeCallback and
 * NotifyCountListener when it implements them. onViewCreated then builds the pager, finds the
 * three badge views, creates the shared comment dialog and can jump to a tab named in the
 * "bundle_jump_link_path" argument. Registration on the bus happens in onResume, so the subscriber
 * methods only get events after the view has been set up. Count events redraw the badges and tell
 * the listener; CommentAddEvent posts a comment with a loading dialog; an image picked in the
 * gallery comes back through onActivityResult into the open comment dialog.
 */
package com.velvoto.crucio.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.p;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.CommentAddEvent;
import com.velvoto.crucio.events.CommentImageHasVipEvent;
import com.velvoto.crucio.events.GalleryEvent;
import com.velvoto.crucio.events.NotifyCountEvent;
import com.velvoto.crucio.events.NotifyStoryCommentEvent;
import com.velvoto.crucio.events.PhotoEvent;
import com.velvoto.crucio.events.ProfileEvent;
import com.velvoto.crucio.events.SpecialEnterancesWebEvent;
import com.velvoto.crucio.events.StoryCommentEvent;
import com.velvoto.crucio.events.StoryEvent;
import com.velvoto.crucio.events.SystemCoWritingEvent;
import com.velvoto.crucio.events.SystemStoryEvent;
import com.velvoto.crucio.manager.StateManager;
import unnamed.CommentResponse;
import com.velvoto.crucio.model.base.ResponseModel;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.tools.LinkRouter;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.crop.CropHelper;
import com.velvoto.crucio.ui.notify.NotifyCommentFragment;
import com.velvoto.crucio.ui.notify.NotifyLikeFragment;
import com.velvoto.crucio.ui.notify.NotifySystemFragment;
import com.velvoto.crucio.ui.others.PhotoViewActivity;
import com.velvoto.crucio.ui.profile.ProfileFragment;
import com.velvoto.crucio.ui.story.dialog.CommentDialog;
import com.velvoto.crucio.ui.story.dialog.CommentImageHasVipDialog;
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction;
import unnamed.StoryLauncher;
import com.velvoto.crucio.ui.story.storycomment.StoryCommentFragment;
import com.velvoto.crucio.feature.others.CommonJumpActivity;
import com.velvoto.crucio.ui.ugc.events.UgcPublishDetailEvent;
import com.velvoto.crucio.ui.ugc.invationcowriting.UgcInvitationCoWritingActivity;
import com.velvoto.crucio.view.dialog.LoadingDialogFragment;

import li.etc.mediapicker.PickerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotifyTabFragment extends BaseFragment {
    /**
     * Set in onViewCreated and read later by the runnable that onViewCreated posts for the tab
     * jump.
     */
    ViewPager viewPager;
    /**
     * Set only when the host activity implements HomeCallback, so every use checks for null.
     */
    private HomeCallback homeCallback;
    /**
     * Set only when the host activity implements NotifyCountListener; stays null otherwise, and
     * the count handler checks before calling it.
     */
    private NotifyCountListener countListener;
    /**
     * A new dialog is made on each onViewCreated and shared by the story-comment event and the
     * image result in onActivityResult; e() dismisses it.
     */
    private CommentDialog storyCommentDialog;
    /**
     * The three badge views are shown only for a positive count and hidden with GONE otherwise.
     */
    private TextView commentCountView;
    private TextView likeCountView;
    private TextView systemCountView;
    /**
     * Created lazily by getPagerAdapter, so a second onViewCreated reuses the same adapter.
     */
    private NotifyPagerAdapter pagerAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses getActivity() rather than the passed context, and returns early with both host
        // references unchanged when there is no activity.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof HomeCallback) {
            homeCallback = (HomeCallback) activity;
        }
        if (activity instanceof NotifyCountListener) {
            countListener = (NotifyCountListener) activity;
        }
    }

    @Override
    public void c_() {
        // Drops both host references taken in onAttach before delegating, so later count events
        // and view setup skip their calls to the activity.
        countListener = null;
        homeCallback = null;
        super.c_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notify_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads the root layout by the status bar height so the tabs sit below the bar.
        li.etc.skycommons.view.WindowUtil.applyStatusBarPadding(App.getContext(), view.findViewById(R.id.root_layout));

        viewPager = view.findViewById(R.id.view_pager);
        SmartTabLayout smartTabLayout = view.findViewById(R.id.tab_layout);
        // The adapter is set before setViewPager so the tab layout can build its tabs from the
        // adapter's page titles.
        viewPager.setAdapter(getPagerAdapter());
        smartTabLayout.setViewPager(viewPager);

        commentCountView = view.findViewById(R.id.notification_count_comment_view);
        likeCountView = view.findViewById(R.id.notification_count_like_view);
        systemCountView = view.findViewById(R.id.notification_count_system_view);
        // The dialog is built against the current activity, so it must be recreated whenever the
        // view is.
        storyCommentDialog = new CommentDialog(getActivity());

        // Posting defers setCurrentItem until after the current message has run; for example
        // "system" gives 2 and the pager opens on the system page, while -1 keeps the first page.
        int position = getJumpPagePosition();
        if (position >= 0) {
            new Handler().post(() ->
                    viewPager.setCurrentItem(position)
            );
        }

        if (homeCallback != null) {
            homeCallback.updateTabState(false, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        li.etc.skycommons.eventbus.EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        // State is saved on every pause, before the fragment leaves the bus and before super runs.
        StateManager.getInstance().save();
        EventBus.getDefault().c(this);
        super.onPause();
    }

    @Override
    public void e() {
        super.e();
        // Null check covers the case where the view, and so the dialog, was never created.
        if (storyCommentDialog != null) {
            storyCommentDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNotifyCountEvent(NotifyCountEvent event) {

        // For example commentCount 3 shows "3"; 0 or any negative value hides the badge so it
        // takes no space.
        if (event.commentCount > 0) {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(String.valueOf(event.commentCount));
        } else {
            commentCountView.setVisibility(View.GONE);
        }

        if (event.likeCount > 0) {
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText(String.valueOf(event.likeCount));
        } else {
            likeCountView.setVisibility(View.GONE);
        }

        if (event.systemCount > 0) {
            systemCountView.setVisibility(View.VISIBLE);
            systemCountView.setText(String.valueOf(event.systemCount));
        } else {
            systemCountView.setVisibility(View.GONE);
        }

        // The listener is told after all three badges are updated, on every count event, whether
        // or not a value changed.
        if (countListener != null) {
            countListener.onNotifyCountChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryComment(StoryCommentEvent event) {
        StoryCommentFragment.start(getActivity(), false, event.story);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNotifyStoryCommentDialog(NotifyStoryCommentEvent event) {
        // Relies on onViewCreated having created the dialog; it passes the story, comment and
        // dialog ids plus the user name straight through.
        storyCommentDialog.show(event.storyUuid, event.commentUuid, event.dialogUuid, event.userName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(StoryEvent event) {
        // The pending action carries only the dialog id; its other three values are null.
        StoryLauncher.openStory(getActivity(), event.story, new Story3PendingAction(null, event.dialogUuid, null, null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSystemStoryEvent(SystemStoryEvent event) {
        StoryLauncher.startCommonJump(getActivity(), event.storyUuid, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPublishDetailEvent(UgcPublishDetailEvent event) {
        CommonJumpActivity.openUgcCollection(getActivity(), event.uuid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showProfileEvent(ProfileEvent event) {
        ProfileFragment.start(getActivity(), event.userUuid);
    }

    /**
     * Declared without a thread mode, so EventBus delivers it on the thread that posted it.
     */
    @Subscribe
    public void showPhotoEvent(PhotoEvent event) {
        PhotoViewActivity.start(getActivity(), event.images, event.index, event.startRect, false);
    }


    @Subscribe
    public void addCommentEvent(CommentAddEvent event) {
        // Both the target id and the type are required; if either is null or empty the event is
        // dropped with no message.
        if (TextUtils.isEmpty(event.targetUuid) || TextUtils.isEmpty(event.type)) {
            return;
        }
        // Only "story" and "dialog" lead to a request; any other type falls to the default branch
        // and nothing happens.
        switch (event.type) {
            case "story":
                ApiUrl.addStoryComment(event.targetUuid, event.sourceUuid, event.content, event.replyCommentUuid, event.image, event.options,
                        new ApiCallback(getLifecycle()) {
                            @Override
                            public ResponseModel createModel() {
                                // The response is parsed into a CommentResponse, though onSuccess
                                // only shows a toast and ignores the returned object.
                                return new CommentResponse();
                            }

                            @Override
                            public void onSuccess(Object object) {
                                ToastUtils.show(App.getContext().getString(R.string.add_comment_success));
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                // The non-cancelable loading dialog opened here is paired with
                                // dismissLoading in onFinish, both on this fragment's
                                // FragmentManager.
                                LoadingDialogFragment.newInstance(false).showLoading(getFragmentManager());
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                LoadingDialogFragment.dismissLoading(getFragmentManager());
                            }

                            @Override
                            public void onError(ApiError error) {
                                // The server's error message is shown as a toast as it stands.
                                ToastUtils.show(error.getMsg());
                            }
                        });
                break;
            case "dialog":
                // Same flow as the story branch, but it posts to the dialog comment endpoint and
                // shows a different success string.
                ApiUrl.addDialogComment(event.targetUuid, event.sourceUuid, event.content, event.replyCommentUuid, event.image, event.options,
                        new ApiCallback(getLifecycle()) {
                            @Override
                            public ResponseModel createModel() {
                                return new CommentResponse();
                            }

                            @Override
                            public void onSuccess(Object object) {
                                ToastUtils.show(App.getContext().getString(R.string.add_dialog_comment_success));
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                LoadingDialogFragment.newInstance(false).showLoading(getFragmentManager());
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                LoadingDialogFragment.dismissLoading(getFragmentManager());
                            }

                            @Override
                            public void onError(ApiError error) {
                                ToastUtils.show(error.getMsg());
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void showGallery(GalleryEvent event) {
        // Starting the picker with this fragment routes its result back to this fragment's
        // onActivityResult, where it is handed to the comment dialog.
        PickerActivity.start(this, CropHelper.createPickerConfig(false));
    }

    @Subscribe
    public void showCommentHasVipDialogEvent(CommentImageHasVipEvent event) {
        // Shows the dialog on this fragment's FragmentManager, passing the dialog class to the
        // helper along with the new instance.
        li.etc.skycommons.view.DialogUtil.showDialog(CommentImageHasVipDialog.newInstance(), CommentImageHasVipDialog.class, getFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSpecialEnterancesWebEvent(SpecialEnterancesWebEvent event) {
        // The event URL is turned into a Uri as it stands and handed to the link router with the
        // current activity.
        LinkRouter.open(getActivity(), Uri.parse(event.url));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSystemCoWritingEvent(SystemCoWritingEvent event) {
        UgcInvitationCoWritingActivity.start(getActivity(), event.invitationUuid);
    }

    private NotifyPagerAdapter getPagerAdapter() {
        if (pagerAdapter == null) {
            // Uses the child fragment manager because the pages are nested inside this fragment
            // rather than the activity.
            pagerAdapter = new NotifyPagerAdapter(getChildFragmentManager());
        }
        return pagerAdapter;
    }

    // Maps the jump link path from the arguments to a tab index, -1 if there is none.
    private int getJumpPagePosition() {
        // Returns -1 when there are no arguments, the link is missing or empty, or it matches none
        // of the three cases; for example "comment_like" gives 1.
        if (getArguments() != null) {
            String link = getArguments().getString("bundle_jump_link_path");
            if (!TextUtils.isEmpty(link)) {
                switch (link) {
                    case "comment_new":
                        return 0;
                    case "comment_like":
                        return 1;
                    case "system":
                        return 2;
                }
            }
        }
        return -1;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picked for the open comment dialog
        if (requestCode == 52 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The image is applied only while the dialog is still showing; otherwise the picked
            // image is discarded.
            if (storyCommentDialog.isShowing()) {
                storyCommentDialog.setImageUri(data.getData());
            }
        }
    }

    /**
     * Implemented by the host activity and called after each NotifyCountEvent has redrawn the
     * badges.
     */
    public interface NotifyCountListener {
        void onNotifyCountChanged();
    }

    final private class NotifyPagerAdapter extends p {
        public NotifyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 1 or 2, including 0, gives the comment page, which matches
            // the default title and the 0 that getJumpPagePosition returns for "comment_new".
            switch (position) {
                case 1:
                    return new NotifyLikeFragment();
                case 2:
                    return new NotifySystemFragment();
                default:
                    return new NotifyCommentFragment();
            }
        }

        @Override
        public int getCount() {
            // Fixed at three pages, covering exactly the indices 0 to 2 that getJumpPagePosition
            // can return.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position mapping as getItem, so each tab label matches its
            // page.
            switch (position) {
                case 1:
                    return getString(R.string.like);
                case 2:
                    return getString(R.string.system);
                default:
                    return getString(R.string.comment);
            }
        }
    }
}
