/*
 * Runs the main story editor: a list of dialog entries, toolbar actions (cancel, preview, share,
 * cooperation) and a strip of co-author avatars. Its logic lives in UgcPublishPresenter, which is
 * built from PublishArguments and updates the screen through the PublishView setters.
 * onActivityCreated puts back the story and collection uuids, the createStory flag and the
 * character list saved in onSaveInstanceState, and only then calls load. Child editors for dialog
 * entries and characters open in fragment_container. When the view is destroyed, any running
 * publish thread is cancelled and both presenter disposables are released.
 */
package com.velvoto.crucio.ui.ugc.storypublish;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.UserExtend;
import unnamed.CharacterBean;
import com.velvoto.crucio.tools.FragmentAnimations;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.ugc.character.UgcCharacterFragment;
import com.velvoto.crucio.ui.ugc.dialogeditor.UgcDialogEditorFragment;
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity;
import com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.invited.CooperationInvitedDialog;
import com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.organizer.CooperationOrganizerDialog;
import com.velvoto.crucio.view.widget.AvatarListLayout;
import com.velvoto.crucio.view.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import li.etc.skycommons.app.DialogUtil;
import li.etc.skycommons.app.FragmentUtil;
import li.etc.skycommons.util.CollectionUtil;
import li.etc.skycommons.view.ViewProperties;
import li.etc.skycommons.view.ViewUtil;

public class UgcPublishFragment extends BaseFragment implements BaseFragment.BaseFragmentListener, UgcPublishContract.PublishView {
    private TextView mToolbarTitleView;
    private TextView mWordCountView;
    private View mSendbarView;
    private RecyclerView mDialogRecyclerView;
    private LinearLayoutManager mDialogLayoutManager;
    private EmptyView mEmptyView;

    private View mCooperatingEditorLayout;
    private AvatarListLayout mAuthorHorizontalView;
    private TextView mAuthorHorizontalText;
    private List<UserExtend> mAvatarList;
    private UgcPublishPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before the views exist. Its model, a PublishArguments, holds
        // the story state that is saved and restored below.
        mPresenter = new UgcPublishPresenter(this, new PublishArguments(getArguments()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ugc_publish, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar(view);
        initRecyclerView(view);
        initCooperatingEditorLayout(view);

        mSendbarView = view.findViewById(R.id.editor_sendbar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PublishArguments model = mPresenter.model;
        // On re-creation, the values saved in onSaveInstanceState under the same keys replace the
        // ones taken from the arguments.
        if (savedInstanceState != null) {
            model.storyUuid = savedInstanceState.getString("bundle_story_uuid");
            model.collectionUuid = savedInstanceState.getString("bundle_collection_uuid");
            model.createStory = savedInstanceState.getBoolean("bundle_create_story");
        }

        if (savedInstanceState != null) {
            String characters = savedInstanceState.getString("bundle_character_list");
            String characterUuid = savedInstanceState.getString("bundle_character_uuid");
            // The character list is pushed straight into the selector, and only when its JSON
            // string is non-empty. A missing or empty list leaves the selector untouched, along
            // with the selected uuid.
            if (!TextUtils.isEmpty(characters)) {
                List<CharacterBean> characterList = JSON.parseArray(characters, CharacterBean.class);
                mPresenter.ugcPanelHelper.characterSelector.setCharacters(characterList, characterUuid);
            }
        }

        // load runs after both restores, so it sees the restored uuids and createStory flag.
        mPresenter.load();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PublishArguments model = mPresenter.model;
        // These keys must match the ones read in onActivityCreated. The panel helper then adds its
        // own state to the same bundle.
        outState.putString("bundle_story_uuid", model.storyUuid);
        outState.putString("bundle_collection_uuid", model.collectionUuid);
        outState.putBoolean("bundle_create_story", model.createStory);
        mPresenter.ugcPanelHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The thread's cancelled flag is set and the thread is interrupted. The reference is then
        // cleared, so a second destroy does not touch the thread again.
        if (mPresenter.publishThread != null) {
            mPresenter.publishThread.cancelled.set(true);
            mPresenter.publishThread.interrupt();
            mPresenter.publishThread = null;
        }
        mPresenter.disposable.release();
        mPresenter.dialogDisposable.release();

        super.onDestroyView();
    }

    private void initToolbar(View view) {
        // Cancel can first send the user to the story detail, when the presenter asks for it, and
        // then finishes the host activity. Once detached from its activity, the tap only records
        // the click.
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (getActivity() != null) {
                if (mPresenter.isGotoDetail()) {
                    mPresenter.gotoDetail();
                }

                getActivity().finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.preview).setOnClickListener(v -> {
            // Preview needs a story uuid. Without one, the tap does nothing except record the
            // click.
            if (!TextUtils.isEmpty(mPresenter.model.getStoryUuid())) {
                UgcPreviewActivity.startActivity(mPresenter.view.getActivity(), mPresenter.model.getStoryUuid());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.share).setOnClickListener(v -> {
            mPresenter.share();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.ugc_cooperation_view).setOnClickListener(v -> {
            // Organizers get the organizer dialog and everyone else gets the invited dialog. Both
            // receive the collection uuid and the value 1, whereas the editor strip below passes 2
            // together with the avatar list.
            if (mPresenter.model.isOrganizer()) {
                DialogUtil.showDialog(CooperationOrganizerDialog.newInstance(mPresenter.model.getCollectionUuid(), 1),
                        CooperationOrganizerDialog.class, mPresenter.view.getFragmentManager());
            } else {
                DialogUtil.showDialog(CooperationInvitedDialog.newInstance(mPresenter.model.getCollectionUuid(), 1),
                        CooperationInvitedDialog.class, mPresenter.view.getFragmentManager());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mToolbarTitleView = view.findViewById(R.id.toolbar_title);
        mWordCountView = view.findViewById(R.id.publish_word_count);
    }

    private void initRecyclerView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        mDialogRecyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.ItemAnimator itemAnimator = mDialogRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator){
            ((SimpleItemAnimator)itemAnimator).m = false;
        }

        mDialogLayoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end fills the list from the bottom, so the last entries are visible
        // while the list is shorter than the screen.
        mDialogLayoutManager.setStackFromEnd(true);
        mDialogRecyclerView.setLayoutManager(mDialogLayoutManager);
    }

    private void initCooperatingEditorLayout(View view) {
        mAuthorHorizontalView = view.findViewById(R.id.avatar_list_view);
        mAuthorHorizontalText = view.findViewById(R.id.avatar_list_text);
        mCooperatingEditorLayout = view.findViewById(R.id.ugc_cooperating_editor_layout);
        mCooperatingEditorLayout.setOnClickListener(v -> {
            if (mPresenter.model.isOrganizer()) {
                DialogUtil.showDialog(CooperationOrganizerDialog.newInstance(mAvatarList,
                        mPresenter.model.getCollectionUuid(), 2), CooperationOrganizerDialog.class,
                        mPresenter.view.getFragmentManager());
            } else {
                // The invited dialog gets the current avatar list and the collection's author,
                // found through the model by the author's uuid.
                DialogUtil.showDialog(CooperationInvitedDialog.newInstance(mAvatarList,
                        mPresenter.model.getUser(mPresenter.model.getUgcCollectionBean().authorUuid), 2),
                        CooperationInvitedDialog.class, mPresenter.view.getFragmentManager());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public View getSendbarContentView() {
        return mSendbarView;
    }

    @Override
    public RecyclerView getDialogRecyclerView() {
        return mDialogRecyclerView;
    }

    @Override
    public void setDialogScrollListener(RecyclerView.OnScrollListener scrollListener) {
        mDialogRecyclerView.c();
        mDialogRecyclerView.a(scrollListener);
    }

    @Override
    public void setDialogAdapter(RecyclerView.Adapter adapter) {
        mDialogRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setToolbarTitle(String text) {
        mToolbarTitleView.setText(text);
    }

    @Override
    public void setWordCountText(String wordCountText) {
        mWordCountView.setText(wordCountText);
    }

    @Override
    public void toggleEmptyView(boolean showEmptyView) {
        mEmptyView.setVisible(showEmptyView);
    }

    @Override
    public void bindCooperatingEditorLayout(List<UserExtend> avatarList) {
        mAvatarList = avatarList;
        // The strip collapses to height 0 over 200 ms when there are no editors or only one. For
        // example, a single author hides it, while three show it with a count of 3.
        if (CollectionUtil.isEmpty(mAvatarList) || mAvatarList.size() <= 1) {
            ObjectAnimator.ofInt(mCooperatingEditorLayout, ViewProperties.HEIGHT, 0).setDuration(200L).start();
            return;
        }

        // show
        int height = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_36);
        ObjectAnimator.ofInt(mCooperatingEditorLayout, ViewProperties.HEIGHT, height).setDuration(200L).start();

        // Avatar uuids are collected in list order, so the avatars keep the order the presenter
        // gave.
        List<String> avatars = new ArrayList<>();
        for (UserExtend userExtend : mAvatarList) {
            avatars.add(userExtend.user.getAvatar_uuid());
        }
        mAuthorHorizontalView.setAvatars(avatars);
        // The count comes from the full list size, so it matches the number of avatars passed
        // above.
        mAuthorHorizontalText.setText(App.getContext().getString(R.string.editor_count_format, avatarList.size()));
    }

    @Override
    public void loadUgcDialogEditorFragment(Bundle bundle) {
        // The dialog entry editor opens in fragment_container with the bundle the presenter built.
        // It then reads that bundle through its own model.
        FragmentUtil.showFragment(getContext(), R.id.fragment_container, getFragmentManager(), UgcDialogEditorFragment.class,
                bundle, true, FragmentAnimations.getDefault());
    }

    @Override
    public void loadUgcCharacterFragment(Bundle bundle) {
        FragmentUtil.showFragment(getContext(), R.id.fragment_container, getFragmentManager(), UgcCharacterFragment.class, bundle, true, FragmentAnimations.getDefault());
    }

    @Override
    public void scrollToPosition(int position) {
        mDialogLayoutManager.a(position, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.ugcPanelHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPresenter.ugcPanelHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onBackPressed() {
        if (mPresenter.isGotoDetail()) {
            mPresenter.gotoDetail();
        }
        return false;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
