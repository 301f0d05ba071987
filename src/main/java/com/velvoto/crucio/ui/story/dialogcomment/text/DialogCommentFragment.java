/*
 * Hosts the comment screen for one story dialog line: a header with the line and an optional image
 * preview, two tabs of DialogCommentListFragment lists for text and audio comments, an add-comment
 * bar and an audio record button. The factory serialises the dialog and story beans to JSON in the
 * arguments, which DialogCommentPresenterImpl receives in the override b. a(View, Bundle) wires
 * listeners, the recorder and the tabs, then starts the presenter, which calls back bindDialog,
 * updateCommentCounts and updateLikeState. Child lists and dialogs reach this fragment through
 * EventBus events handled by its @Subscribe methods after registration in onResume. While audio is
 * being recorded, the dialog text shows in a bubble popup and the root layout is dimmed.
 */
package com.velvoto.crucio.ui.story.dialogcomment.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.r;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.StoryBean;
import com.velvoto.crucio.bean.internal.DialogExtendBean;
import com.velvoto.crucio.events.CommentAddEvent;
import com.velvoto.crucio.events.CommentImageHasVipEvent;
import com.velvoto.crucio.events.CommentReportEvent;
import com.velvoto.crucio.events.GalleryEvent;
import com.velvoto.crucio.events.LandingEvent;
import com.velvoto.crucio.events.DialogCountEvent;
import com.velvoto.crucio.events.RemoveCommentEvent;
import com.velvoto.crucio.events.CommentBottomSheetEvent;
import com.velvoto.crucio.events.CommentDialogEvent;
import com.velvoto.crucio.events.CommentLikedEvent;
import com.velvoto.crucio.manager.AccountManager;
import com.velvoto.crucio.manager.PreferenceManager;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.crop.CropHelper;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.story.widget.DialogCommentPopup;
import com.velvoto.crucio.ui.story.dialog.CommentImageHasVipDialog;
import com.velvoto.crucio.ui.story.dialog.CommentDialog;
import com.velvoto.crucio.ui.story.dialog.ReportBottomCommentDialog;
import com.velvoto.crucio.ui.story.dialog.ReportDialog;
import com.velvoto.crucio.ui.story.dialogcomment.list.DialogCommentListFragment;
import com.velvoto.crucio.ui.story.dialogcomment.base.DialogCommentPresenter;
import com.velvoto.crucio.ui.story.dialogcomment.text.DialogCommentContract.DialogCommentView;

import java.io.File;

import li.etc.mediapicker.PickerActivity;
import li.etc.mediarecorder.widget.AudioRecordButton;
import li.etc.mediarecorder.widget.AudioRecordHelper;
import li.etc.skycommons.bus.EventBusUtil;
import li.etc.skycommons.fragment.FragmentUtil;
import li.etc.skycommons.io.StorageUtil;
import li.etc.skywidget.FragmentTabHelper;
import li.etc.skywidget.SkyStateButton;

import org.greenrobot.eventbus.Subscribe;

public class DialogCommentFragment extends BaseFragment implements DialogCommentView, FragmentTabHelper.TabListener {
    /**
     * Created lazily; read it through getCommentPopup rather than directly.
     */
    private DialogCommentPopup bubblePopup;
    /**
     * Built in a(View, Bundle); showCommentDialogEvent opens it and the request-code-52 result
     * feeds it an image.
     */
    private CommentDialog commentDialog;
    private ImageView triangleView;
    private SkyStateButton previewButton;
    private SkyStateButton commentCountButton;
    private SkyStateButton audioCountButton;
    private SkyStateButton likeCountButton;
    private View navigationLikeView;

    private View addCommentLayout;

    /**
     * Owns the two list tabs; its saved state goes through e(Bundle) and h(Bundle).
     */
    private final FragmentTabHelper tabHelper = new FragmentTabHelper();

    DialogCommentPresenter presenter;
    AudioRecordButton audioRecordButton;
    View rootLayout;
    /**
     * Holds the last like state passed to updateLikeState.
     */
    boolean liked;

    /**
     * The uuid is also stored on its own so a(View, Bundle) can build both list tabs without
     * parsing the dialog JSON.
     */
    public static DialogCommentFragment newInstance(DialogExtendBean dialogExtendBean, StoryBean storyBean) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_dialog_uuid", dialogExtendBean.dialog.getUuid());
        bundle.putString("bundle_dialog", JSON.toJSONString(dialogExtendBean));
        bundle.putString("bundle_story", JSON.toJSONString(storyBean));

        DialogCommentFragment fragment = new DialogCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        presenter = new DialogCommentPresenterImpl(getArguments(), this);
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story_dialog_comment_common, container, false);
    }

    @Override
    public final void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // One listener instance serves both the view_group and cancel views.
        DialogCommentSectionClickListener listener = new DialogCommentSectionClickListener(this);

        view.findViewById(R.id.view_group).setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(listener);

        view.findViewById(R.id.more).setOnClickListener(new MoreClickListener(this));

        triangleView = view.findViewById(R.id.triangle_view);
        previewButton = view.findViewById(R.id.preview);

        rootLayout = view.findViewById(R.id.root_layout);
        addCommentLayout = view.findViewById(R.id.add_dialog_comment_layout);

        TextView textView = view.findViewById(R.id.add_comment_text_view);
        textView.setText(App.getContext().getString(R.string.dialog_comment_hint));
        textView.setOnClickListener(AddTextClickListener.INSTANCE);

        view.findViewById(R.id.add_comment_image_view).setOnClickListener(AddImageClickListener.INSTANCE);

        // A new dialog is made each time the view is built, tied to the current activity.
        commentDialog = new CommentDialog(getActivity());
        audioRecordButton = view.findViewById(R.id.record_button);
        AudioRecordButton button = audioRecordButton.setStateTexts(App.getContext().getString(R.string.dialog_comment_audio_record_state_normal),
                App.getContext().getString(R.string.dialog_comment_audio_record_state_recording),
                App.getContext().getString(R.string.dialog_comment_audio_record_state_cancelable));
        // Recordings go to an "audio_upload" folder under the storage directory, created when
        // missing.
        File storageDir = StorageUtil.getStorageDir(App.getContext(), true);
        File uploadDir = new File(storageDir, "audio_upload");
        if (!uploadDir.exists()) {
            uploadDir.mkdirs();
        }
        // isEnable makes recording depend on login; when it returns false, onRecordDisabled sends
        // the user to the landing screen.
        button.setOutputDirectory(uploadDir.getAbsolutePath(), true).recordListener =
                new AudioRecordHelper.RecordListener(getActivity(), audioRecordButton) {
                    @Override
                    public final boolean isEnable() {
                        return AccountManager.getInstance().isLoggedIn();
                    }

                    @Override
                    public final void onRecordDisabled() {
                        LandingActivity.start(DialogCommentFragment.this.getActivity());
                    }

                    @Override
                    public final void onRecordStart() {
                        super.onRecordStart();

                        // The presenter hears about the start before the bubble and dim background
                        // are shown.
                        presenter.onRecordStart();

                        setRecordingState(true);
                    }

                    @Override
                    public final void onRecordStopped() {
                        super.onRecordStopped();

                        setRecordingState(false);
                    }

                    @Override
                    public final void onRecordCancelled() {
                        super.onRecordCancelled();

                        setRecordingState(false);
                    }

                    @Override
                    public final void onRecordFinished(String path, long duration) {
                        super.onRecordFinished(path, duration);

                        // The presenter gets the file path and duration to upload; each of the
                        // stop, cancel and finish callbacks then restores the normal UI.
                        presenter.uploadAudio(path, duration);

                        setRecordingState(false);
                    }
                };

        commentCountButton = view.findViewById(R.id.dialog_comment_count);
        audioCountButton = view.findViewById(R.id.dialog_audio_count);

        likeCountButton = view.findViewById(R.id.dialog_like_count);
        navigationLikeView = view.findViewById(R.id.navigation_dialog_like);
        navigationLikeView.setOnClickListener(new NavigationLikeClickListener(this));

        View tabLayout = view.findViewById(R.id.tab_layout);
        // The tab views live in tab_layout and the list fragments go into
        // comment_fragment_container; this fragment is the tab listener.
        tabHelper.init(getActivity(), getChildFragmentManager(), tabLayout, R.id.comment_fragment_container, this);
        // Both tabs use the same dialog uuid; only the type differs, which chooses the empty
        // layout in the list fragment.
        tabHelper.addTab(R.id.navigation_dialog_comment, DialogCommentListFragment.newInstance(getArguments().getString("bundle_dialog_uuid"), "comment"));
        tabHelper.addTab(R.id.navigation_dialog_audio, DialogCommentListFragment.newInstance(getArguments().getString("bundle_dialog_uuid"), "audio"));

        // Runs before tabHelper.setup() so the first tab and text mode are set when the tabs are
        // built.
        setTabHostCurrentItem(0);
        tabHelper.setup();

        // Started last because its callbacks such as bindDialog and updateCommentCounts touch
        // views found above.
        presenter.start();
    }

    @Override
    public final void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        tabHelper.restoreInstanceState(savedInstanceState);
    }

    @Override
    public final void h(Bundle outState) {
        super.h(outState);
        tabHelper.saveInstanceState(outState);
    }

    @Override
    public void onTabClick(View tabView) {
        // The audio tab shows the record button; any other tab shows the text/image add-comment
        // bar.
        setAudioMode(tabView.getId() == R.id.navigation_dialog_audio);
    }

    @Override
    public final boolean canSwitchTab(int position) {
        return true;
    }

    @Override
    public final void onTabSelected(int position) {
    }

    /**
     * Exactly one of the add-comment bar and the record button is visible at a time.
     */
    private void setAudioMode(boolean isAudio) {
        addCommentLayout.setVisibility(isAudio ? View.GONE : View.VISIBLE);
        audioRecordButton.setVisibility(isAudio ? View.VISIBLE : View.GONE);
    }

    static void postShowCommentEvent() {
        CommentDialogEvent event = new CommentDialogEvent();
        org.greenrobot.eventbus.c.a().d(event);
    }

    /**
     * Passes true to the event; showCommentDialogEvent branches on event.openGallery to choose
     * showWithImage over showReply.
     */
    static void postShowImageCommentEvent() {
        CommentDialogEvent event = new CommentDialogEvent(true);
        org.greenrobot.eventbus.c.a().d(event);
    }

    final DialogCommentPopup getCommentPopup() {
        if (bubblePopup == null) {
            bubblePopup = new DialogCommentPopup(getActivity());
        }

        return bubblePopup;
    }

    // While recording, the dialog text is shown in a bubble and the background is dimmed.
    private void setRecordingState(boolean recording) {
        // Night mode picks the dim colour: fade_black_95 when set, fade_white_95 otherwise.
        boolean isNightMode = PreferenceManager.getInstance().getBoolean("STORY_NIGHT_MODE");
        if (recording) {
            DialogCommentPopup popup = getCommentPopup();
            AudioRecordButton button = audioRecordButton;
            DialogExtendBean dialogExtendBean = presenter.getDialogExtendBean();
            int style = presenter.getStoryBean().getStyle();

            // The guard keeps a repeated start from re-showing or restyling a bubble that is
            // already up.
            if (!popup.popupWindow.isShowing()) {
                int background;
                int textColor;

                // Role 1 gets right-side bubbles, any other role left-side; style 2 selects the qq
                // drawables, any other style the weixin ones. Example: role 1 with style 2 gives
                // the qq right background with white text, while role 3 with style 1 gives the
                // weixin left background with black text.
                switch (dialogExtendBean.role) {
                    case 1:
                        if (style == 2) {
                            background = R.drawable.bg_story_dialog_qq_right_text_light;
                            textColor = R.color.white;
                        } else {
                            background = R.drawable.bg_story_dialog_weixin_right_text_light;
                            textColor = R.color.black;
                        }
                        break;
                    default:
                        if (style == 2) {
                            background = R.drawable.bg_story_dialog_qq_left_text_light;
                        } else {
                            background = R.drawable.bg_story_dialog_weixin_left_text_light;
                        }
                        textColor = R.color.black;
                        break;
                }

                // The bubble is centred over the record button and carries the dialog's own text.
                popup.textView.setVisibility(View.VISIBLE);
                popup.textView.setBackgroundResource(background);
                popup.textView.setTextColor(android.support.v4.content.c.c(App.getContext(), textColor));
                popup.textView.setText(dialogExtendBean.dialog.getText());
                popup.popupWindow.showAtLocation(button, Gravity.CENTER, 0, 0);
            }

            rootLayout.setBackgroundColor(android.support.v4.content.c.c(App.getContext(), isNightMode ? R.color.fade_black_95 : R.color.fade_white_95));
        } else {
            // Leaving recording dismisses the bubble only if it is showing, then clears the
            // dimming to transparent.
            DialogCommentPopup popup = getCommentPopup();
            if (popup.popupWindow.isShowing()) {
                popup.popupWindow.dismiss();
            }

            rootLayout.setBackgroundColor(android.support.v4.content.c.c(App.getContext(), android.R.color.transparent));
        }
    }

    @Override
    public final void a(int requestCode, String[] permissions, int[] grantResults) {
        super.a(requestCode, permissions, grantResults);

        // The record button gets the permission results so it can act on its own permission
        // request.
        audioRecordButton.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);

        // Every result goes to tabHelper first, whatever its request code.
        tabHelper.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 52:
                // Needs RESULT_OK and a non-null data URI; if the comment dialog has closed in the
                // meantime, the picked image is dropped.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    if (commentDialog.isShowing()) {
                        commentDialog.setImageUri(data.getData());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void bindDialog(DialogExtendBean dialogExtendBean) {
        RelativeLayout.LayoutParams triangleLayoutParams = (RelativeLayout.LayoutParams) triangleView.getLayoutParams();
        RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams) previewButton.getLayoutParams();

        // Role 2 and above puts the arrow and preview on the left; roles below 2 put them on the
        // right.
        if (dialogExtendBean.role >= 2) {
            triangleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            // Setting the opposite rule to 0 clears it, since these params keep rules from an
            // earlier binding.
            triangleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            previewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            previewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            triangleView.setImageResource(R.drawable.ic_dialog_comment_arrow_left);
        } else {
            triangleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            triangleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);

            previewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            previewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);

            triangleView.setImageResource(R.drawable.ic_dialog_comment_arrow_right);
        }

        // Reassigning the params makes the changed alignment rules take effect.
        triangleView.setLayoutParams(triangleLayoutParams);
        previewButton.setLayoutParams(previewLayoutParams);

        if (dialogExtendBean.dialog.getImage() != null) {
            previewButton.setVisibility(View.VISIBLE);

            r.l(previewButton).a(1f).b(300L).a(300L).b();

            previewButton.setOnClickListener(new PreviewClickListener(this));
        } else {
            // INVISIBLE, not GONE, so the preview keeps its space and the header layout does not
            // shift.
            previewButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Used during view setup before tabHelper.setup(); it selects tab 0 and puts the bottom bar
     * into text mode.
     */
    @Override
    public void setTabHostCurrentItem(int position) {
        tabHelper.setCurrentTabPosition(0);
        setAudioMode(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The @Subscribe methods below receive events only after this registration.
        EventBusUtil.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        org.greenrobot.eventbus.c.a().c(this);
    }

    /**
     * Dismisses the comment dialog and stops the presenter, then marks the tab helper inactive,
     * all before super.e().
     */
    @Override
    public final void e() {
        if (commentDialog != null) {
            commentDialog.dismiss();
        }

        presenter.stop();

        tabHelper.active = false;

        super.e();
    }

    @Subscribe
    public void showGallery(GalleryEvent event) {
        PickerActivity.start(this, CropHelper.createPickerOptions(false));
    }

    @Subscribe
    public void showCommentHasVipDialogEvent(CommentImageHasVipEvent event) {
        FragmentUtil.showDialog(CommentImageHasVipDialog.newInstance(), CommentImageHasVipDialog.class, getFragmentManager());
    }

    @Subscribe
    public void showCommentReportDialogEvent(CommentReportEvent event) {
        FragmentUtil.showDialog(ReportDialog.newInstance(event.commentUuid, 3, true, 3, 1, 4, 2, 6),
                ReportDialog.class, getFragmentManager());
    }

    @Subscribe
    public void showCommentDialogEvent(CommentDialogEvent event) {
        // Posting a comment needs a login; logged-out users go to the landing screen instead.
        if (!AccountManager.getInstance().isLoggedIn()) {
            LandingActivity.start(getActivity());
            return;
        }

        // A second request while the dialog is open is ignored, so its current content is kept.
        if (commentDialog.isShowing()) {
            return;
        }

        if (event.openGallery) {
            commentDialog.showWithImage();
        } else {
            commentDialog.showReply(event.replyComment, event.replyHint);
        }
    }

    @Subscribe
    public void addNormalCommentEvent(CommentAddEvent event) {
        presenter.addComment(event);
    }

    @Subscribe
    public void removeCommentEvent(RemoveCommentEvent event) {
        // Builds a confirmation; only the delete choice carries RemoveCommentClickListener, which
        // gets the event naming the comment.
        android.support.v7.app.d.a builder = new android.support.v7.app.d.a(getActivity());
        builder.a(R.string.comment_remove_dialog_message);
        builder.a(R.string.delete, new RemoveCommentClickListener(this, event));
        builder.b(R.string.cancel, null);
        builder.b().show();
    }

    @Subscribe
    public void commentLikedEvent(CommentLikedEvent event) {
        // Liking needs a login; otherwise the landing screen opens and no like is sent.
        if (AccountManager.getInstance().isLoggedIn()) {
            presenter.likeComment(event.liked, event.commentUuid);
        } else {
            LandingActivity.start(getActivity());
        }
    }

    @Subscribe
    public void showCommentBottomSheetEvent(CommentBottomSheetEvent event) {
        FragmentUtil.showDialog(ReportBottomCommentDialog.newInstance(event.commentUuid, event.authorUuid, event.comment, true),
                ReportBottomCommentDialog.class, getFragmentManager());
    }

    @Subscribe
    public void showLanding(LandingEvent event) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            LandingActivity.start(getActivity());
        }
    }

    @Subscribe
    public void updateDialogCount(DialogCountEvent event) {
        // totalCount counts all comments, audio ones included; updateCommentCounts splits it.
        updateCommentCounts(event.totalCount, event.audioCount);
    }

    @Override
    public final void updateCommentCounts(int dialogCount, int audioCount) {
        // Text comments are the total minus audio: total 12 with 5 audio gives 7. If audio exceeds
        // the total, the difference is negative and "0" is shown.
        int commentCount = dialogCount - audioCount;

        commentCountButton.setText(commentCount > 0 ? String.valueOf(commentCount) : "0");
        audioCountButton.setText(audioCount > 0 ? String.valueOf(audioCount) : "0");
    }

    @Override
    public final void updateLikeState(int count, boolean isLiked) {
        liked = isLiked;

        navigationLikeView.setActivated(isLiked);
        // Counts of zero or below are shown as "0".
        likeCountButton.setText(count > 0 ? String.valueOf(count) : "0");
    }
}
