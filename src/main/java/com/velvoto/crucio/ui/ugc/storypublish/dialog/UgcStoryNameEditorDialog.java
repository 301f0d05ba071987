/*
 * A dialog fragment that renames a story whose uuid arrives in its arguments. onViewCreated reads
 * the uuid, dismissing at once if it is missing, then wires a text watcher that keeps a live
 * character count, along with the done and cancel buttons. Done normalizes the text, rejects an
 * empty name and calls CollectionApi.updateStoryName on an io-to-main Rx chain. While the call
 * runs, setLoading hides the buttons and shows a spinner; doOnEvent restores them on either
 * outcome. On success the dialog closes, shows a toast and posts UgcStoryNameChangedEvent with the
 * new name; onDestroyView disposes the pending call.
 */
package com.velvoto.crucio.ui.ugc.storypublish.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.network.api.CollectionApi;
import com.velvoto.crucio.network.exception.NetworkErrors;
import com.velvoto.crucio.network.response.ApiResponse;
import com.velvoto.crucio.rx.RxSchedulers;
import com.velvoto.crucio.tools.ui.ToastHelper;
import com.velvoto.crucio.feature.base.BaseDialog;
import com.velvoto.crucio.ui.base.BaseDialogFragment;
import com.velvoto.crucio.ui.ugc.event.UgcStoryNameChangedEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.text.StringUtil;
import li.etc.skycommons.view.SimpleTextWatcher;
import li.etc.skycommons.view.ViewUtil;

/**
 * The UGC story name editor dialog.
 */
public class UgcStoryNameEditorDialog extends BaseDialogFragment {
    /**
     * Holds the in-flight rename request so onDestroyView can dispose it and a late response does
     * not reach a destroyed view.
     */
    private Disposable disposable;
    private String storyUuid;

    private View cancelView;
    private View doneView;
    private View loadingView;
    private TextView countView;
    private EditText editText;

    /**
     * Stores the uuid under the same key onViewCreated reads. An instance built without these
     * arguments dismisses itself as soon as its view is created.
     */
    public static UgcStoryNameEditorDialog newInstance(String storyUuid) {
        UgcStoryNameEditorDialog bottomSheetDialog = new UgcStoryNameEditorDialog();
        Bundle args = new Bundle();
        args.putString("bundle_story_uuid", storyUuid);
        bottomSheetDialog.setArguments(args);
        return bottomSheetDialog;
    }

    @Override
    public int getTheme() {
        return R.style.v5_dialog;
    }

    @Override
    protected BaseDialog.DialogConfig getDialogConfig() {
        return new BaseDialog.DialogConfig.DialogConfigBuilder().build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ugc_story_name_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // An early return leaves the view fields null; onDialogReady and setLoading check for
        // that.
        if (args == null) {
            dismissAllowingStateLoss();
            return;
        }

        storyUuid = args.getString("bundle_story_uuid");
        if (TextUtils.isEmpty(storyUuid)) {
            dismissAllowingStateLoss();
            return;
        }

        countView = view.findViewById(R.id.count_view);
        editText = view.findViewById(R.id.edit_text_view);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateCount(editable.toString());
            }
        });

        cancelView = view.findViewById(R.id.cancel);
        doneView = view.findViewById(R.id.done);
        loadingView = view.findViewById(R.id.loading_view);

        doneView.setOnClickListener(this::onDoneClick);
        cancelView.setOnClickListener(this::onCancelClick);

        // Starts with the buttons visible and the spinner gone. The count reflects any pre-filled
        // text; empty text shows 0.
        setLoading(false);
        updateCount(editText.getText().toString());
    }

    private void onDoneClick(View v) {
        // The normalized form is both what the empty check tests and what is sent to the server.
        String name = StringUtil.normalize(editText.getText().toString());
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showToast(R.string.ugc_editor_story_name_empty_message);
            return;
        }

        ViewUtil.hideSoftInput(editText);

        submitName(storyUuid, name);
    }

    private void onCancelClick(View v) {
        dismissAllowingStateLoss();
    }

    @Override
    protected void onDialogReady(Dialog dialog) {
        super.onDialogReady(dialog);
        // editText is still null when onViewCreated returned early for missing arguments.
        if (editText != null) {
            ViewUtil.hideSoftInput(editText);
        }
    }

    /**
     * Counts the normalized text, the same form onDoneClick submits, and formats it with a fixed
     * 10; for example, "abc" fills the format with 3 and 10.
     */
    private void updateCount(String text) {
        int count = StringUtil.normalize(text).length();
        String countText = App.getContext().getString(R.string.editor_counting_format, count, 10);
        countView.setText(countText);
    }

    private void submitName(String storyUuid, final String name) {
        setLoading(true);

        // doOnEvent fires on both success and error before the subscriber, so setLoading(false)
        // always runs. Errors then go to NetworkErrors.handle, which reports them through
        // ToastHelper.
        disposable = CollectionApi.updateStoryName(storyUuid, name)
            .compose(RxSchedulers.INSTANCE::ioToMain)
            .doOnEvent((response, throwable) -> onSubmitError(response, throwable))
            .subscribe(response -> onSubmitSuccess(name, response), NetworkErrors.handle(ToastHelper::showToast));
    }

    /**
     * Runs for both outcomes, not only for errors, since it is wired through doOnEvent.
     */
    private void onSubmitError(ApiResponse response, Throwable throwable) throws Throwable {
        setLoading(false);
    }

    /**
     * Closes the dialog before showing the toast and posting the new name for other screens to
     * pick up.
     */
    private void onSubmitSuccess(String name, ApiResponse response) throws Throwable {
        dismissAllowingStateLoss();
        ToastHelper.showToast(R.string.ugc_editor_story_name_update_success);

        EventBusHelper.post(new UgcStoryNameChangedEvent(name));
    }

    /**
     * Null checks let this run safely when the views were never looked up.
     */
    private void setLoading(boolean loading) {
        if (cancelView != null) {
            cancelView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        }
        if (doneView != null) {
            doneView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null until a name is first submitted.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
