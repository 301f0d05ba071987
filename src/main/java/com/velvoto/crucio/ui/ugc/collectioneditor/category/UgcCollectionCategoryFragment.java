/*
 * Shows a three-column grid of tags for a collection and saves the choice through a presenter. The
 * caller starts it for a result and passes an optional tag text and the tags already selected as
 * fragment arguments. The presenter is built from those arguments in onCreate. After the grid is
 * set up, the presenter is started and hands back its adapter through setAdapter. The toolbar's
 * done button hands control to the presenter's save.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor.category;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.recycler.decoration.GridSpaceItemDecoration;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import li.etc.skycommons.resource.ResourceUtil;

public class UgcCollectionCategoryFragment extends BaseFragment implements UgcCollectionCategoryContract.View {
    private UgcCollectionCategoryContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;

    /**
     * Starts the hosting activity for a result with request code 76. The tag text is stored only
     * when it is neither null nor empty, so in that case the presenter finds no "bundle_tag" key
     * at all. selectedTags must be non-null, because the ArrayList copy constructor throws on
     * null. The copy is needed because Bundle stores only ArrayList instances.
     */
    public static void startFragmentForResult(Activity activity, String tagText, List<String> selectedTags) {
        Bundle activityParams = new Bundle();
        activityParams.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        String className = UgcCollectionCategoryFragment.class.getName();
        Bundle arguments = new Bundle();
        if (!TextUtils.isEmpty(tagText)) {
            arguments.putString("bundle_tag", tagText);
        }
        arguments.putStringArrayList("bundle_tag_list", new ArrayList<>(selectedTags));
        FragmentLauncher.startFragmentForResult(activity, 76, className, activityParams, arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists and gets the raw arguments bundle, so it
        // must not touch the view until start is called.
        mPresenter = new UgcCollectionCategoryPresenter(this, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ugc_collection_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
        initRecyclerView(view);
        // start runs after initRecyclerView because setAdapter dereferences mRecyclerView, which
        // is null until the grid is set up.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        toolbar.findViewById(R.id.done).setOnClickListener(v -> {
            // Done only delegates to the presenter; any finishing or result is left to save.
            mPresenter.save();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initRecyclerView(View view) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView = view.findViewById(R.id.ugc_editor_tag_recycler_view);
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration's span count of 3 must match the GridLayoutManager's 3 columns, or the
        // 12dp spacing is computed for the wrong column positions.
        RecyclerView.ItemDecoration spaceItemDecoration = new GridSpaceItemDecoration(3, ResourceUtil.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_12));
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }
}
