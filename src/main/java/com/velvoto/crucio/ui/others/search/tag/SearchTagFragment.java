/*
 * Shows tag search results through a SearchTagPresenter that is built in onCreate from this
 * fragment, a SearchTagRepository and the host's SearchKeyWordListener. The fragment supplies the
 * presenter's view callbacks for the empty, network-error and loading states and for attaching the
 * adapter, while the presenter owns that adapter and the repository. Loading starts only when
 * isViewPrepared holds, checked both after the view is created and whenever the visibility hint
 * changes, so whichever of the two happens last triggers it. When the view is destroyed, scroll
 * listeners are removed and the repository's pending work is cancelled.
 */
package com.velvoto.crucio.ui.others.search.tag;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.others.search.SearchKeyWordListener;
import com.velvoto.crucio.ui.others.search.tag.adapter.SearchTagAdapter;
import com.velvoto.crucio.view.widget.EmptyView;

public class SearchTagFragment extends BaseFragment implements DiscoveryContract.DiscoveryPresenter {
    private SearchKeyWordListener mSearchKeyWordListener;
    private EmptyView mEmptyView;
    private RecyclerView mRecyclerView;
    private SearchTagPresenter mPresenter;
    private View mLoadingView;

    public static SearchTagFragment newInstance() {
        return new SearchTagFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mSearchKeyWordListener = (SearchKeyWordListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so mSearchKeyWordListener is already set when it is
        // handed to the presenter.
        mPresenter = new SearchTagPresenter(this, new SearchTagRepository(), mSearchKeyWordListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.adapter.stateHelper.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_list_with_loading, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingView = view.findViewById(R.id.loading_view);

        initRecyclerView(view);
        initEmptyView(view);

        // The presenter lives from onCreate while the RecyclerView is recreated with each view, so
        // the presenter's adapter must be attached to the new list here.
        mPresenter.view.setAdapter(mPresenter.adapter);
        // When the presenter asks for a reset, old rows are dropped and the empty view hidden
        // before any new load.
        if (mPresenter.shouldReset()) {
            mPresenter.adapter.clear();
            mPresenter.view.toggleEmptyView(false);
        }
        if (mPresenter.view.isViewPrepared()) {
            mPresenter.load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This can be called before the view or presenter exists; isViewPrepared then returns
        // false and onViewCreated does the load later.
        if (isViewPrepared()) {
            mPresenter.load();
        }
    }

    @Override
    public boolean isViewPrepared() {
        // True only when the tab is visible, the view has been created and the presenter has been
        // built in onCreate.
        return getUserVisibleHint() && getView() != null && mPresenter != null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSearchKeyWordListener = null;
    }

    @Override
    public void onDestroyView() {
        // Cleanup runs before the superclass tears down the view, so no listener or repository
        // request outlives the view.
        mRecyclerView.clearOnScrollListeners();
        mPresenter.repository.cancel();
        super.onDestroyView();
    }

    protected void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        // The retry action on the empty view goes back through the presenter instead of reloading
        // here.
        mEmptyView.setEmptyLayout(R.layout.layout_empty_search_tag).retryListener = () -> mPresenter.retry();
    }

    protected void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Disabling change animations makes an updated row redraw in place instead of running the
        // cross-fade change animation.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void toggleEmptyView(boolean isShow) {
        mEmptyView.toggle(isShow);
    }

    @Override
    public void showNetWorkEmptyView(String errorMsg) {
        mEmptyView.showNetworkError(errorMsg);
    }

    @Override
    public void setAdapter(SearchTagAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void toggleLoadingView(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden loading view takes no space.
        mLoadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
