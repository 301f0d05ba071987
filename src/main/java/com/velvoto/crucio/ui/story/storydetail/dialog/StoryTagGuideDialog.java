/*
 * Full-screen guide dialog that shows a list of story tags over a short run of tutorial images the
 * user taps through. The tag list travels in the arguments as a JSON string and is parsed back in
 * onViewCreated, while the images are two fixed drawables. Each tap on the root layout advances
 * index. Stepping past the last image records completion under "story_tag_guide_completed" in
 * MmkvSettings and closes the dialog. The lifecycle overrides at the end forward callbacks to the
 * Sensors Data FragmentTrackHelper.
 */
package com.velvoto.crucio.ui.story.storydetail.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.instances.MmkvSettings;
import com.velvoto.crucio.ui.story.story.adapter.StoryTagAdapter;

import java.util.ArrayList;
import java.util.List;

import li.etc.skycommons.util.CollectionUtil;

public class StoryTagGuideDialog extends DialogFragment {
    private List<String> mTagList;
    private List<Integer> mImageList;
    private ImageSwitcher mImageSwitcher;
    private int index = 0;
    private StoryTagAdapter mStoryTagAdapter;

    public static StoryTagGuideDialog newInstance(List<String> tagList) {
        StoryTagGuideDialog fragment = new StoryTagGuideDialog();
        Bundle bundle = new Bundle();
        // The list is stored as a JSON array string because the bundle holds it as a plain String
        // here, and onViewCreated parses it back.
        bundle.putString("bundle_tag_list", JSONArray.toJSONString(tagList));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // Stretching the window to match parent in both directions, together with the
            // fullscreen transparent theme, lets the guide cover the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is not attached to the container here, because the fragment adds it
        // itself.
        return inflater.inflate(R.layout.dialog_story_detail_tag_guide, container, false);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // A parse failure or an empty list lands in the catch block below, which closes the
            // dialog.
            mTagList = JSON.parseArray(getArguments().getString("bundle_tag_list"), String.class);
            if (CollectionUtil.isEmpty(mTagList)) {
                FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
                throw new Exception("data null");
            }
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }

        // With cancelling off, back and outside touches do nothing, so tapping through the images
        // is the only way forward.
        setCancelable(false);

        // loadData must run first, because initImageSwitcher reads mImageList.get(0).
        loadData();
        initImageSwitcher(view);
        initRecyclerView(view);

        // The adapter exists only after initRecyclerView, so the tags are handed over after it
        // runs.
        mStoryTagAdapter.replaceItems(mTagList);

        view.findViewById(R.id.root_layout).setOnClickListener(v -> {
            index++;
            // With two images, the first tap sets index to 1 and shows the second image. The
            // second tap sets index to 2, which is >= 2, so completion is saved and the dialog
            // closes.
            if (index >= mImageList.size()) {
                MmkvSettings.INSTANCE.putBoolean("story_tag_guide_completed", true);

                dismissAllowingStateLoss();
            } else {
                mImageSwitcher.setImageResource(mImageList.get(index));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void loadData() {
        mImageList = new ArrayList<>();
        mImageList.add(R.drawable.ic_story_detail_tag_guide_1);
        mImageList.add(R.drawable.ic_story_detail_tag_guide_2);
    }

    private void initImageSwitcher(View view) {
        mImageSwitcher = view.findViewById(R.id.image_switcher);

        mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.translate_right_enter));
        mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.translate_left_exit));
        // The switcher builds its two ImageViews from this factory and alternates between them,
        // with the right-enter and left-exit animations set above.
        mImageSwitcher.setFactory(() -> new ImageView(getActivity()));
        mImageSwitcher.setImageResource(mImageList.get(0));
    }

    private void initRecyclerView(View view) {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(App.getContext());

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(manager);
        // Nested scrolling is off so the list does not take scroll gestures, and the flexbox
        // manager wraps the tags onto as many rows as they need.
        recyclerView.setNestedScrollingEnabled(false);

        mStoryTagAdapter = new StoryTagAdapter();

        recyclerView.setAdapter(mStoryTagAdapter);
    }

    @Override
    public int getTheme() {
        // This theme applies to the dialog built in onCreateDialog, giving it a transparent
        // fullscreen look.
        return R.style.SkyDialog_Fullscreen_Transparent;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these overrides calls super first and then reports the same event to the
        // tracking helper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
