/*
 * One page of moments filtered by a tag, built as a passive MomentTagView driven by a
 * MomentTagPresenter. The presenter is created in onCreate from the tag argument and started in
 * onViewCreated. After that it calls back into this fragment to show refresh state, set the
 * adapter, toggle the empty view and report errors. Those callbacks use fields set in the init
 * methods, so the init methods must run before the presenter uses them. Outside callers pass
 * added-moment, more-menu and like events through the public methods, which hand them on to the
 * presenter.
 */
package com.velvoto.crucio.ui.moment.tag;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.ao;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.moment.MomentAddedEvent;
import com.velvoto.crucio.bean.moment.MomentLikedEvent;
import com.velvoto.crucio.event.moment.MomentMoreEvent;
import com.velvoto.crucio.manager.AccountManager;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.moment.tag.contract.MomentTagView;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.skycommons.collections.CollectionUtils;
import li.etc.skycommons.lang.StringUtils;
import li.etc.skywidget.SwipeRefreshHelper;

import java.util.List;

public class MomentTagPageFragment extends BasePageFragment implements MomentTagView {
    /**
     * Created in onCreate, before the view exists, so every view lifecycle method can rely on it
     * being non-null.
     */
    private MomentTagPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * The tag travels only in the fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static MomentTagPageFragment newInstance(String tag) {
        MomentTagPageFragment fragment = new MomentTagPageFragment();
        Bundle args = new Bundle();
        args.putString("bundle_tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new MomentTagPresenter(this, new MomentTagArgs(getArguments()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_moment_tag_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter.start();
    }

    /**
     * True only when the page is visible to the user and the view, presenter and swipe helper all
     * exist; the helper check shows that initSwipeRefreshLayout has run. setUserVisibleHint can
     * arrive before onCreate, which is why each field is checked.
     */
    @Override
    public boolean isViewPrepared() {
        return getUserVisibleHint() && getView() != null && mPresenter != null && mSwipeRefreshHelper != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the moment list gets the call each time the
        // page comes back.
        mPresenter.momentList.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A visibility change that arrives before the page is ready is not queued, so
        // onUserVisible is simply skipped for it.
        if (isViewPrepared()) {
            mPresenter.onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed before the base class tears down the view.
        mPresenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void initToolbar(View view) {

    }

    @Override
    public void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        // Retry from the empty view and the pull-to-refresh gesture both lead to the same
        // presenter refresh.
        mEmptyView.setLayout(R.layout.layout_empty_default_empty).retryListener = () -> mPresenter.refresh();
    }

    @Override
    public void initSwipeRefreshLayout(View view) {
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getContext(), R.color.colorAccent));
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnRefreshListener(() -> mPresenter.refresh());
    }

    @Override
    public void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof ao) {
            ((ao) itemAnimator).m = false;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void startRefreshView() {
        mSwipeRefreshHelper.startRefreshing();
    }

    @Override
    public void stopRefreshView() {
        mSwipeRefreshHelper.stopRefreshing();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void toggleEmptyView(boolean isEmpty) {
        mEmptyView.setEmptyState(isEmpty);
    }

    /**
     * When nothing is shown, the error replaces the list area; when rows already exist it only
     * appears as a toast.
     */
    @Override
    public void showNetWorkEmptyView(boolean isEmpty, String error) {
        if (isEmpty) {
            mEmptyView.showError(error);
        } else {
            ToastUtils.show(error);
        }
    }

    @Override
    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.a(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Only adds the moment when one of its tags matches this page's tag.
    public void addNewMoment(MomentAddedEvent event) {
        // A null or empty tag list leaves hasTag false. For example, with page tag "cat" and
        // moment tags ["dog", "cat"], the loop matches on the second entry and stops. After the
        // add, the empty view is turned off because the list now has at least one moment.
        MomentTagPresenter presenter = mPresenter;
        List<String> tagNames = event.moment.tagNames;
        boolean hasTag = false;
        if (!CollectionUtils.isEmpty(tagNames)) {
            for (String tagName : tagNames) {
                if (StringUtils.equals(presenter.args.tagName, tagName)) {
                    hasTag = true;
                    break;
                }
            }
        }
        if (hasTag) {
            presenter.momentList.addMoment(event);
            presenter.view.toggleEmptyView(false);
        }
    }

    public void showMomentMore(MomentMoreEvent event) {
        mPresenter.showMomentMore(event);
    }

    public void momentLiked(MomentLikedEvent event) {
        // Likes are forwarded only for a logged-in account; otherwise the landing screen opens and
        // the presenter never sees the event.
        if (AccountManager.getInstance().isLoggedIn()) {
            mPresenter.momentLiked(event);
        } else {
            LandingActivity.start(getActivity());
        }
    }
}
