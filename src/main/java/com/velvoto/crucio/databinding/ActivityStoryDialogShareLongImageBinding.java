/*
 * Holds typed references to the views of a share layout whose root is a FrameLayout, found once by
 * the static bind method from a root the caller has already inflated. bind looks up each required
 * child by id in a fixed order, and the first lookup that returns null ends the search: that id's
 * resource name is logged and null is returned instead of a binding. When all lookups succeed, the
 * private constructor stores the views in public final fields. The getters at the end return those
 * same fields under other names, and cancel and download can each be reached through two of them.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * Only bind builds instances, because the constructor is private; all fields are final and never
 * reassigned.
 */
public final class ActivityStoryDialogShareLongImageBinding implements ViewBinding {
    /**
     * The view passed to bind; getRoot and getRootLayout both return this same object.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final AppCompatImageView cancel;

    @NonNull
    public final RecyclerView dialogRecyclerView;

    @NonNull
    public final LinearLayout download;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout sharePengyouquanView;

    @NonNull
    public final LinearLayout shareQqView;

    @NonNull
    public final LinearLayout shareQzoneView;

    @NonNull
    public final LinearLayout shareWeiboView;

    @NonNull
    public final LinearLayout shareWeixinView;

    /**
     * A nested binding for the layout included under story_bottom_layout, not a view; that
     * layout's own bind builds it from the view found there.
     */
    @NonNull
    public final LayoutStoryScreenshotWatermarkDaynightBinding storyBottomLayout;

    @NonNull
    public final ImageView triangleView;

    @NonNull
    public final LinearLayout viewGroup;

    /**
     * Looked up last in bind, after every other id has been checked.
     */
    @NonNull
    public final FrameLayout toolbarLayout;

    /**
     * Arguments are matched by position, so the call in bind must follow this order; scrollView
     * and titleView are accepted but have no field, so a binding gives no handle to them.
     */
    private ActivityStoryDialogShareLongImageBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomLayout,
                                                     @NonNull AppCompatImageView cancel,
                                                     @NonNull RecyclerView dialogRecyclerView,
                                                     @NonNull LinearLayout download,
                                                     @NonNull RecyclerView recyclerView,
                                                     @NonNull NestedScrollView scrollView,
                                                     @NonNull LinearLayout sharePengyouquanView,
                                                     @NonNull LinearLayout shareQqView,
                                                     @NonNull LinearLayout shareQzoneView,
                                                     @NonNull LinearLayout shareWeiboView,
                                                     @NonNull LinearLayout shareWeixinView,
                                                     @NonNull LayoutStoryScreenshotWatermarkDaynightBinding storyBottomLayout,
                                                     @NonNull TextView titleView,
                                                     @NonNull ImageView triangleView,
                                                     @NonNull LinearLayout viewGroup, @NonNull FrameLayout toolbarLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cancel = cancel;
        this.dialogRecyclerView = dialogRecyclerView;
        this.download = download;
        this.recyclerView = recyclerView;
        this.sharePengyouquanView = sharePengyouquanView;
        this.shareQqView = shareQqView;
        this.shareQzoneView = shareQzoneView;
        this.shareWeiboView = shareWeiboView;
        this.shareWeixinView = shareWeixinView;
        this.storyBottomLayout = storyBottomLayout;
        this.triangleView = triangleView;
        this.viewGroup = viewGroup;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * ViewBindings.findChildViewById searches below rootView, not rootView itself. A view found
     * under the right id but of the wrong class throws ClassCastException from the cast; only a
     * view that is absent leads to the null return.
     */
    public static ActivityStoryDialogShareLongImageBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the view that was not found; if cancel
        // is absent, id still equals R.id.cancel at the logging step.
        int id;
        // Each failed lookup breaks out with id set to the first missing view.
        missingId: {
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.cancel;
            AppCompatImageView cancel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.dialog_recycler_view;
            RecyclerView dialogRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (dialogRecyclerView == null) {
                break missingId;
            }

            id = R.id.download;
            LinearLayout download = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (download == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // scroll_view must exist for bind to succeed, though the finished binding has no field
            // for it.
            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.share_pengyouquan_view;
            LinearLayout sharePengyouquanView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sharePengyouquanView == null) {
                break missingId;
            }

            id = R.id.share_qq_view;
            LinearLayout shareQqView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareQqView == null) {
                break missingId;
            }

            id = R.id.share_qzone_view;
            LinearLayout shareQzoneView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareQzoneView == null) {
                break missingId;
            }

            id = R.id.share_weibo_view;
            LinearLayout shareWeiboView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareWeiboView == null) {
                break missingId;
            }

            id = R.id.share_weixin_view;
            LinearLayout shareWeixinView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareWeixinView == null) {
                break missingId;
            }

            id = R.id.story_bottom_layout;
            // Kept as a plain View because only the nested binding built from it is stored.
            View storyBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (storyBottomLayout == null) {
                break missingId;
            }
            // This nested bind runs before title_view and the later ids are checked, so it happens
            // even when bind goes on to return null.
            LayoutStoryScreenshotWatermarkDaynightBinding binding_storyBottomLayout = LayoutStoryScreenshotWatermarkDaynightBinding.bind(storyBottomLayout);

            // title_view, like scroll_view, is required for success but gets no field.
            id = R.id.title_view;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.triangle_view;
            ImageView triangleView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (triangleView == null) {
                break missingId;
            }

            id = R.id.view_group;
            LinearLayout viewGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewGroup == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // findChildViewById is generic, so the FrameLayout type comes from the variable and a
            // mismatch throws at this assignment.
            FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups found a view; the cast of rootView to
            // FrameLayout throws ClassCastException if the root is of another class.
            return new ActivityStoryDialogShareLongImageBinding((FrameLayout) rootView, bottomLayout, cancel,
                    dialogRecyclerView, download, recyclerView, scrollView, sharePengyouquanView, shareQqView,
                    shareQzoneView, shareWeiboView, shareWeixinView, binding_storyBottomLayout, titleView, triangleView,
                    viewGroup, toolbarLayout);
        }
        // getResourceName gives the id in package:type/entry form, so a missing share_qq_view is
        // logged with a name ending in id/share_qq_view rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // bind marks no @NonNull result; callers must check for null, because a missing view is
        // reported only through the log and this return.
        return null;
    }

    /** Callers read rootView under the name rootLayout. */
    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    /** Callers read cancel under the name cancelView. */
    @NonNull
    public AppCompatImageView getCancelView() {
        return cancel;
    }

    /** Callers read download under the name downloadLayout. */
    @NonNull
    public LinearLayout getDownloadLayout() {
        return download;
    }

    /** Callers read cancel under the name b. */
    @NonNull
    public AppCompatImageView getB() {
        // Returns the same instance as getCancelView.
        return cancel;
    }

    /** Callers read dialogRecyclerView under the name c. */
    @NonNull
    public RecyclerView getC() {
        return dialogRecyclerView;
    }

    /** Callers read download under the name d. */
    @NonNull
    public LinearLayout getD() {
        // Returns the same instance as getDownloadLayout.
        return download;
    }

    /** Callers read recyclerView under the name e. */
    @NonNull
    public RecyclerView getE() {
        return recyclerView;
    }

    /** Callers read sharePengyouquanView under the name g. */
    @NonNull
    public LinearLayout getG() {
        return sharePengyouquanView;
    }

    /** Callers read shareQqView under the name h. */
    @NonNull
    public LinearLayout getH() {
        return shareQqView;
    }

    /** Callers read shareQzoneView under the name i. */
    @NonNull
    public LinearLayout getI() {
        return shareQzoneView;
    }

    /** Callers read shareWeiboView under the name j. */
    @NonNull
    public LinearLayout getJ() {
        return shareWeiboView;
    }

    /** Callers read shareWeixinView under the name k. */
    @NonNull
    public LinearLayout getK() {
        return shareWeixinView;
    }

    /** Callers read storyBottomLayout under the name l. */
    @NonNull
    public LayoutStoryScreenshotWatermarkDaynightBinding getL() {
        return storyBottomLayout;
    }

    /** Callers read triangleView under the name n. */
    @NonNull
    public ImageView getN() {
        return triangleView;
    }

    /** Callers read viewGroup under the name o. */
    @NonNull
    public LinearLayout getO() {
        return viewGroup;
    }
}
