/*
 * Shows the comments of one kind ("comment" or "audio") for a single dialog line as a paged list.
 * The factory stores the dialog uuid and type in the arguments, and the override b passes them to
 * a new DialogCommentListPresenterImpl. The presenter field is assigned only in setPresenter, so
 * that call must happen before a(View, Bundle) reads the adapter from it. a(View, Bundle) wires
 * the RecyclerView to the presenter's adapter, adds a load-more listener and a section listener,
 * then starts the presenter, which drives the empty and loading views. The override e stops it.
 */
package com.velvoto.crucio.ui.story.dialogcomment.list;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.story.dialogcomment.list.DialogCommentListContract.DialogCommentListPresenter;
import com.velvoto.crucio.ui.story.dialogcomment.list.DialogCommentListContract.DialogCommentListView;
import com.velvoto.crucio.view.widget.EmptyView;

public class DialogCommentListFragment extends BaseFragment implements DialogCommentListView {
    private DialogCommentListPresenter presenter;
    private EmptyView emptyView;
    private View loadingView;

    /**
     * The keys "bundle_dialog_uuid" and "bundle_type" must match the ones read back in b.
     */
    public static DialogCommentListFragment newInstance(String dialogUuid, String type) {
        DialogCommentListFragment fragment = new DialogCommentListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("bundle_dialog_uuid", dialogUuid);
        bundle.putString("bundle_type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public final void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        Bundle bundle = getArguments();
        // The new instance is not kept here; the presenter reaches this fragment's field only
        // through setPresenter.
        new DialogCommentListPresenterImpl(bundle.getString("bundle_dialog_uuid"), bundle.getString("bundle_type"), this);
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story_dialog_comment_list, container, false);
    }

    @Override
    public final void a(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(R.id.empty_view);
        loadingView = view.findViewById(R.id.loading_view);

        FrameLayout commentSectionView = view.findViewById(R.id.comment_section_view);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // With change animations off, items updated in place redraw directly instead of
        // cross-fading.
        RecyclerView.f itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(presenter.getAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int totalCount = layoutManager.getItemCount();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int visibleCount = layoutManager.getChildCount();

                // The end is reached when first visible plus visible count covers the total: with
                // 20 items, first visible 14 and 6 children, 14 + 6 = 20 >= 20, so it loads once
                // scrolling stops. totalCount > 0 keeps an empty list from asking for more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && totalCount > 0 && firstPosition + visibleCount >= totalCount) {
                    if (presenter.getAdapter().getLoadMoreImpl().canLoadMore()) {
                        presenter.loadMore();
                    }
                }
            }
        });
        // Gets the same layout manager and adapter, plus the comment_section_view frame.
        recyclerView.addOnScrollListener(new DialogCommentListPresenterImpl.DialogCommentSectionScrollListener(layoutManager, presenter.getAdapter(), commentSectionView));

        // Runs last, after the adapter and both scroll listeners are attached.
        presenter.start();
    }

    @Override
    public void setPresenter(DialogCommentListPresenter dialogCommentListPresenter) {
        presenter = dialogCommentListPresenter;
    }

    @Override
    public final void showEmptyView(String type) {
        // -1 marks "no match"; for any type other than the two known ones the empty layout is left
        // unchanged.
        int layout = -1;

        switch (type) {
            case "comment":
                layout = R.layout.layout_empty_dialog_comment;
                break;
            case "audio":
                layout = R.layout.layout_empty_dialog_audio;
                break;
            default:
                break;
        }

        if (layout >= 0) {
            emptyView.setEmptyLayout(layout);
        }
    }

    @Override
    public final void setEmptyShown(boolean shown) {
        emptyView.setShown(shown);
    }

    @Override
    public final void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void hideEmptyView() {
        emptyView.hide();
    }

    @Override
    public final void e() {
        super.e();

        presenter.stop();
    }
}
