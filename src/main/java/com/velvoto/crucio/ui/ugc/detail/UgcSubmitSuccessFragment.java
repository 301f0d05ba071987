/*
 * Confirmation screen shown after a story is submitted. It can display the story's tags as centred
 * chips. Tapping a tag opens that tag's story feed sorted by "hot" and closes this screen. The
 * done and back buttons close it too, each reporting RESULT_OK through finishActivity. The caller
 * starts it for a result with request code 83, passing the tags in the arguments.
 */
package com.velvoto.crucio.ui.ugc.detail;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.R;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.storylist.StoryFeedTab4TagFragment;
import com.velvoto.crucio.ui.ugc.detail.adapter.UgcTagAdapter;

import java.util.ArrayList;
import java.util.List;

import li.etc.skycommons.collection.CollectionUtil;

public class UgcSubmitSuccessFragment extends BaseFragment implements UgcTagAdapter.OnTagClickListener {
    private List<String> mTagNames;

    public static void startFragmentForResult(Activity launchActivity, List<String> tagNames) {
        Bundle activityParams = new Bundle();
        activityParams.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle arguments = new Bundle();
        // The list is stored only when it is non-empty, so for no tags the "bundle_tag_list" key
        // is simply absent.
        if (!CollectionUtil.isEmpty(tagNames)) {
            arguments.putStringArrayList("bundle_tag_list", new ArrayList<>(tagNames));
        }
        FragmentLauncher.startFragmentForResult(
                launchActivity,
                83,
                UgcSubmitSuccessFragment.class.getName(),
                activityParams,
                arguments
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_publish_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mTagNames stays null when there are no arguments or the key was left out. initTagView
        // checks it with the same CollectionUtil.isEmpty test used when the list was stored.
        if (getArguments() != null) {
            mTagNames = getArguments().getStringArrayList("bundle_tag_list");
        }
        initToolbar(view);
        initTagView(view);

        view.findViewById(R.id.done).setOnClickListener(v -> {
            finishActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initTagView(View view) {
        TextView subtitle = view.findViewById(R.id.subtitle);
        RecyclerView tagRecyclerView = view.findViewById(R.id.recycler_view);

        // The subtitle and the tag list are shown or hidden together, so the subtitle never
        // appears without tags under it.
        if (!CollectionUtil.isEmpty(mTagNames)) {
            tagRecyclerView.setVisibility(View.VISIBLE);
            subtitle.setVisibility(View.VISIBLE);
            UgcTagAdapter tagAdapter = new UgcTagAdapter(this);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(view.getContext());
            // Centred justification lays the chips out in rows that wrap, centred within the
            // width.
            flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
            tagRecyclerView.setLayoutManager(flexboxLayoutManager);
            tagRecyclerView.setNestedScrollingEnabled(false);
            tagRecyclerView.setAdapter(tagAdapter);
            // The names are given to the adapter after it is attached, so the list renders with
            // the tags passed in.
            tagAdapter.setTagNames(mTagNames);
        } else {
            subtitle.setVisibility(View.GONE);
            tagRecyclerView.setVisibility(View.GONE);
        }
    }

    private void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            finishActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void finishActivity() {
        // The null check covers clicks that arrive after the fragment has left its activity, in
        // which case nothing happens.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(String name) {
        // The tag feed is started from this activity before it finishes, so the new screen opens
        // on top of the caller.
        StoryFeedTab4TagFragment.startFragment(getActivity(), name, "hot");
        finishActivity();
    }
}
