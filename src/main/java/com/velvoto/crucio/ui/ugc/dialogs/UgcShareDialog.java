/*
 * Bottom-sheet dialog that shares a UGC story or collection to one of five targets. Arguments from
 * newInstance are read in onViewCreated; a tap maps the view to a numeric share type, and
 * getPlatformName turns that number into a platform string. ApiUrl.requestShare fetches the share
 * content, and ShareCallback builds a ShareBean from it, posts it as a ShareEvent on the default
 * event bus and closes the dialog. Errors only show a toast and leave the dialog open.
 */
package com.velvoto.crucio.ui.ugc.dialogs;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velvoto.crucio.R;
import unnamed.ShareContent;
import com.velvoto.crucio.event.ShareEvent;
import com.velvoto.crucio.model.ugc.UgcExtra;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import app.dto.AppConfig;
import com.lorradex.bridge2.LifecycleCallback;
import unnamed.ToastUtils;

import li.etc.skycommons.lang.StringUtils;
import li.etc.skyshare.bean.ShareBean;

import org.greenrobot.eventbus.EventBus;

public class UgcShareDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private boolean isCollection;
    private String collectionUuid;
    private String storyUuid;
    private String ugcSource;
    private String imagePath;

    /**
     * The short form passes a null image path, so a mini-program share built from it carries no
     * local image.
     */
    public static UgcShareDialog newInstance(boolean isCollection, String collectionUuid, String storyUuid, String ugcSource) {
        return newInstance(isCollection, collectionUuid, storyUuid, ugcSource, null);
    }

    public static UgcShareDialog newInstance(boolean isCollection, String collectionUuid, String storyUuid, String ugcSource, String path) {
        UgcShareDialog dialog = new UgcShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_collection_uuid", collectionUuid);
        bundle.putString("bundle_story_uuid", storyUuid);
        bundle.putBoolean("bundle_type", isCollection);
        bundle.putString("bundle_ugc_source", ugcSource);
        bundle.putString("bundle_path", path);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ugc_share, container, false);
    }

    @Override
    public final void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        Bundle bundle = getArguments();
        isCollection = bundle.getBoolean("bundle_type");
        collectionUuid = bundle.getString("bundle_collection_uuid");
        storyUuid = bundle.getString("bundle_story_uuid");
        ugcSource = bundle.getString("bundle_ugc_source");
        imagePath = bundle.getString("bundle_path");

        rootView.findViewById(R.id.share_qq_view).setOnClickListener(this);
        rootView.findViewById(R.id.share_qzone_view).setOnClickListener(this);
        rootView.findViewById(R.id.share_weixin_view).setOnClickListener(this);
        rootView.findViewById(R.id.share_weixin_line_view).setOnClickListener(this);
        rootView.findViewById(R.id.share_weibo_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int shareType;
        // Any view other than the four listed, including share_qq_view, falls to type 3, which
        // getPlatformName turns into "qq".
        switch (v.getId()) {
            case R.id.share_weixin_view:
                shareType = 1;
                break;
            case R.id.share_weixin_line_view:
                shareType = 2;
                break;
            case R.id.share_qzone_view:
                shareType = 4;
                break;
            case R.id.share_weibo_view:
                shareType = 5;
                break;
            default:
                shareType = 3;
        }

        // For example, share_weixin_line_view gives type 2 and the name "pengyouquan"; the number
        // goes to the server and the name to the ShareBean.
        String platformName = getPlatformName(shareType);
        String resourceType = isCollection ? "ugc_collection" : "ugc_story";
        // Collections are shared by collection UUID and stories by story UUID, matched to the
        // resource type string.
        String resourceUuid = isCollection ? collectionUuid : storyUuid;
        ApiUrl.requestShare(resourceType, resourceUuid, ugcSource, shareType, new ShareCallback(platformName));
    }

    /**
     * Holds the platform name chosen at click time, since each tap creates its own callback.
     */
    private final class ShareCallback extends LifecycleCallback<ShareContent> {
        private final String platform;

        public ShareCallback(String platform) {
            this.platform = platform;
        }

        @Override
        public final void onSuccess(ShareContent shareDataContent) {
            // With no content or a detached fragment nothing is posted and the dialog stays open.
            if (shareDataContent != null && getActivity() != null) {
                String extra = shareDataContent.getExtra();
                ShareBean shareBean = new ShareBean(platform, shareDataContent.getTitle(), shareDataContent.getDesc(), shareDataContent.getUrl());
                // WeChat shares go out as a mini program card when enabled and extra data is present
                if (StringUtils.equals("weixin", platform) && AppConfig.isEnableWXMiniProgramSharing() && !TextUtils.isEmpty(extra)) {
                    // extra is parsed as JSON into UgcExtra and only its story UUID is used, in
                    // the mini-program page path.
                    UgcExtra ugcExtra = JSON.parseObject(extra, UgcExtra.class);
                    shareBean.setImageLocalPath(imagePath);
                    shareBean.setMiniProPath(String.format("/pages/ugc_story_detail/index?sid=%s", ugcExtra.getUgcStoryUuid()));
                    shareBean.setShareType(3);
                } else {
                    shareBean.setShareType(1);
                }

                ShareEvent shareEvent = new ShareEvent(shareBean);
                // The share is posted on the default event bus for whichever subscriber performs
                // it, and the dialog then closes.
                EventBus.getDefault().post(shareEvent);
                dismiss();
            }
        }

        @Override
        public final void onError(ApiError apiError) {
            // The dialog stays open after an error, so the user can tap again.
            ToastUtils.show(apiError.getMsg());
        }
    }

    /**
     * Inverse of the mapping in onClick; any number other than 1, 2, 4 or 5 gives "qq".
     */
    public static String getPlatformName(int shareType) {
        String name;
        switch (shareType) {
            case 1:
                name = "weixin";
                break;
            case 2:
                name = "pengyouquan";
                break;
            case 4:
                name = "qzone";
                break;
            case 5:
                name = "weibo";
                break;
            default:
                name = "qq";
        }

        return name;
    }
}
