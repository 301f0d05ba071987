/*
 * Shows the user results of a search owned by the host activity, which must implement
 * SearchCallback because onAttach and onViewCreated both cast their context to it. onViewCreated
 * sets up the empty view and a vertical RecyclerView backed by a UserListAdapter. showList later
 * reads the users from the callback's current response and either fills the adapter or shows the
 * empty layout. The callback is cleared in onDestroyView, so a later showList finds no callback
 * and shows the empty layout.
 */
package com.velvoto.crucio.ui.others.search;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.R;
import com.velvoto.crucio.model.SearchUser;
import com.velvoto.crucio.recycler.adapter.UserListAdapter;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import java.util.List;

import li.etc.skycommons.collection.CollectionUtils;

public class SearchUserListFragment extends BaseFragment {
    private SearchCallback callback;
    private UserListAdapter adapter;
    private EmptyView emptyView;

    public static SearchUserListFragment newInstance() {
        return new SearchUserListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_list, parent, false);
    }

    @Override
    public void onViewCreated(View containerView, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host is not a SearchCallback. It also restores
        // the reference that onDestroyView cleared when the view is recreated without a new
        // attach.
        callback = (SearchCallback) getContext();
        emptyView = containerView.findViewById(R.id.empty_view);
        emptyView.setEmptyLayout(R.layout.layout_empty_search_user);

        final RecyclerView recyclerView = containerView.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new UserListAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (SearchCallback) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        callback = null;
    }

    @Override
    public void showList() {
        super.showList();
        // Only a non-empty user list hides the empty view. No callback, no response, or a null or
        // empty list all fall through to showEmpty.
        if (callback != null && callback.getResponse() != null) {
            List<SearchUser> list = callback.getResponse().users;
            if (!CollectionUtils.isEmpty(list)) {
                emptyView.hide();
                adapter.setItems(list);
                return;
            }
        }
        emptyView.showEmpty();
    }
}
