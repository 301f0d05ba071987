/*
 * Shows a like/dislike panel for one collection, identified by the uuid and name passed through
 * start. onCreate reads the extras, binds the views and calls loadStatus, whose result is kept in
 * likeStatus and drawn by renderStatus. Taps on the two buttons go through toggleStatus. It
 * changes likeStatus and its counts locally, sends the new state with updateLikeStatus, and on
 * success renders it and shows a toast. Every request is held in compositeDisposable, which
 * onDestroy clears.
 */
package com.velvoto.crucio.ui.story.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ToastHelper;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.network.api.CollectionApi;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.ui.report.common.ReportDialog;

import com.velvoto.crucio.rx.RxSchedulers;

import com.velvoto.crucio.network.exception.ApiErrorHelper;

import response.ApiResponse;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import model.LikeStatus;

import text.StringUtil;

import report.ReportInfo;

import anim.ScaleAnimator;

import li.etc.skycommons.os.FragmentHelper;
import li.etc.skycommons.os.WindowHelper;

public class StoryTagLikeStatusActivity extends BaseActivity {
    public String collectionUuid;
    public String collectionName;
    public CompositeDisposable compositeDisposable;

    public View likeView;
    public View dislikeView;
    public TextView likeCountView;
    public TextView dislikeCountView;
    public View likeIcon;
    public View dislikeIcon;

    /**
     * Null until loadStatus succeeds; toggleStatus ignores taps while it is null, so the buttons
     * do nothing if the first load fails.
     */
    @Nullable
    public LikeStatus likeStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        WindowHelper.setupSystemBars(getWindow(), 0, 0, false, false);

        // getExtras is used without a null check, so the activity must be launched with both
        // extras set, as start does.
        Bundle bundle = getIntent().getExtras();
        collectionUuid = bundle.getString("bundle_collection_uuid");
        collectionName = bundle.getString("bundle_name");
        compositeDisposable = new CompositeDisposable();

        likeView = findViewById(R.id.like_view);
        dislikeView = findViewById(R.id.dislike_view);
        likeCountView = findViewById(R.id.like_count_view);
        dislikeCountView = findViewById(R.id.dislike_count_view);
        likeIcon = findViewById(R.id.like_icon_view);
        dislikeIcon = findViewById(R.id.dislike_icon_view);

        likeView.setOnClickListener(this::onLikeClick);
        dislikeView.setOnClickListener(this::onDislikeClick);
        findViewById(R.id.cancel).setOnClickListener(this::onCloseClick);
        findViewById(R.id.toolbar_action_report).setOnClickListener(this::showReportDialog);

        loadStatus();
    }

    private void showReportDialog(View view) {
        FragmentHelper.showDialog(ReportDialog.newInstance(ReportInfo.forCollection(collectionUuid, collectionName), ReportInfo.TYPE_COLLECTION), ReportDialog.class, getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes pending load and update requests, so their callbacks no longer touch
        // this activity's views after it is destroyed.
        compositeDisposable.clear();
    }

    private void onLikeClick(View view) {
        toggleStatus(true);
    }

    private void onDislikeClick(View view) {
        toggleStatus(false);
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Keeps its own copy of the server's values so toggleStatus can change the counts in place,
     * then draws the received status.
     */
    private void updateStatus(LikeStatus status) throws Throwable {
        likeStatus = new LikeStatus();
        likeStatus.status = status.status;
        likeStatus.likeCount = status.likeCount;
        likeStatus.dislikeCount = status.dislikeCount;
        renderStatus(status, 0);
    }

    public final void loadStatus() {
        Disposable disposable = CollectionApi.getLikeStatus(collectionUuid, collectionName)
                .compose(RxSchedulers.INSTANCE::applySchedulers)
                .subscribe(this::updateStatus, ApiErrorHelper.errorConsumer(ToastHelper::showMessage));

        compositeDisposable.add(disposable);
    }

    /**
     * Applies the tap locally before the request is sent. The switch adjusts the counts from the
     * old status, then the status flips. Tapping like from dislike with 3 likes and 5 dislikes
     * gives like with 4 and 4; tapping like again gives unset with 3 likes. Dislike mirrors this,
     * and any other status string is handled as unset.
     */
    public final void toggleStatus(boolean isLike) {
        if (likeStatus == null) {
            return;
        }

        // Snapshot taken before the counts change; it is put back into likeStatus if the request
        // fails.
        final LikeStatus previous = new LikeStatus();
        previous.status = likeStatus.status;
        previous.likeCount = likeStatus.likeCount;
        previous.dislikeCount = likeStatus.dislikeCount;

        if (isLike) {
            switch (likeStatus.status) {
                case "like":
                    likeStatus.likeCount -= 1;
                    break;
                case "dislike":
                    likeStatus.likeCount += 1;
                    likeStatus.dislikeCount -= 1;
                    break;
                default:
                    likeStatus.likeCount += 1;
                    break;
            }

            likeStatus.status = StringUtil.areEqual(likeStatus.status, "like") ? "unset" : "like";
        } else {
            switch (likeStatus.status) {
                case "like":
                    likeStatus.dislikeCount += 1;
                    likeStatus.likeCount -= 1;
                    break;
                case "dislike":
                    likeStatus.dislikeCount -= 1;
                    break;
                default:
                    likeStatus.dislikeCount += 1;
                    break;
            }

            likeStatus.status = StringUtil.areEqual(likeStatus.status, "dislike") ? "unset" : "dislike";
        }

        // Both buttons stay disabled until the request ends either way, so a second tap can't
        // change likeStatus while the first update is in flight.
        likeView.setEnabled(false);
        dislikeView.setEnabled(false);

        // The mutated object is captured for the success callback, which renders exactly the state
        // that was sent.
        final LikeStatus status = likeStatus;
        Disposable disposable = CollectionApi.updateLikeStatus(collectionUuid, collectionName, status)
                .compose(RxSchedulers.INSTANCE::applySchedulers)
                .doOnError(throwable -> likeStatus = previous)
                .doFinally(this::enableButtons)
                .subscribe(resp -> onLikeResponse(status, resp), ApiErrorHelper.errorConsumer(ToastHelper::showMessage));

        compositeDisposable.add(disposable);
    }

    private void enableButtons() throws Throwable {
        likeView.setEnabled(true);
        dislikeView.setEnabled(true);
    }

    /**
     * The new state is drawn only after the server accepts the change. A toast follows for like
     * and a different one for dislike, and none for unset.
     */
    private void onLikeResponse(LikeStatus status, ApiResponse response) throws Throwable {
        renderStatus(status, 50);

        switch (status.status) {
            case "like":
                ToastHelper.show(2131560018, 0);
                break;
            case "dislike":
                ToastHelper.show(2131560017, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the uuid and name under the keys that onCreate reads back.
     */
    public static void start(Activity activity, @NonNull String collectionUuid, @NonNull String collectionName) {
        Intent intent = new Intent(activity, StoryTagLikeStatusActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5);
        intent.putExtra("bundle_collection_uuid", collectionUuid);
        intent.putExtra("bundle_name", collectionName);
        activity.startActivity(intent);
    }

    /**
     * Like or dislike activates only its own button and passes 1.5 to ScaleAnimator.scale for its
     * icon; unset deactivates both. Each count label shows the number when it is above zero and a
     * prompt string otherwise, so 0 likes reads as the prompt rather than 0.
     */
    public final void renderStatus(LikeStatus status, long duration) {
        switch (status.status) {
            case "like":
                likeView.setActivated(true);
                dislikeView.setActivated(false);
                ScaleAnimator.scale(likeIcon, 1.5f);
                break;
            case "dislike":
                likeView.setActivated(false);
                dislikeView.setActivated(true);
                ScaleAnimator.scale(dislikeIcon, 1.5f);
                break;
            default:
                likeView.setActivated(false);
                dislikeView.setActivated(false);
                break;
        }

        likeCountView.setText(status.likeCount > 0 ?
                App.getContext().getString(R.string.like_story_end_view_like_hint, status.likeCount) :
                App.getContext().getString(R.string.like_story_end_view_like_click_hint)
        );

        dislikeCountView.setText(status.dislikeCount > 0 ?
                App.getContext().getString(R.string.like_story_end_view_dislike_hint, status.dislikeCount) :
                App.getContext().getString(R.string.like_story_end_view_dislike_click_hint)
        );
    }
}
