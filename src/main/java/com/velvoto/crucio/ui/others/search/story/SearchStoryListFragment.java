/*
 * Shows story search results in a vertical list, reading them from the host activity, which must
 * implement SearchTabView or the cast in onAttach throws ClassCastException. The list is refreshed
 * when the fragment starts and whenever a SearchResultEvent is delivered on the main thread while
 * the fragment is started. When the host is detached or has no stories, the adapter is cleared and
 * the story-specific empty layout is shown instead.
 */
package com.velvoto.crucio.ui.others.search.story;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.R;
import com.velvoto.crucio.event.search.SearchResultEvent;
import com.velvoto.crucio.model.story.StoryComposite;
import com.velvoto.crucio.feature.story2.reader.adapter.StoryListAdapter;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.others.search.SearchTabView;
import com.velvoto.crucio.view.widget.EmptyView;

import java.util.List;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.util.CollectionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchStoryListFragment extends BaseFragment {
    private SearchTabView mDataListListener;
    private EmptyView mEmptyView;
    private StoryListAdapter mAdapter;

    public static SearchStoryListFragment newInstance() {
        return new SearchStoryListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mEmptyView = view.findViewById(R.id.empty_view);
        // The layout fragment_search_list is shared with the user list, so the empty layout is
        // chosen here per tab.
        mEmptyView.setEmptyLayout(R.layout.layout_empty_search_story);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        mAdapter = new StoryListAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeping the host as the data source lets loadResult re-read the current results each
        // time instead of storing a copy.
        mDataListListener = (SearchTabView) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, loadResult finds no host and falls through to the empty state.
        mDataListListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
        // Events are not received while stopped, so results that arrived during that time are
        // picked up by reading the host again here.
        loadResult();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the registration in onStart, keeping event delivery limited to the started
        // period.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadSearchResultEvent(SearchResultEvent event) {
        loadResult();
    }

    /**
     * Either shows the host's stories and hides the empty view, or clears the list and shows the
     * empty view; the early return keeps the second branch from undoing the first.
     */
    private void loadResult() {
        if (mDataListListener != null) {
            List<StoryComposite> storyList = mDataListListener.getStoryList();
            if (!CollectionUtil.isEmpty(storyList)) {
                mEmptyView.hide();
                mAdapter.setList(storyList);
                return;
            }
        }

        mAdapter.clear();
        mEmptyView.show();
    }
}
