/*
 * Binds the chat comment list, whose root is itself a SmoothRefreshLayout: bind finds the empty
 * view, the list, a section header included as a nested binding, and an error view among the
 * root's descendants. It reuses the root as the refresh layout, so rootView and refreshLayout
 * always refer to the same object. A missing ID is logged by resource name and bind returns null.
 * The getters that follow give alternate names to existing fields; three of them return the one
 * section binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentAiChatCommentBinding implements ViewBinding {
    public final SmoothRefreshLayout rootView;

    public final EmptyView emptyView;

    public final RecyclerView recyclerView;

    /**
     * Same object as rootView; bind assigns both from the single root reference.
     */
    public final SmoothRefreshLayout refreshLayout;

    /**
     * Returned by getStickyHeader, getHeaderTitle and getHeader alike, so all three names refer to
     * this one nested binding.
     */
    public final ItemCommonSectionBinding sectionLayout;

    public final EmptyView errorLayout;

    private FragmentAiChatCommentBinding(SmoothRefreshLayout rootView,
                                         EmptyView emptyView,
                                         RecyclerView recyclerView,
                                         SmoothRefreshLayout refreshLayout,
                                         ItemCommonSectionBinding sectionLayout, EmptyView errorLayout) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.sectionLayout = sectionLayout;
        this.errorLayout = errorLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Order matters for failure: the root is cast to SmoothRefreshLayout only after empty_view and
     * recycler_view are found. A root of another type therefore throws ClassCastException only
     * when those two lookups have succeeded; otherwise bind logs and returns null first.
     */
    public static FragmentAiChatCommentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root view itself serves as the refresh layout
            SmoothRefreshLayout refreshLayout = (SmoothRefreshLayout) rootView;

            id = R.id.section_layout;
            View sectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }
            // The nested binding performs its own lookups inside the section_layout subtree.
            ItemCommonSectionBinding binding_sectionLayout = ItemCommonSectionBinding.bind(sectionLayout);

            id = R.id.error_layout;
            EmptyView errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            // Both the first and the third constructor arguments are the root cast to
            // SmoothRefreshLayout.
            return new FragmentAiChatCommentBinding((SmoothRefreshLayout) rootView, emptyView, recyclerView,
                    refreshLayout, binding_sectionLayout, errorLayout);
        }
        // id is the ID of the first view not found, logged by name before bind returns null.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read emptyView under the name emptyLayout. */
    public EmptyView getEmptyLayout() {
        return emptyView;
    }

    /** Callers read refreshLayout under the name rlRefresh. */
    public SmoothRefreshLayout getRlRefresh() {
        return refreshLayout;
    }

    /** Callers read sectionLayout under the name stickyHeader. */
    public ItemCommonSectionBinding getStickyHeader() {
        return sectionLayout;
    }

    /** Callers read rootView under the name rootLayout. */
    public SmoothRefreshLayout getRootLayout() {
        return rootView;
    }

    /** Callers read recyclerView under the name rvContent. */
    public RecyclerView getRvContent() {
        return recyclerView;
    }

    /** Callers read sectionLayout under the name headerTitle. */
    public ItemCommonSectionBinding getHeaderTitle() {
        return sectionLayout;
    }

    /** Callers read sectionLayout under the name header. */
    public ItemCommonSectionBinding getHeader() {
        return sectionLayout;
    }
}
