/*
 * Lets the user edit their nickname and send it to the profile API. The static start method passes
 * the current name as the "bundle_text" argument and opens this fragment for a result.
 * onViewCreated fills the field and attaches a text watcher, and every edit then re-runs
 * updateSaveState, which enables the save button only for a usable new name. A click on save sends
 * the trimmed text. On success the returned user goes to AccountManager and the host activity
 * finishes with RESULT_OK; on error a toast shows the message.
 */
package com.velvoto.crucio.ui.profile;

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
import android.widget.Toast;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.account.AccountManager;
import com.velvoto.crucio.model.UserResponseModel;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiRequests;
import com.lorradex.bridge2.LifecycleCallback;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.tools.ToastUtil;
import com.velvoto.crucio.ui.base.BaseFragment;

import java.io.File;

import li.etc.skycommons.lang.StringUtil;

public class ProfileEditorNameFragment extends BaseFragment implements View.OnClickListener {
    private String hint;
    private String bundleText;
    private String title;
    private TextView saveView;
    private EditText editText;

    public static void start(Activity activity, String contentText) {
        Bundle fragmentArgs = new Bundle();
        // A null or empty name leaves "bundle_text" unset, so bundleText is null in onViewCreated
        // and the field starts empty.
        if (!TextUtils.isEmpty(contentText)) {
            fragmentArgs.putString("bundle_text", contentText);
        }

        Bundle intentArgs = new Bundle();
        intentArgs.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        FragmentLauncher.startForResult(activity, 54, ProfileEditorNameFragment.class.getName(), intentArgs, fragmentArgs);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_name_editor, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bundleText = getArguments().getString("bundle_text");
        title = App.getContext().getResources().getString(R.string.change_nickname);
        hint = App.getContext().getResources().getString(R.string.nick_name_hint);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);

        saveView = view.findViewById(R.id.save_view);
        saveView.setOnClickListener(this);

        editText = view.findViewById(R.id.edit_text_view);
        editText.setText(!TextUtils.isEmpty(bundleText) ? bundleText : "");
        // The cursor goes to the end of the pre-filled text, so typing appends; for "Ana" the
        // selection is 3.
        editText.setSelection(!TextUtils.isEmpty(bundleText) ? bundleText.length() : 0);
        editText.setHint(hint);
        // The watcher is added after setText, so the initial fill does not reach afterTextChanged;
        // the explicit call below sets the starting button state instead.
        editText.addTextChangedListener(textWatcher);

        // With the original name still in the field, the trimmed text equals bundleText, so save
        // starts disabled; with no original name, the empty field also disables it.
        updateSaveState(bundleText);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
            String text = s.toString();
            updateSaveState(text);
        }
    };

    // Saving is allowed only for a non-empty name that differs from the original one
    private void updateSaveState(String currentText) {
        String inputText = StringUtil.trim(currentText);
        // For an original "Ana", typing "Anna" enables save, while clearing the field or restoring
        // "Ana" disables it.
        boolean enable = !TextUtils.isEmpty(inputText) && !StringUtil.equals(bundleText, inputText);
        saveView.setEnabled(enable);
    }

    /**
     * The callback is tied to the fragment lifecycle through getLifecycle() when the fragment is
     * constructed.
     */
    private LifecycleCallback<UserResponseModel> saveCallback = new LifecycleCallback<UserResponseModel>(getLifecycle()) {
        @Override
        public final void onSuccess(UserResponseModel responseModel) {
            AccountManager.getInstance().updateUser(responseModel.getUser());
            // The response can arrive after the fragment has left its activity, so the result and
            // finish run only while an activity is attached.
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }

        @Override
        public final void onError(ApiError error) {
            ToastUtil.show(error.getMsg(), Toast.LENGTH_SHORT);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_view:
                String inputText = StringUtil.trim(editText.getText().toString());
                // The (File) cast selects the updateProfile overload that takes a file, here
                // passing null alongside the new name.
                ApiRequests.updateProfile(inputText, (File) null, saveCallback);
                break;
        }
    }
}
