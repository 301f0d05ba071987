/*
 * Shows user search results in a vertical list, reading them from the host activity, which must
 * implement SearchTabView or the cast in onAttach throws ClassCastException. The list is refreshed
 * when the fragment starts and whenever a SearchResultEvent is delivered on the main thread while
 * the fragment is started. When the host is detached or has no users, the adapter is cleared and
 * the user-specific empty layout is shown.
 */
package com.velvoto.crucio.ui.others.search.user;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.R;
import com.velvoto.crucio.event.search.SearchResultEvent;
import com.velvoto.crucio.paging.PageData;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.others.search.SearchTabView;
import com.velvoto.crucio.ui.profile.relation.adapter.RelationUserAdapter;
import com.velvoto.crucio.view.widget.EmptyView;

import java.util.List;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.util.CollectionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserListFragment extends BaseFragment {
    private EmptyView mEmptyView;
    private SearchTabView mDataListListener;
    private RelationUserAdapter mAdapter;

    public static SearchUserListFragment newInstance() {
        return new SearchUserListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mEmptyView = view.findViewById(R.id.empty_view);
        // The layout fragment_search_list is shared with the story list, so the empty layout is
        // chosen here per tab.
        mEmptyView.setEmptyLayout(R.layout.layout_empty_search_user);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        mAdapter = new RelationUserAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeping the host as the data source lets loadResult re-read the current results each
        // time.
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
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadSearchResultEvent(SearchResultEvent event) {
        // Only signals that the host's results changed; the event itself is not read.
        loadResult();
    }

    private void loadResult() {
        if (mDataListListener != null) {
            // A raw List is used, so its elements pass unchecked into the PageData below.
            List userList = mDataListListener.getUserList();
            if (!CollectionUtil.isEmpty(userList)) {
                // The whole result list is handed over at once, wrapped in a PageData, instead of
                // being paged.
                mAdapter.setData(new PageData(userList, "", false), true);
                mEmptyView.hide();
                return;
            }
        }

        // Reached when the host is gone or returned no users.
        mAdapter.clear();
        mEmptyView.show();
    }
}
