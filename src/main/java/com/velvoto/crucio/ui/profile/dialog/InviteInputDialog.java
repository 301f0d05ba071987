/*
 * Collects an invite code from the user and posts it to the "/v1/invite" endpoint. A text watcher
 * enables the send button only while the trimmed input is non-empty. Pressing send builds the
 * request and passes it to one shared callback. On success the callback shows a toast, posts a
 * profile refresh event on the default EventBus and closes the dialog; on failure it shows the
 * server's message and leaves the dialog open for another try.
 */
package com.velvoto.crucio.ui.profile.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.event.ProfileRefreshEvent;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.lorradex.bridge2.LifecycleCallback;
import unnamed.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import li.etc.http.NetworkClient;
import li.etc.http.RequestParams;
import li.etc.skycommons.text.StringUtil;
import li.etc.skywidget.SkyStateButton;

/**
 * 输入邀请码的弹出框
 */

public class InviteInputDialog extends DialogFragment {
    /**
     * Assigned in onViewCreated and read by the send click, which trims its text before building
     * the request.
     */
    private EditText inputEditText;
    /**
     * Also toggled by inputWatcher, so the watcher depends on this field being assigned before any
     * text change reaches it.
     */
    private SkyStateButton sendButton;

    public static InviteInputDialog newInstance() {
        return new InviteInputDialog();
    }

    @Override
    public int getTheme() {
        return R.style.Dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_invite_input, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inputEditText = view.findViewById(R.id.edit_text_view);
        inputEditText.addTextChangedListener(inputWatcher);
        sendButton = view.findViewById(R.id.invite_done);
        // Starts disabled because the field starts empty. The watcher then follows the trimmed
        // text: "  " keeps it disabled, while " ab " enables it.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = StringUtil.trim(inputEditText.getText().toString());
                RequestParams params = new RequestParams();
                // With the button gated by the watcher this is normally true; if the input were
                // empty, the post would go out with no "code" parameter at all.
                if (!TextUtils.isEmpty(code)) {
                    params.put("code", code);
                }
                NetworkClient.post(ApiUrl.build("/v1/invite"), params, inviteCallback);
            }
        });
        view.findViewById(R.id.invite_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Held as a field, so every send click hands the same callback instance to NetworkClient.post.
     */
    private LifecycleCallback<String> inviteCallback = new LifecycleCallback<String>() {
        @Override
        public void onSuccess(String data) {
            ToastUtils.show(App.getContext().getResources().getString(R.string.invite_success));
            // Posted before dismiss, so subscribers on the default bus learn of the successful
            // invite even though this dialog then closes.
            ProfileRefreshEvent profileRefreshEvent = new ProfileRefreshEvent(false);
            EventBus.getDefault().post(profileRefreshEvent);
            dismiss();
        }

        @Override
        public void onError(ApiError error) {
            // There is no dismiss here, so the typed code stays in the field and the user can
            // correct it and resend.
            ToastUtils.show(error.getMsg());
        }
    };

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Trimming makes whitespace-only input count as empty, which matches the trim applied
            // to the code when it is sent.
            String content = StringUtil.trim(editable.toString());
            sendButton.setEnabled(!TextUtils.isEmpty(content));
        }
    };
}
