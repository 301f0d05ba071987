/*
 * Edits the current user's nickname on its own screen and returns RESULT_OK to the caller after a
 * successful save. The starting name arrives in the bundle_text argument and fills the edit box.
 * It is also the baseline that enableSaveView compares each edit against through the text watcher.
 * Tapping save sends the trimmed text with ApiClient.updateNickname and shows a loading dialog
 * while the request runs. On success it stores the returned user in AccountManager and finishes
 * the activity. The request's Disposable is kept so that a new save or view teardown cancels it.
 */
package com.velvoto.crucio.ui.profile.editor;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.account.AccountManager;
import com.velvoto.crucio.network.ApiClient;
import com.velvoto.crucio.network.response.exception.ExceptionCallback;
import com.velvoto.crucio.network.response.exception.ResponseExceptionHandler;
import unnamed.FragmentLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.view.dialog.LoadingDialogFragment;

import io.reactivex.disposables.Disposable;
import li.etc.skycommons.text.StringUtil;
import com.velvoto.crucio.rx.RxSchedulers;

public class ProfileEditorNameFragment extends BaseFragment implements View.OnClickListener {
    private String mTitleText;
    private String mEditTextHint;
    private String mEditTextContent;
    private TextView mSaveView;
    private EditText mEditTextView;
    private Disposable mDisposable;

    public static void startFragmentForResult(Activity activity, String nickName) {
        Bundle bundle = new Bundle();
        // An empty or null name is left out, so getString later yields null and the edit box
        // starts blank.
        if (!TextUtils.isEmpty(nickName)) {
            bundle.putString("bundle_text", nickName);
        }

        Bundle animationBundle = new Bundle();
        animationBundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        FragmentLauncher.startFragmentForResult(activity, 54, ProfileEditorNameFragment.class.getName(), animationBundle, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_name_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mEditTextContent = bundle.getString("bundle_text");
        }

        mTitleText = App.getContext().getResources().getString(R.string.change_nickname);
        mEditTextHint = App.getContext().getResources().getString(R.string.nick_name_hint);

        initToolbar(view);
        initView(view);
    }

    private void initToolbar(View rootView) {
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(mTitleText);
    }

    private void initView(View rootView) {
        mSaveView = rootView.findViewById(R.id.save_view);
        mSaveView.setOnClickListener(this);

        mEditTextView = rootView.findViewById(R.id.edit_text_view);
        // The cursor goes after the last character, e.g. position 3 for "Ann", or to 0 when there
        // was no starting name.
        mEditTextView.setText(!TextUtils.isEmpty(mEditTextContent) ? mEditTextContent : "");
        mEditTextView.setSelection(!TextUtils.isEmpty(mEditTextContent) ? mEditTextContent.length() : 0);
        mEditTextView.setHint(mEditTextHint);
        mEditTextView.addTextChangedListener(mEditTextWatcher);

        // Runs once with the starting text. For a starting name like "Ann" the trimmed text equals
        // the baseline, so the button starts disabled.
        enableSaveView(mEditTextContent);
    }

    // Saving is only allowed for a non-empty name that differs from the original one.
    private void enableSaveView(String text) {
        String name = StringUtil.trim(text);
        // The trimmed edit is compared with the untrimmed baseline. With baseline "Ann", typing
        // "Ann " keeps save disabled, while "Anna" enables it.
        mSaveView.setEnabled(!TextUtils.isEmpty(name) && !StringUtil.equals(mEditTextContent, name));
    }

    /**
     * Field initializers run at construction, so this watcher exists before initView attaches it;
     * only afterTextChanged does any work.
     */
    private TextWatcher mEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            enableSaveView(text);
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.save_view) {
            String name = StringUtil.trim(mEditTextView.getText().toString());
            // Disposing the earlier request first means a repeated tap cancels the pending save
            // instead of running two at once.
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            // doOnEvent fires on success or error, so the loading dialog shown at subscription is
            // dismissed either way. Errors go through ResponseExceptionHandler with
            // ToastUtils.showToast as its error callback.
            mDisposable = ApiClient.updateNickname(name)
                    .compose(RxSchedulers.ioToMain())
                    .doOnSubscribe(disposable -> LoadingDialogFragment.newInstance(true).showLoading(getFragmentManager()))
                    .doOnEvent((result, throwable) -> LoadingDialogFragment.dismissLoading(getFragmentManager()))
                    .subscribe(result -> {
                        AccountManager.getInstance().setCurrentUser(result);

                        // The activity can be gone when the response arrives, so setting the
                        // result and finishing only happen while attached.
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }, ResponseExceptionHandler.create((ExceptionCallback.ErrorCallback) ToastUtils::showToast));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here drops a pending save so its callbacks do not run against a destroyed
        // view.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
