/*
 * Acts as a transient loader that does not stay on screen once the story is found. It reads a
 * story uuid from its intent, fetches the story through StoryApi, converts it with StoryPresenter,
 * hands the model and any extra bundle to StoryJumpHelper.open, and finishes. On failure it either
 * shows an inflated offline view (error code 100) or shows a toast and finishes. The pending
 * request is kept as a Disposable and disposed in onDestroy.
 */
package com.velvoto.crucio.ui.story.scheme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.story.composite.StoryModel;
import com.velvoto.crucio.network.StoryApi;
import com.velvoto.crucio.network.response.exception.ExceptionHandler;
import com.velvoto.crucio.tools.ToastUtil;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.ui.story.story.presenter.StoryPresenter;

import io.reactivex.disposables.Disposable;

import li.etc.skycommons.os.StatusBarUtil;
import li.etc.skycommons.view.ViewUtil;
import li.etc.skyhttpclient.rx.RxHelper;

public class StoryJumpActivity extends BaseActivity {
    private ViewStub offlineViewStub;
    private StoryPresenter storyPresenter;
    private Disposable disposable;

    /**
     * The uuid goes under "bundle_story_uuid", which onCreate reads back. extraDataBundle is
     * attached only when non-null and reaches StoryJumpHelper.open unchanged.
     */
    public static Intent createIntent(Context context, String uuid, Bundle extraDataBundle) {
        Intent intent = new Intent(context, StoryJumpActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 3);

        Bundle bundle = new Bundle();
        bundle.putString("bundle_story_uuid", uuid);
        intent.putExtras(bundle);

        if (extraDataBundle != null) {
            intent.putExtra("bundle_extra_data", extraDataBundle);
        }
        return intent;
    }

    static void start(Context context, String uuid) {
        Intent intent = createIntent(context, uuid, null);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setupStatusBar(getWindow());
        setContentView(R.layout.activity_story_jump);

        Bundle bundle = getIntent().getExtras();
        String uuid = null;
        if (bundle != null) {
            try {
                uuid = bundle.getString("bundle_story_uuid");
                // An empty or missing uuid is turned into an exception, so the catch closes the
                // screen before any request starts.
                if (TextUtils.isEmpty(uuid)) {
                    throw new NullPointerException("story id null");
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }
        }

        offlineViewStub = findViewById(R.id.view_stub_offline);
        storyPresenter = new StoryPresenter();

        // The response passes through storyPresenter::buildStoryModel and runs with
        // RxHelper.defaultSchedulers(). It ends in onStoryLoaded or, wrapped by
        // ExceptionHandler.create, in onLoadError; the Disposable is kept for onDestroy.
        disposable = StoryApi.getStory(uuid, -1, -1).b(storyPresenter::buildStoryModel)
                .a(RxHelper.defaultSchedulers())
                .a(this::onStoryLoaded, ExceptionHandler.create(this::onLoadError));
    }

    private void onStoryLoaded(StoryModel storyModel) throws Exception {
        // This is null when createIntent got no extra bundle. finish follows so this screen is not
        // left behind the opened story.
        Bundle bundle = getIntent().getBundleExtra("bundle_extra_data");
        StoryJumpHelper.open(this, storyModel, bundle);
        finish();
    }

    private void onLoadError(String errorMessage, int errorCode) {
        // 加载失败时清除记录
        StoryJumpHelper.pendingModel = null;
        StoryJumpHelper.pendingExtra = null;

        // Code 100 keeps the activity open with the offline view and its cancel button; every
        // other code shows the message and closes.
        if (errorCode == 100) {
            // The isInflated check keeps a repeated code 100 error from inflating the stub twice,
            // since a ViewStub can be inflated only once.
            if (!ViewUtil.isInflated(offlineViewStub)) {
                View inflate = offlineViewStub.inflate();
                StatusBarUtil.setStatusBarContentPadding(inflate);
                TextView textView = inflate.findViewById(R.id.text_view);
                inflate.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
                textView.setText(errorMessage);
            }
        } else {
            ToastUtil.show(errorMessage);
            finish();
        }
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        storyPresenter = null;
        // Disposing stops a pending load from reaching onStoryLoaded or onLoadError after the
        // activity is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
