/*
 * Bottom sheet offering five share targets for an image. newInstance stores the image URL and
 * description as arguments, and they are read back when the view is built. A tap on any target
 * builds an image ShareObject through ShareFactory, wraps it in a ShareEvent and then calls a().
 * The platform key comes from the id of the tapped view, and all five views share one listener.
 */
package com.velvoto.crucio.ui.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvoto.crucio.R;
import com.velvoto.crucio.events.ShareEvent;

import li.etc.skyshare.tools.ShareFactory;
import li.etc.skyshare.model.ShareObject;

public class ShareScreenshotDialog extends BottomSheetDialogFragment {
    private String shareUrl;
    private String shareDesc;

    public static ShareScreenshotDialog newInstance(String shareUrl, String desc) {
        ShareScreenshotDialog dialog = new ShareScreenshotDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_url", shareUrl);
        bundle.putString("bundle_desc", desc);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_share_screenshot, container, false);
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        // Keeps the dialog the base class builds and only adds the fullscreen flag; a null window
        // is left as is.
        Dialog dialog = super.a(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return dialog;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // The keys must match the ones newInstance writes, the only place these arguments are set.
        Bundle bundle = getArguments();
        shareUrl = bundle.getString("bundle_url");
        shareDesc = bundle.getString("bundle_desc");

        view.findViewById(R.id.share_qq_view).setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_qzone_view).setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_weixin_view).setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_weixin_line_view).setOnClickListener(shareClickListener);
        view.findViewById(R.id.share_weibo_view).setOnClickListener(shareClickListener);
    }

    /**
     * As a field initializer this is assigned when the instance is constructed, before any view
     * callback, so the listeners set above never receive null.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String platform;
            // Maps each target view to the platform key passed to ShareFactory, for example the
            // weixin line view to pengyouquan; any other id returns without sharing.
            switch (view.getId()) {
                case R.id.share_qq_view:
                    platform = "qq";
                    break;
                case R.id.share_qzone_view:
                    platform = "qzone";
                    break;
                case R.id.share_weixin_view:
                    platform = "weixin";
                    break;
                case R.id.share_weixin_line_view:
                    platform = "pengyouquan";
                    break;
                case R.id.share_weibo_view:
                    platform = "weibo";
                    break;
                default:
                    return;
            }

            // Passes the description, a fixed site address and the image URL, in that order.
            ShareObject shareObj = ShareFactory.createImageShare(platform, shareDesc, "https://www.readerapp.example/", shareUrl);
            org.greenrobot.eventbus.c.a().d(new ShareEvent(shareObj));
            a();
        }
    };
}
