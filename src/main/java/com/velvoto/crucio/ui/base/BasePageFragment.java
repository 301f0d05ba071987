/*
 * Inflates the fragment_swipe_recycler_view_with_toolbar layout for every subclass and, once the
 * view exists, passes it to four abstract setup hooks that each subclass implements.
 */
package com.velvoto.crucio.ui.base;

import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.R;

public abstract class BasePageFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view_with_toolbar, container, false);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The hooks always run in this order (toolbar, empty view, swipe refresh, recycler view),
        // so a subclass can count on the empty view being set up before its recycler view;
        // subclasses that override this method must call super because of @CallSuper.
        initToolbar(view);
        initEmptyView(view);
        initSwipeRefreshLayout(view);
        initRecyclerView(view);
    }

    protected abstract void initToolbar(View view);

    protected abstract void initSwipeRefreshLayout(View view);

    protected abstract void initRecyclerView(View view);

    protected abstract void initEmptyView(View view);
}
