/*
 * Runs the editor screen for writing or changing a single dialog entry, and passes its logic to a
 * DialogEditorPresenter built from the fragment arguments in onCreate. onViewCreated looks up the
 * toolbar, edit text, done button and send bar. onActivityCreated then restores any saved
 * character list into the presenter's model and wires the presenter's ugcPanelHelper to those
 * views, so it has to run after the lookups. Activity results, permission results and saved state
 * are all forwarded to that helper. The getters and setters here are how the presenter reaches the
 * views through DialogEditorView.
 */
package com.velvoto.crucio.ui.ugc.dialogeditor;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.R;
import unnamed.CharacterBean;
import com.velvoto.crucio.bean.ugc.DialogBean;
import com.velvoto.crucio.tools.FragmentAnimations;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.ugc.character.UgcCharacterFragment;
import com.velvoto.crucio.ui.ugc.panel.DiscoveryContract;

import java.util.List;

import li.etc.skycommons.app.FragmentUtil;
import li.etc.skycommons.lang.StringUtil;
import li.etc.skycommons.view.ViewUtil;

public class UgcDialogEditorFragment extends BaseFragment implements DialogEditorContract.DialogEditorView {
    private View mSendbarView;
    private EditText mEditText;
    private View mTextDoneView;
    private DialogEditorPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter and its model are created before any view exists, so the later lifecycle
        // callbacks can always reach mPresenter.
        mPresenter = new DialogEditorPresenter(this, new DialogEditorModel(getArguments()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ugc_dialog_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Back navigation clears focus and hides the soft keyboard before popping, so the keyboard
        // does not stay open over the previous screen.
        toolbar.setNavigationOnClickListener(v -> {
            mEditText.clearFocus();
            ViewUtil.hideSoftInput(mEditText);
            popBackStack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mTextDoneView = view.findViewById(R.id.done);
        mEditText = view.findViewById(R.id.dialog_edit_text_view);
        mSendbarView = view.findViewById(R.id.editor_sendbar);
        // Focus goes straight to the text field when the editor opens.
        mEditText.requestFocus();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DialogEditorModel model = mPresenter.model;
        if (savedInstanceState != null) {
            String characters = savedInstanceState.getString("bundle_character_list");
            String characterUuid = savedInstanceState.getString("bundle_character_uuid");

            // The saved character list is applied only when its JSON string is non-empty, and the
            // selected uuid is applied only with it, so a missing list leaves the model's own list
            // and selection as they were.
            if (!TextUtils.isEmpty(characters)) {
                model.characterList = JSON.parseArray(characters, CharacterBean.class);
                model.selectedCharacterUuid = characterUuid;
            }
        }

        // The casts need the presenter to implement each DiscoveryContract listener, or a
        // ClassCastException is thrown here. The views passed in come from the getters below,
        // which return null until onViewCreated has run.
        mPresenter.ugcPanelHelper.fragment = mPresenter.view.getFragment();
        mPresenter.ugcPanelHelper.setSendListener((DiscoveryContract.SendListener) mPresenter)
                .setImageListener((DiscoveryContract.ImageListener) mPresenter)
                .setCharacterListener((DiscoveryContract.CharacterListener) mPresenter)
                .setPermissionListener((DiscoveryContract.PermissionListener) mPresenter)
                .setEditTextView(mPresenter.view.getEditTextView())
                .setTextDoneView(mPresenter.view.getTextDoneView())
                .setSendbarContentView(mPresenter.view.getSendbarContentView());

        List<CharacterBean> characterList = mPresenter.model.getCharacterList();
        String selectedCharacterUuid = mPresenter.model.getSelectedCharacterUuid();
        // The selector is filled after the restore above, so it shows the restored list and
        // selection when there was one.
        mPresenter.ugcPanelHelper.characterSelector.setCharacters(characterList, selectedCharacterUuid);

        // Only type 0 pre-fills the editor, and only from an entry whose type is "text". For
        // example, an entry of type "image" returns early and leaves the field empty.
        if (mPresenter.model.getType() == 0) {
            DialogBean editDialogBean = mPresenter.model.getEditDialogBean();
            if (editDialogBean == null || !StringUtil.isEqual(editDialogBean.type, "text")) {
                return;
            }
            mPresenter.view.setEditTextValue(editDialogBean.text);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.ugcPanelHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mPresenter.ugcPanelHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPresenter.ugcPanelHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public View getSendbarContentView() {
        return mSendbarView;
    }

    @Override
    public EditText getEditTextView() {
        return mEditText;
    }

    @Override
    public void setEditTextValue(String text) {
        mEditText.setText(text);

        // The cursor is placed after the last character, so "hello" gives selection 5. The text
        // must not be null, because length() is called on it.
        int length = text.length();
        if (length >= 0) {
            mEditText.setSelection(length);
        }
    }

    @Override
    public View getTextDoneView() {
        return mTextDoneView;
    }

    @Override
    public void popBackStack() {
        // The fragment manager can be null when the fragment is detached, and in that case nothing
        // is popped.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && !fragmentManager.f()) {
            fragmentManager.b(UgcDialogEditorFragment.class.getName());
        }
    }

    @Override
    public void loadUgcCharacterFragment(Bundle arguments) {
        FragmentUtil.showFragment(getContext(), R.id.fragment_container, getFragmentManager(), UgcCharacterFragment.class, arguments, true, FragmentAnimations.getDefault());
    }

    @Override
    public void onDestroyView() {
        // The presenter's disposable is released before super tears the view down.
        mPresenter.disposable.release();
        super.onDestroyView();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
