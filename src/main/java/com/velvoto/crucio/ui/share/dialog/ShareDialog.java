/*
 * Bottom sheet that shares content to one of several platforms. Two factories fill its arguments.
 * The "hybrid" factory carries a ready title, description and url, plus optional mini-program
 * fields. The other factory carries only a target, source and story id, and the content is fetched
 * from the server when a button is tapped. onCreateView picks the layout from the long-image flag,
 * onCreateDialog applies the fullscreen flag, and onViewCreated copies the arguments into fields
 * and wires the buttons. On a tap, onClick either builds a ShareMessage and posts a ShareEvent
 * directly, or defers this to ShareCallback once the fetched content arrives.
 */
package com.velvoto.crucio.ui.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvoto.crucio.R;
import com.velvoto.crucio.event.ShareEvent;
import unnamed.ShareContent;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import app.dto.AppConfig;
import com.lorradex.bridge2.LifecycleCallback;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.story.story.LongImageCreateDialog;
import com.velvoto.crucio.ui.ugc.dialogs.UgcShareDialog;

import org.greenrobot.eventbus.EventBus;

import li.etc.skycommons.app.FragmentUtil;
import li.etc.skycommons.text.StringUtil;
import li.etc.skyshare.model.ShareMessage;

public class ShareDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    // for general share
    private String title;
    /**
     * Together with title and url, these are filled only by the hybrid factory and are null
     * otherwise.
     */
    private String desc;
    private String url;
    // for ugc share
    private String target;
    /**
     * Filled only by the identifier-based factory and sent with fetchShareContent.
     */
    private String ugcSource;
    private String storyUuid;
    // for 小程序
    private String path;
    /**
     * miniPath decides whether hybrid shares get the mini-program fields (see
     * isMiniProgramShareEnabled).
     */
    private String miniPath;
    private String imageUrl;

    /**
     * Read in onCreateView, because the layout choice comes before onViewCreated, and reused there
     * to decide whether the long-image button gets a listener.
     */
    private boolean longImage;
    private boolean hybrid;


    public static ShareDialog newInstance(String title, String desc, String url) {
        // Passes null path, miniPath and imageUrl. TextUtils.isEmpty(null) is true, so
        // isMiniProgramShareEnabled returns false and every platform gets share type 1.
        return newInstance(title, desc, url, null, null, null);
    }

    /**
     * Hybrid form: the given title, description and url are shared as they are, with no fetch and
     * no fullscreen window. The long-image flag is not stored, so it reads as false later.
     */
    public static ShareDialog newInstance(String title, String desc, String url, String path, String miniPath, String imageUrl) {
        ShareDialog sl = new ShareDialog();

        Bundle bundle = new Bundle();
        bundle.putString("bundle_title", title);
        bundle.putString("bundle_desc", desc);
        bundle.putString("bundle_url", url);
        bundle.putString("bundle_path", path);
        bundle.putString("bundle_mini_path", miniPath);
        bundle.putString("bundle_image", imageUrl);
        bundle.putBoolean("bundle_fullscreen", false);
        bundle.putBoolean("bundle_hybrid", true);

        sl.setArguments(bundle);

        return sl;
    }

    /**
     * Identifier-based form: only ids are stored. Title, description and url come from
     * fetchShareContent at click time, and the window is made fullscreen.
     */
    public static ShareDialog newInstance(String target, String source, String storyUuid, String path, boolean longImage) {
        ShareDialog sl = new ShareDialog();

        Bundle bundle = new Bundle();
        bundle.putString("bundle_target", target);
        bundle.putString("bundle_ugc_source", source);
        bundle.putString("bundle_story_uuid", storyUuid);
        bundle.putString("bundle_story_uuid", storyUuid);
        bundle.putString("bundle_path", path);
        bundle.putBoolean("bundle_fullscreen", true);
        bundle.putBoolean("bundle_long_image", longImage);
        bundle.putBoolean("bundle_hybrid", false);

        sl.setArguments(bundle);

        return sl;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing key defaults to false, so sheets from the hybrid factory always use the
            // plain layout.
            longImage = getArguments().getBoolean("bundle_long_image", false);
        }

        int viewId;
        if (AppConfig.isAllowSharingStoryScreenshot() && longImage) {
            viewId = R.layout.dialog_share_with_long_image;
        } else {
            viewId = R.layout.dialog_share;
        }
        return inflater.inflate(viewId, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        // The hybrid factory stores false, so only sheets from the identifier-based factory get
        // FLAG_FULLSCREEN.
        boolean fullscreen = this.getArguments() != null && this.getArguments().getBoolean("bundle_fullscreen");
        if (window != null && fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        title = bundle.getString("bundle_title");
        desc = bundle.getString("bundle_desc");
        url = bundle.getString("bundle_url");
        storyUuid = bundle.getString("bundle_story_uuid");
        path = bundle.getString("bundle_path");
        miniPath = bundle.getString("bundle_mini_path");
        imageUrl = bundle.getString("bundle_image");
        // Decides two things: whether onClick fetches content or builds it locally, and which
        // condition isMiniProgramShareEnabled applies.
        hybrid = bundle.getBoolean("bundle_hybrid");
        ugcSource = bundle.getString("bundle_ugc_source");
        target = bundle.getString("bundle_target");

        view.findViewById(R.id.share_qq_view).setOnClickListener(this);
        view.findViewById(R.id.share_qzone_view).setOnClickListener(this);
        view.findViewById(R.id.share_weixin_view).setOnClickListener(this);
        view.findViewById(R.id.share_weixin_line_view).setOnClickListener(this);
        view.findViewById(R.id.share_weibo_view).setOnClickListener(this);

        if (AppConfig.isAllowSharingStoryScreenshot() && longImage) {
            view.findViewById(R.id.share_long_image_view).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // 0 means no platform was chosen. The long-image and default cases leave it at 0, so the
        // share block is skipped and the sheet only dismisses.
        int shareType = 0;
        switch (v.getId()) {
            case R.id.share_qq_view:
                shareType = 3;
                break;
            case R.id.share_qzone_view:
                shareType = 4;
                break;
            case R.id.share_weixin_view:
                shareType = 1;
                break;
            case R.id.share_weixin_line_view:
                shareType = 2;
                break;
            case R.id.share_weibo_view:
                shareType = 5;
                break;
            case R.id.share_long_image_view:
                // Shown through the fragment manager before this sheet dismisses at the end of
                // onClick.
                DialogFragment dialog = LongImageCreateDialog.newInstance(storyUuid);
                FragmentUtil.showDialog(dialog, LongImageCreateDialog.class, getFragmentManager());
                break;
            default:
                break;
        }

        if (shareType != 0) {
            // Non-hybrid taps return early, so the sheet stays open while the request runs. If the
            // request fails, a toast appears and the sheet remains.
            if (!hybrid) {
                // the callback dismisses the dialog once the share content has loaded
                ApiUrl.fetchShareContent(target, storyUuid, ugcSource, shareType,
                        new ShareCallback(UgcShareDialog.getPlatformName(shareType)));
                return;
            } else {
                // UgcShareDialog maps the type number to a platform name, and only the "weixin"
                // result is treated specially here.
                final String platform = UgcShareDialog.getPlatformName(shareType);

                ShareMessage shareMessage = new ShareMessage(platform, title, desc, url);
                // For "weixin" with a non-empty miniPath, the local image path, mini-program path
                // and thumbnail url are attached under share type 3. Every other case sends type 1
                // with just title, desc and url.
                if (StringUtil.isEqual("weixin", platform) && isMiniProgramShareEnabled()) {
                    shareMessage.setImageLocalPath(path);
                    shareMessage.setMiniProPath(miniPath);
                    shareMessage.setThumbImageUrl(imageUrl);
                    shareMessage.setShareType(3);
                } else {
                    shareMessage.setShareType(1);
                }

                ShareEvent shareEvent = new ShareEvent(shareMessage);
                // The actual sharing is done by whatever handles ShareEvent on the default bus;
                // this sheet only builds the message.
                EventBus.getDefault().post(shareEvent);
            }
        }

        // Reached for hybrid shares, the long-image button and unmatched ids. Non-hybrid shares
        // have already returned above.
        dismiss();
    }

    /**
     * An inner class, so it can read storyUuid, path and imageUrl and call dismiss on the
     * enclosing sheet.
     */
    private final class ShareCallback extends LifecycleCallback<ShareContent> {
        private final String platform;

        public ShareCallback(String platform) {
            this.platform = platform;
        }

        @Override
        public void onSuccess(ShareContent shareContent) {
            // Null content or a fragment no longer attached to an activity drops the result, and
            // dismiss is not called.
            if (shareContent != null && getActivity() != null) {
                ShareMessage shareMessage = new ShareMessage(platform, shareContent.getTitle(), shareContent.getDesc(), shareContent.getUrl());
                if (StringUtil.isEqual("weixin", platform) && isMiniProgramShareEnabled()) {
                    shareMessage.setImageLocalPath(path);
                    // Here the mini-program path is built from the story id rather than the
                    // miniPath field. For example, storyUuid "abc" gives
                    // "/pages/story_detail/index?sid=abc".
                    shareMessage.setMiniProPath(String.format("/pages/story_detail/index?sid=%s", storyUuid));
                    shareMessage.setThumbImageUrl(imageUrl);
                    shareMessage.setShareType(3);
                } else {
                    shareMessage.setShareType(1);
                }

                ShareEvent shareEvent = new ShareEvent(shareMessage);
                EventBus.getDefault().post(shareEvent);

                dismiss();
            }
        }

        @Override
        public void onError(ApiError error) {
            ToastUtils.show(error.getMsg());
        }
    }

    /**
     * 是否支持微信小程序分享
     */
    private boolean isMiniProgramShareEnabled() {
        // Hybrid shares depend on the caller having passed a non-empty miniPath, while fetched
        // shares follow the app-wide config flag.
        return hybrid ? !TextUtils.isEmpty(miniPath) : AppConfig.isEnableWXMiniProgramSharing();
    }
}
