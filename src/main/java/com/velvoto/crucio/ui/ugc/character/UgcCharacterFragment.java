/*
 * Lets the user edit a story's characters in a two-column grid, with back and done actions in the
 * toolbar. The presenter, created in onCreate from the arguments, owns the adapter, the selected
 * index and a picker helper. The fragment saves the edited list as JSON with the index and picker
 * state, restores them in onActivityCreated, rebuilds the adapter's items and hands the adapter
 * back through setAdapter. An image-picker result sets the avatar of the selected character. In
 * the create-new flow, a guide dialog is shown while its preference flag is still false.
 */
package com.velvoto.crucio.ui.ugc.character;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.model.ugc.UgcCharacterItem;
import com.velvoto.crucio.model.ugc.internal.EditableCharacter;
import com.velvoto.crucio.preference.PreferenceHelper;
import com.velvoto.crucio.recycler.decoration.SpacingDecoration;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.ugc.character.adapter.UgcCharacterAdapter;
import com.velvoto.crucio.ui.ugc.dialogs.UgcCharacterGuideDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import li.etc.skycommons.app.DialogUtil;
import li.etc.skycommons.collection.CollectionUtils;
import li.etc.skycommons.view.KeyboardUtil;

public class UgcCharacterFragment extends BaseFragment implements DiscoveryContract.DiscoveryPresenter {
    private UgcCharacterPresenter mPresenter;
    private TextView mDoneView;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new UgcCharacterPresenter(new UgcCharacterRepository(getArguments()), this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UgcCharacterPresenter presenter = this.mPresenter;
        // The edited list is serialized with fastjson, and onActivityCreated parses it back with
        // parseArray into EditableCharacter objects.
        outState.putString("bundle_character_list", JSON.toJSONString(presenter.adapter.getEditableList()));
        // selectedIndex is saved so that a picker result delivered after the fragment is recreated
        // still targets the same row.
        outState.putInt("bundle_index", presenter.selectedIndex);
        presenter.pickerHelper.saveState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_character_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the toolbar and grid are set up here; the adapter is attached later in
        // onActivityCreated, once the restored list is ready.
        initToolbar(view);
        initRecyclerView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UgcCharacterPresenter presenter = this.mPresenter;
        // savedInstanceState is null on first creation, and in that case the repository keeps only
        // what it built from the arguments.
        if (savedInstanceState != null) {
            String characterListJson = savedInstanceState.getString("bundle_character_list");
            if (!TextUtils.isEmpty(characterListJson)) {
                presenter.repository.setCharacterEditableList(JSON.parseArray(characterListJson, EditableCharacter.class));
            }
            // -1 means no character is selected, and onActivityResult ignores any index outside
            // the item range.
            presenter.selectedIndex = savedInstanceState.getInt("bundle_index", -1);
        }
        // restoreState is called even when savedInstanceState is null, so on first creation it
        // receives null.
        presenter.pickerHelper.restoreState(savedInstanceState);

        // Prefer the edited list; otherwise build editable entries from the original characters
        UgcCharacterAdapter adapter = presenter.adapter;
        UgcCharacterRepository repository = presenter.repository;
        List<EditableCharacter> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(repository.characterEditableList)) {
            list.addAll(repository.characterEditableList);
        } else if (!CollectionUtils.isEmpty(repository.characterList)) {
            for (UgcCharacterItem character : repository.characterList) {
                // Each original character is wrapped in a new EditableCharacter, so edits are made
                // on the wrapper.
                list.add(new EditableCharacter(character));
            }
        }
        List<EditableCharacter> displayList = UgcCharacterRepository.buildDisplayList(list);
        // The item list is replaced under adapter.lock, the same lock onActivityResult holds while
        // it changes an avatar. notifyChanged then tells the adapter's observers that the whole
        // data set changed.
        synchronized (adapter.lock) {
            if (adapter.items.size() > 0) {
                adapter.items.clear();
            }
            adapter.items.addAll(displayList);
            adapter.observable.notifyChanged();
        }

        // The done button reads "next step" when a new UGC is being created and "OK" otherwise.
        presenter.view.setDoneButtonText(App.getContext()
                .getString(presenter.repository.isCreateNewUgc() ? R.string.next_step : R.string.ok));
        presenter.view.setAdapter(presenter.adapter);
        // The guide appears only in the create flow and only while the stored flag is false, which
        // is also the default when the flag is absent.
        if (presenter.repository.isCreateNewUgc()
                && !PreferenceHelper.getInstance().getBoolean("publish_create_character_guide_completed", false)) {
            presenter.view.showGuide();
        }
    }

    private void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            mPresenter.onBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mDoneView = toolbar.findViewById(R.id.done);
        mDoneView.setOnClickListener(v -> {
            mPresenter.onDone();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);

        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mRecyclerView.a(new SpacingDecoration(getContext()));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // In the two-span grid, positions 1 and 2 take one span each and share a row, while every
        // other position fills the width; for example, 0 is full-width, 1 and 2 sit side by side,
        // and 3 onward are full-width again.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (position) {
                    case 1:
                    case 2:
                        return 1;
                    default:
                        return 2;
                }
            }
        });

        mRecyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The soft keyboard closes as soon as the user starts dragging the list; the
                // activity check skips this when the fragment is detached.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && getActivity() != null) {
                    KeyboardUtil.hideSoftInput(getActivity().getWindow());
                }
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setAdapter(UgcCharacterAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setDoneButtonText(String doneText) {
        mDoneView.setText(doneText);
    }

    @Override
    public void showGuide() {
        // The guide dialog is shown through the fragment's own fragment manager.
        DialogUtil.show(UgcCharacterGuideDialog.newInstance(), UgcCharacterGuideDialog.class, getFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void popBackStack() {
        // The keyboard is hidden before the back stack is popped, and only while an activity is
        // attached.
        if (getActivity() != null) {
            KeyboardUtil.hideSoftInput(getActivity().getWindow());
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && !fragmentManager.f()) {
            fragmentManager.b(UgcCharacterFragment.class.getName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UgcCharacterPresenter presenter = this.mPresenter;
        // The picker helper sees every result first, whatever its request code, before the avatar
        // handling below.
        presenter.pickerHelper.onActivityResult(presenter.view.getFragment(), requestCode, resultCode, data);
        // Picked avatar image for the selected character
        if (requestCode == 53 && -1 == resultCode && data != null && data.getData() != null) {
            // -1 equals Activity.RESULT_OK; the file is built from the returned URI's path and is
            // used only if it exists.
            File file = new File(data.getData().getPath());
            if (file.exists()) {
                UgcCharacterAdapter adapter = presenter.adapter;
                String absolutePath = file.getAbsolutePath();
                int index = presenter.selectedIndex;
                synchronized (adapter.lock) {
                    // The bounds check skips both -1 (nothing selected) and an index left past the
                    // end after the list shrank, for example index 3 with only 2 items.
                    if (index >= 0 && index < adapter.items.size()) {
                        adapter.items.get(index).avatarPath = absolutePath;
                        adapter.notifyItemChanged(index);
                        if (adapter.callback != null) {
                            // Besides redrawing the row, the adapter's callback, when set, is told
                            // that the item at this index changed.
                            adapter.callback.onItemChanged(index, 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter's disposer is released with the view, before super tears the view down.
        mPresenter.disposer.dispose();
        super.onDestroyView();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
