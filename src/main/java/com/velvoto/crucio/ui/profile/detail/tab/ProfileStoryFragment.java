/*
 * Shows a profile's published and liked story lists, each through its own holder, plus an empty
 * view when both lists are empty. Holders are created in onCreate and attached to their layouts in
 * onViewCreated, so bindData must come after the view exists. bindData builds titles and a footer
 * from the model, binds both holders, and sets click listeners that open StoryPageListFragment for
 * the matching list.
 */
package com.velvoto.crucio.ui.profile.detail.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.profile.detail.ProfileDetailModel;
import com.velvoto.crucio.ui.profile.detail.holder.LikedStoryListHolder;
import com.velvoto.crucio.ui.profile.detail.holder.PublishedStoryListHolder;
import com.velvoto.crucio.ui.storylist.storypage.StoryPageListFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.skycommons.collection.CollectionUtil;

public class ProfileStoryFragment extends BaseFragment {
    private LikedStoryListHolder mLikedStoryListHolder;
    private PublishedStoryListHolder mPublishedStoryListHolder;
    private EmptyView mEmptyView;

    public static ProfileStoryFragment newInstance() {
        Bundle bundle = new Bundle();

        ProfileStoryFragment fragment = new ProfileStoryFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holders are created here, before any view exists, and only get their views in
        // onViewCreated.
        mPublishedStoryListHolder = new PublishedStoryListHolder();
        mLikedStoryListHolder = new LikedStoryListHolder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_story, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPublishedStoryListHolder.initView(view.findViewById(R.id.profile_published_story_layout));
        mLikedStoryListHolder.initView(view.findViewById(R.id.profile_liked_story_layout));
        mEmptyView = view.findViewById(R.id.empty_view);
    }

    public void bindData(ProfileDetailModel profileDetailModel) {
        // With no user the title falls back to an empty string, since the format needs the user's
        // name.
        String publishedTitle = profileDetailModel.user != null ? App.getContext().getString(R.string.user_published_story_format, profileDetailModel.user.getName()) : "";
        // The footer shows collectionCount under the published list, while the liked list gets an
        // empty footer below.
        String publishedFooter = App.getContext().getString(R.string.collection_count_format, profileDetailModel.collectionCount);
        mPublishedStoryListHolder.bindData(profileDetailModel.publishedStories, publishedTitle, publishedFooter);
        String likedTitle = profileDetailModel.user != null ? App.getContext().getString(R.string.user_liked_story_format, profileDetailModel.user.getName()) : "";
        mLikedStoryListHolder.bindData(profileDetailModel.likedStories, likedTitle, "");

        // Listeners are replaced on every bindData call and capture this model. A tap with no user
        // does nothing; otherwise it opens the full list with type TYPE_PUBLISHED_STORY, the
        // userUuid and the same title text.
        mPublishedStoryListHolder.setOnItemClickListener(v -> {
            if (profileDetailModel.user != null) {
                StoryPageListFragment.startFragment(ProfileStoryFragment.this.getActivity(), "TYPE_PUBLISHED_STORY", profileDetailModel.userUuid, App.getContext().getString(R.string.user_published_story_format, profileDetailModel.user.getName()));
            }
        });

        mLikedStoryListHolder.setOnItemClickListener(v -> {
            if (profileDetailModel.user != null) {
                StoryPageListFragment.startFragment(ProfileStoryFragment.this.getActivity(), "TYPE_LIKED_STORY", profileDetailModel.userUuid, App.getContext().getString(R.string.user_liked_story_format, profileDetailModel.user.getName()));
            }
        });

        // Shown only when both lists are empty per CollectionUtil.isEmpty, e.g. zero published and
        // zero liked stories; one non-empty list hides it.
        mEmptyView.toggle(CollectionUtil.isEmpty(profileDetailModel.publishedStories) && CollectionUtil.isEmpty(profileDetailModel.likedStories));
    }
}
