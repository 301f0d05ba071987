/*
 * Final publish step, in which the user shares a story to a chosen channel and the story is then
 * submitted. A channel tap fetches share info for the story and channel from the API. It then
 * resolves a share image URI and starts ShareActivity with a ShareBean built for that channel. A
 * returning result with request code 61 and RESULT_OK submits the story. Success hands the story
 * uuid back to the caller, while failure shows the server's message in a dialog. Every request is
 * held in mCompositeDisposable, which is disposed when the view is destroyed.
 */
package com.velvoto.crucio.ui.ugc.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.ShareInfo;
import com.velvoto.crucio.network.ApiClient;
import com.velvoto.crucio.network.AvatarUrlHelper;
import com.velvoto.crucio.network.response.exception.ResponseExceptionHandler;
import com.velvoto.crucio.rx.RxSchedulers;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.tools.ShareChannel;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.share.ShareUriProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import li.etc.skycommons.lang.StringUtil;
import li.etc.skyhttpclient.rx.RxTransformers;
import li.etc.skyshare.ShareActivity;
import li.etc.skyshare.bean.ShareBean;
import li.etc.skyshare.builder.ShareBeanBuilder;

public class UgcSubmitShareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Collects the share, image and submit subscriptions, so that results are dropped once the
     * view is gone.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private String mStoryUuid;
    private String mCoverUuid;
    private boolean mCoverRequired;

    /**
     * Starts the hosting activity for a result with request code 78. The story uuid, cover uuid
     * and cover flag travel as fragment arguments.
     */
    public static void startFragmentForResult(Activity launchActivity, String storyUuid, String coverUuid, boolean coverRequired) {
        Bundle activityParams = new Bundle();
        activityParams.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle arguments = new Bundle();
        arguments.putString("bundle_story_uuid", storyUuid);
        arguments.putString("bundle_cover_uuid", coverUuid);
        arguments.putBoolean("bundle_cover_required", coverRequired);

        FragmentLauncher.startFragmentForResult(
                launchActivity,
                78,
                UgcSubmitShareFragment.class.getName(),
                activityParams,
                arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_publish_share_submit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The arguments are read here and assumed non-null, since startFragmentForResult always
        // sets them.
        mStoryUuid = arguments.getString("bundle_story_uuid");
        mCoverUuid = arguments.getString("bundle_cover_uuid");
        mCoverRequired = arguments.getBoolean("bundle_cover_required", false);

        initToolbar(view);
        view.findViewById(R.id.share_qq_view).setOnClickListener(this);
        view.findViewById(R.id.share_qzone_view).setOnClickListener(this);
        view.findViewById(R.id.share_weixin_view).setOnClickListener(this);
        view.findViewById(R.id.share_weixin_line_view).setOnClickListener(this);
        view.findViewById(R.id.share_weibo_view).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            // Cancel and back both report RESULT_OK without an intent. A successful submit instead
            // attaches "bundle_story_uuid", which is how a caller can tell the two cases apart.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Maps each share button to the channel code sent to getShareInfo, for example
        // share_weixin_view gives 1 and share_weibo_view gives 5.
        int channel;
        switch (v.getId()) {
            case R.id.share_qq_view:
                channel = 3;
                break;
            case R.id.share_qzone_view:
                channel = 4;
                break;
            case R.id.share_weixin_view:
                channel = 1;
                break;
            case R.id.share_weixin_line_view:
                channel = 2;
                break;
            case R.id.share_weibo_view:
                channel = 5;
                break;
            default:
                // Any other clicked id is still tracked but starts no request.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
        }

        Disposable disposable = ApiClient.getShareInfo("ugc_story", mStoryUuid, "ugc_preview", channel)
                .a(RxTransformers.ioToMain())
                .a(pair -> {
                    // The response pairs the share info with a channel code, which
                    // ShareChannel.getName turns into the channel name used for the rest of the
                    // flow. A null share info ends the flow silently.
                    ShareInfo shareInfo = pair.a;
                    String shareChannel = ShareChannel.getName(pair.b);
                    if (shareInfo != null) {
                        processShare(shareInfo, shareChannel);
                    }
                }, ResponseExceptionHandler.create(ToastUtils::show));
        mCompositeDisposable.add(disposable);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void processShare(ShareInfo shareInfo, String shareChannel) {
        // For example, when mCoverRequired is true and mCoverUuid is "c1", null reaches
        // getShareImageUri. When mCoverRequired is false, "c1" is passed.
        String coverUuid = mCoverRequired ? null : mCoverUuid;
        Disposable disposable = ShareUriProvider.getShareImageUri(shareChannel, coverUuid)
                .a(RxSchedulers.MainThreadScheduler.transformer())
                .a(
                        uri -> doShare(shareInfo, shareChannel, uri),
                        ResponseExceptionHandler.create(ToastUtils::show)
                );
        mCompositeDisposable.add(disposable);
    }

    private void doShare(ShareInfo shareInfo, String shareChannel, Uri imageUri) {
        ShareBean shareBean;
        String extra = shareInfo.extra;
        // The WeChat mini-program form is used only when three things hold: the channel name is
        // "weixin", mini-program sharing is enabled, and extra is non-empty. In that case extra is
        // parsed as JSON, and {"ugc_story_uuid":"abc"} becomes the path
        // "/pages/ugc_story_detail/index?sid=abc". The image is then passed as a file path rather
        // than as a Uri.
        if (StringUtil.equals("weixin", shareChannel)
                && AvatarUrlHelper.isEnableWXMiniProgramSharing()
                && !TextUtils.isEmpty(extra)) {
            JSONObject extraObject = JSON.parseObject(extra);

            String path = String.format("/pages/ugc_story_detail/index?sid=%s", extraObject.getString("ugc_story_uuid"));
            shareBean = ShareBeanBuilder.createMiniProgram(shareInfo.title, shareInfo.desc, shareInfo.url, path, imageUri.getPath());
        } else {
            shareBean = ShareBeanBuilder.create(shareChannel, shareInfo.title, shareInfo.desc, shareInfo.url, imageUri);
        }
        ShareActivity.start(getActivity(), shareBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK carrying request code 61 triggers the submit; other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 61) {
            Disposable disposable = ApiClient.submitUgcStory(mStoryUuid)
                    .a(RxTransformers.ioToMain())
                    .a(response -> {
                        // On success, the uuid from the response is returned to the caller and the
                        // activity closes. Otherwise the screen stays open and the dialog shows
                        // failureDesc.
                        if (response.submitSuccess) {
                            Intent intent = new Intent();
                            intent.putExtra("bundle_story_uuid", response.ugcStory.uuid);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            submitRequestAlert(response.failureDesc);
                        }
                    }, ResponseExceptionHandler.create(ToastUtils::show));
            mCompositeDisposable.add(disposable);
        }
    }

    private void submitRequestAlert(String message) {
        // A plain message dialog whose single "i know" button only dismisses it.
        new AlertDialog.Builder(getActivity())
                .b(message)
                .a(R.string.i_know, null)
                .b()
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops pending callbacks, which call getActivity() and would otherwise
        // reach a destroyed view.
        mCompositeDisposable.a();
    }
}
