/*
 * Lists the story search results held by the hosting SearchActivity, and shows an empty-state
 * layout when there are none. The host is captured from the attach context, and the list and its
 * adapter are built when the view is created. On each call of c() the fragment reads
 * host.getResponse().stories and either fills the adapter or shows the empty view; j_() clears the
 * host reference.
 */
package com.velvoto.crucio.ui.others.search;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.search.StorySearchItem;
import com.velvoto.crucio.recycler.search.StorySearchAdapter;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.skycommons.collection.CollectionUtil;

import java.util.List;

public class SearchStoryListFragment extends BaseFragment {

    private EmptyView emptyView;
    private StorySearchAdapter adapter;
    private SearchActivity host;

    public static SearchStoryListFragment newInstance() {
        return new SearchStoryListFragment();
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // The cast throws ClassCastException for any other activity, so this fragment can only be
        // hosted by SearchActivity.
        host = (SearchActivity) context;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search_list, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.setEmptyLayout(R.layout.layout_empty_search_story);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new StorySearchAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void c() {
        super.c();
        // A null host, a null response, or a null or empty stories list all fall through to
        // emptyView.show().
        if (host != null && host.getResponse() != null) {
            List<StorySearchItem> storyInfoResultList = host.getResponse().stories;
            if (!CollectionUtil.isEmpty(storyInfoResultList)) {
                emptyView.hide();
                adapter.setItems(storyInfoResultList);
                return;
            }
        }
        emptyView.show();
    }

    @Override
    public void j_() {
        super.j_();
        host = null;
    }
}
