/*
 * Shows a full-screen red packet dialog. It validates three uuids from its arguments and starts a
 * DialogRedPacketRequest whose lifecycle and result handlers each receive this dialog, so they can
 * fill the package-private view fields. A tap on the text view switches to a share layout. When a
 * ShowShareWithRedPacketEvent arrives on the event bus, it posts the share to the server and, on
 * success, leaves share mode and reveals the more view. Registration happens in onViewCreated and
 * unregistration in k(); disposeRequest runs on every dismissal.
 */
package com.velvoto.crucio.ui.story.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.ShowShareWithRedPacketEvent;
import com.velvoto.crucio.model.request.RedPacketRequestBody;
import com.velvoto.crucio.network.ApiException;
import app.network.ApiUrls;
import com.velvoto.crucio.network.DialogRedPacketRequest;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.rxjava.RxTransformers;
import unnamed.ToastUtils;
import com.velvoto.crucio.view.widget.redpacket.RedPacketLoadingView;

import li.etc.network.HttpClient;
import li.etc.skycommons.bus.EventBusUtil;
import li.etc.skycommons.view.ViewUtil;

public class RedPacketDialog extends DialogFragment {
    /**
     * Package-private, like the view fields below, so same-package handlers that are given this
     * dialog can read and update them.
     */
    String shareTitle;
    String dialogUuid;
    String storyUuid;
    private String redPacketUuid;

    /**
     * Pixel size of the avatar_size_72 dimension, set in initView.
     */
    int avatarSize;
    SimpleDraweeView avatarView;
    TextView nameView;
    TextView descView;
    TextView moneyView;

    private TextView moreView;
    RedPacketLoadingView redPacketLoadingView;
    View loadingView;
    View redPacketLayout;
    private View textView;
    private View shareLayout;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getAttributes().windowAnimations = R.style.AnimationScaleOvershot;
        }
        return dialog;
    }

    io.reactivex.b.a compositeDisposable = new io.reactivex.b.a();
    /**
     * disposeRequest checks this for null, so a dismissal before anything assigns it does nothing
     * further.
     */
    io.reactivex.b.b disposable;

    public static RedPacketDialog newInstance(String storyUuid, String dialogUuid, String redPacketUuid) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_story_uuid", storyUuid);
        bundle.putString("bundle_dialog_uuid", dialogUuid);
        bundle.putString("bundle_red_packet_uuid", redPacketUuid);
        RedPacketDialog f = new RedPacketDialog();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_red_packet, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered before the uuid check, so the early-dismiss path is registered too; the
        // matching unregister call is in k().
        EventBusUtil.register(this);

        dialogUuid = getArguments().getString("bundle_dialog_uuid");
        storyUuid = getArguments().getString("bundle_story_uuid");
        redPacketUuid = getArguments().getString("bundle_red_packet_uuid");

        // A null or empty value for any of the three uuids dismisses the dialog before any view is
        // looked up or any request is started.
        if (TextUtils.isEmpty(dialogUuid) || TextUtils.isEmpty(redPacketUuid) || TextUtils.isEmpty(storyUuid)) {
            dismiss();
            return;
        }

        initView(view);

        String dialogUuid = this.dialogUuid;
        // The same RedPacketRequestBody.create(redPacketUuid) body is sent again later with the
        // share-complete call.
        String redPacketKey = RedPacketRequestBody.create(redPacketUuid);
        io.reactivex.r.a(new DialogRedPacketRequest(dialogUuid, redPacketKey))
                .a(RxTransformers.SCHEDULERS)
                .a(new RedPacketSubscribeConsumer(this))
                .a(new RedPacketTerminateAction(this))
                .a(new RedPacketLoadedConsumer(this), new RedPacketErrorConsumer(this));
    }

    private void initView(View view) {
        loadingView = view.findViewById(R.id.loading_view);
        redPacketLayout = view.findViewById(R.id.red_packet_layout);
        avatarView = view.findViewById(R.id.avatar_view);
        avatarSize = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.avatar_size_72);
        nameView = view.findViewById(R.id.name_view);
        descView = view.findViewById(R.id.desc_view);
        moneyView = view.findViewById(R.id.money_view);
        moreView = view.findViewById(R.id.more);
        redPacketLoadingView = view.findViewById(R.id.red_packet_loading);
        textView = view.findViewById(R.id.text_view);
        shareLayout = view.findViewById(R.id.share_layout);

        // Tapping the text view swaps it for the share layout; setShareMode(false) in the share
        // callback swaps them back.
        textView.setOnClickListener(v -> setShareMode(true));

        view.findViewById(R.id.share).setOnClickListener(new RedPacketShareClickListener(this));

        view.findViewById(R.id.root_layout).setOnClickListener(v -> dismiss());
    }

    /**
     * Keeps the two views mutually exclusive, so exactly one of textView and shareLayout is
     * visible after each call.
     */
    final void setShareMode(boolean shareMode) {
        textView.setVisibility(shareMode ? View.GONE : View.VISIBLE);
        shareLayout.setVisibility(shareMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void k() {
        super.k();
        compositeDisposable.a();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    final void disposeRequest() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the superclass handling on every dismissal, including the early one for
        // missing uuids.
        disposeRequest();
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog_Fullscreen_Translucent;
    }

    @org.greenrobot.eventbus.Subscribe
    public void showShareWithRedPacketEvent(ShowShareWithRedPacketEvent event) {
        String dialogUuid = this.dialogUuid;
        String redPacketUuid = this.redPacketUuid;
        ApiCallback callback = new ApiCallback() {
            @Override
            public final void onFailure(ApiException e1) {
                ToastUtils.show(e1.getMsg());
            }

            @Override
            public final void onSuccess(Object o) {
                setShareMode(false);
                moreView.setVisibility(View.VISIBLE);
            }
        };
        // For a dialogUuid of abc, the path becomes /v4/dialog/abc/red_packet_share_complete
        // before ApiUrls.buildUrl; the event's own contents are not read.
        HttpClient.post(ApiUrls.buildUrl(String.format("/v4/dialog/%s/red_packet_share_complete", dialogUuid)),
                RedPacketRequestBody.create(redPacketUuid), callback);
    }
}
