/*
 * Turns a view tree rooted at a ConstraintLayout into a binding. bind checks seven required
 * children in a fixed order, wraps the three included subtrees in their own bindings, and only
 * then builds an instance through the private constructor. The instance keeps just the root, so
 * every other view is reached from getRoot. If any child is absent, bind reports that child's
 * resource name through Logger2.fail and returns null rather than a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentDiscussDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Receives the root, four views and three nested bindings, all found by bind, but stores only
     * rootView_; the rest are not kept in any field.
     */
    private FragmentDiscussDetailBinding(@NonNull ConstraintLayout rootView_,
                                         @NonNull EmptyView emptyView_,
                                         @NonNull RecyclerView recyclerView_,
                                         @NonNull SmoothRefreshLayout refreshLayout_,
                                         @NonNull ItemCommonSectionBinding sectionTitle_,
                                         @NonNull IncludeAddCommentSendbarBinding sendbar_,
                                         @NonNull IncludeDiscussDetailToolbarBinding toolbar_,
                                         @NonNull ViewStub viewStub_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout. The cast runs only after all seven lookups succeed, so
     * a wrong root type with every child present throws ClassCastException at construction.
     */
    @NonNull
    public static FragmentDiscussDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before its null check, so after a break id names exactly the child
        // that was absent. Included layouts are bound through their own binding.
        missingId: {
            id = R.id.empty_view;
            // findChildViewById searches beneath rootView, not the root itself. The assignment
            // casts its generic result, so a view of another class at empty_view throws
            // ClassCastException instead of breaking out.
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.section_title;
            View sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }
            // Nothing here catches exceptions, so any exception thrown by this nested bind leaves
            // this method at once.
            ItemCommonSectionBinding binding_sectionTitle = ItemCommonSectionBinding.bind(sectionTitle);

            id = R.id.sendbar;
            View sendbar = ViewBindings.findChildViewById(rootView, id);
            if (sendbar == null) {
                break missingId;
            }
            IncludeAddCommentSendbarBinding binding_sendbar = IncludeAddCommentSendbarBinding.bind(sendbar);

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            IncludeDiscussDetailToolbarBinding binding_toolbar = IncludeDiscussDetailToolbarBinding.bind(toolbar);

            id = R.id.view_stub;
            // The stub is only checked for presence; bind does not inflate it.
            ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
            if (viewStub == null) {
                break missingId;
            }

            return new FragmentDiscussDetailBinding((ConstraintLayout) rootView, emptyView, recyclerView,
                    refreshLayout, binding_sectionTitle, binding_sendbar, binding_toolbar, viewStub);
        }
        // getResourceName gives the full package:type/entry name. For example, a layout lacking
        // view_stub reports a name ending in id/view_stub, and in that case all six earlier
        // lookups had succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.fail("Missing required view with ID: ".concat(missingId));
        // Callers receive null on this path and must check for it before use.
        return null;
    }
}
