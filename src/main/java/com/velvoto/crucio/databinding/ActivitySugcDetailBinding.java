/*
 * Gives typed access to the views of a detail screen layout that the caller has already inflated.
 * The static bind walks a fixed list of ids below the given root, casts each view it finds to the
 * class it expects, and hands them all to the private constructor, which stores them in public
 * final fields. The views under header_layout and toolbar are wrapped in their own generated
 * bindings instead of being stored raw. If any lookup returns null, bind stops at that id, logs
 * its resource name and returns null, so a caller receives either a complete binding or none.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

/**
 * Only bind creates instances, since the constructor is private, and all fields are final, so a
 * binding keeps the views found at bind time even if the tree changes later.
 */
public final class ActivitySugcDetailBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout when the binding is built; getRoot returns it.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SimpleDraweeView backgroundView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final TextView freeDialogEditor;

    @NonNull
    public final LinearLayout freeDialogLayout;

    @NonNull
    public final SkyStateButton freeDialogView;

    /**
     * A nested binding over the included header layout, not the header view itself; reach the
     * header's views through this object.
     */
    @NonNull
    public final IncludeSugcDetailHeaderBinding headerLayout;

    /**
     * Declared as a plain View, so the layout may use any view class under mask_view without
     * failing a cast.
     */
    @NonNull
    public final View maskView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppStyleButton storyEditorView;

    @NonNull
    public final AppStyleButton storyExpeditingView;

    @NonNull
    public final TextView storyMessageView;

    @NonNull
    public final AppStyleButton storyOperateView;

    @NonNull
    public final SkyStateButton storyPreviewView;

    @NonNull
    public final AppStyleButton storyShareView;

    @NonNull
    public final AppStyleButton storySubmitView;

    /**
     * Nested binding for the view found under R.id.toolbar, built by that binding's own bind.
     */
    @NonNull
    public final IncludeUgcDetailToolbarBinding toolbar;

    @NonNull
    public final SkyStateButton ugcCollectionIncomeFreeView;

    @NonNull
    public final CardFrameLayout ugcCollectionIncomeIndicatorView;

    @NonNull
    public final CardFrameLayout ugcCollectionIncomeLayout;

    @NonNull
    public final SkyStateButton ugcCollectionIncomePayView;

    /**
     * Held as the ViewStub itself; bind needs the stub still uninflated, because an inflated stub
     * removes itself from the view tree and its id would then no longer lead to a ViewStub.
     */
    @NonNull
    public final ViewStub viewStubOffline;

    @NonNull
    public final FrameLayout overlayLayout;

    /**
     * This field and the next two are plain Views, so their lookups in bind need no cast and
     * accept any view class.
     */
    @NonNull
    public final View ugcCollectionIncomeLockView;

    @NonNull
    public final View ugcCollectionIncomeSwitchView;

    @NonNull
    public final View bottomLayout;

    /**
     * Each of the 27 parameters is stored in the field of the same name. The arguments are
     * positional and several neighbours share a type, such as storyEditorView and
     * storyExpeditingView or the two CardFrameLayout income views, so a reordered call in bind
     * would still compile but wire the wrong views.
     */
    private ActivitySugcDetailBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView backgroundView,
                                      @NonNull LinearLayout contentLayout,
                                      @NonNull EmptyView emptyView,
                                      @NonNull TextView freeDialogEditor,
                                      @NonNull LinearLayout freeDialogLayout,
                                      @NonNull SkyStateButton freeDialogView,
                                      @NonNull IncludeSugcDetailHeaderBinding headerLayout,
                                      @NonNull View maskView,
                                      @NonNull NestedScrollView scrollView,
                                      @NonNull AppStyleButton storyEditorView,
                                      @NonNull AppStyleButton storyExpeditingView,
                                      @NonNull TextView storyMessageView,
                                      @NonNull AppStyleButton storyOperateView,
                                      @NonNull SkyStateButton storyPreviewView,
                                      @NonNull AppStyleButton storyShareView,
                                      @NonNull AppStyleButton storySubmitView,
                                      @NonNull IncludeUgcDetailToolbarBinding toolbar,
                                      @NonNull SkyStateButton ugcCollectionIncomeFreeView,
                                      @NonNull CardFrameLayout ugcCollectionIncomeIndicatorView,
                                      @NonNull CardFrameLayout ugcCollectionIncomeLayout,
                                      @NonNull SkyStateButton ugcCollectionIncomePayView,
                                      @NonNull ViewStub viewStubOffline, @NonNull FrameLayout overlayLayout, @NonNull View ugcCollectionIncomeLockView, @NonNull View ugcCollectionIncomeSwitchView, @NonNull View bottomLayout) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.contentLayout = contentLayout;
        this.emptyView = emptyView;
        this.freeDialogEditor = freeDialogEditor;
        this.freeDialogLayout = freeDialogLayout;
        this.freeDialogView = freeDialogView;
        this.headerLayout = headerLayout;
        this.maskView = maskView;
        this.scrollView = scrollView;
        this.storyEditorView = storyEditorView;
        this.storyExpeditingView = storyExpeditingView;
        this.storyMessageView = storyMessageView;
        this.storyOperateView = storyOperateView;
        this.storyPreviewView = storyPreviewView;
        this.storyShareView = storyShareView;
        this.storySubmitView = storySubmitView;
        this.toolbar = toolbar;
        this.ugcCollectionIncomeFreeView = ugcCollectionIncomeFreeView;
        this.ugcCollectionIncomeIndicatorView = ugcCollectionIncomeIndicatorView;
        this.ugcCollectionIncomeLayout = ugcCollectionIncomeLayout;
        this.ugcCollectionIncomePayView = ugcCollectionIncomePayView;
        this.viewStubOffline = viewStubOffline;
        this.overlayLayout = overlayLayout;
        this.ugcCollectionIncomeLockView = ugcCollectionIncomeLockView;
        this.ugcCollectionIncomeSwitchView = ugcCollectionIncomeSwitchView;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Returns a binding only when all 26 ids are found below rootView;
     * ViewBindings.findChildViewById does not match rootView itself. A found view of the wrong
     * class throws ClassCastException from the cast, so only a missing view is reported through
     * the null return.
     */
    public static ActivitySugcDetailBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it still holds the id that failed; for
        // example, if empty_view is absent, id equals R.id.empty_view when control reaches the
        // logging code.
        int id;
        // Each failed lookup breaks out with id set to the first missing view.
        missingId: {
            id = R.id.background_view;
            SimpleDraweeView backgroundView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.free_dialog_editor;
            TextView freeDialogEditor = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (freeDialogEditor == null) {
                break missingId;
            }

            id = R.id.free_dialog_layout;
            LinearLayout freeDialogLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (freeDialogLayout == null) {
                break missingId;
            }

            id = R.id.free_dialog_view;
            SkyStateButton freeDialogView = (SkyStateButton) ViewBindings.findChildViewById(rootView, id);
            if (freeDialogView == null) {
                break missingId;
            }

            id = R.id.header_layout;
            // Fetched as a plain View because the field keeps only the nested binding built from
            // it.
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            // The header is bound here, before mask_view and the later ids are checked, so this
            // still runs when a later lookup fails and bind returns null.
            IncludeSugcDetailHeaderBinding binding_headerLayout = IncludeSugcDetailHeaderBinding.bind(headerLayout);

            id = R.id.mask_view;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.story_editor_view;
            AppStyleButton storyEditorView = (AppStyleButton) ViewBindings.findChildViewById(rootView, id);
            if (storyEditorView == null) {
                break missingId;
            }

            id = R.id.story_expediting_view;
            AppStyleButton storyExpeditingView = (AppStyleButton) ViewBindings.findChildViewById(rootView, id);
            if (storyExpeditingView == null) {
                break missingId;
            }

            id = R.id.story_message_view;
            TextView storyMessageView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (storyMessageView == null) {
                break missingId;
            }

            id = R.id.story_operate_view;
            AppStyleButton storyOperateView = (AppStyleButton) ViewBindings.findChildViewById(rootView, id);
            if (storyOperateView == null) {
                break missingId;
            }

            id = R.id.story_preview_view;
            SkyStateButton storyPreviewView = (SkyStateButton) ViewBindings.findChildViewById(rootView, id);
            if (storyPreviewView == null) {
                break missingId;
            }

            id = R.id.story_share_view;
            AppStyleButton storyShareView = (AppStyleButton) ViewBindings.findChildViewById(rootView, id);
            if (storyShareView == null) {
                break missingId;
            }

            id = R.id.story_submit_view;
            AppStyleButton storySubmitView = (AppStyleButton) ViewBindings.findChildViewById(rootView, id);
            if (storySubmitView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Same pattern as the header: the raw view is found first and then wrapped, and only
            // the wrapper reaches the constructor.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            IncludeUgcDetailToolbarBinding binding_toolbar = IncludeUgcDetailToolbarBinding.bind(toolbar);

            id = R.id.ugc_collection_income_free_view;
            SkyStateButton ugcCollectionIncomeFreeView = (SkyStateButton) ViewBindings.findChildViewById(rootView, id);
            if (ugcCollectionIncomeFreeView == null) {
                break missingId;
            }

            id = R.id.ugc_collection_income_indicator_view;
            CardFrameLayout ugcCollectionIncomeIndicatorView = (CardFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (ugcCollectionIncomeIndicatorView == null) {
                break missingId;
            }

            id = R.id.ugc_collection_income_layout;
            CardFrameLayout ugcCollectionIncomeLayout = (CardFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (ugcCollectionIncomeLayout == null) {
                break missingId;
            }

            id = R.id.ugc_collection_income_pay_view;
            SkyStateButton ugcCollectionIncomePayView = (SkyStateButton) ViewBindings.findChildViewById(rootView, id);
            if (ugcCollectionIncomePayView == null) {
                break missingId;
            }

            id = R.id.view_stub_offline;
            ViewStub viewStubOffline = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (viewStubOffline == null) {
                break missingId;
            }

            id = R.id.overlay_layout;
            // findChildViewById is generic, so the FrameLayout type is inferred from the variable
            // and a mismatch throws ClassCastException at this assignment instead of at an
            // explicit cast.
            FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.ugc_collection_income_lock_view;
            View ugcCollectionIncomeLockView = ViewBindings.findChildViewById(rootView, id);
            if (ugcCollectionIncomeLockView == null) {
              break missingId;
            }

            id = R.id.ugc_collection_income_switch_view;
            View ugcCollectionIncomeSwitchView = ViewBindings.findChildViewById(rootView, id);
            if (ugcCollectionIncomeSwitchView == null) {
              break missingId;
            }

            id = R.id.bottom_layout;
            // bottom_layout is the final lookup, so every earlier id is checked before its absence
            // is reported.
            View bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
              break missingId;
            }

            // Only reached after all 26 lookups succeed; rootView is cast to FrameLayout here, so
            // a root of another class throws ClassCastException rather than returning null.
            return new ActivitySugcDetailBinding((FrameLayout) rootView, backgroundView, contentLayout, emptyView,
                    freeDialogEditor, freeDialogLayout, freeDialogView, binding_headerLayout, maskView, scrollView,
                    storyEditorView, storyExpeditingView, storyMessageView, storyOperateView, storyPreviewView,
                    storyShareView, storySubmitView, binding_toolbar, ugcCollectionIncomeFreeView,
                    ugcCollectionIncomeIndicatorView, ugcCollectionIncomeLayout, ugcCollectionIncomePayView,
                    viewStubOffline, overlayLayout, ugcCollectionIncomeLockView, ugcCollectionIncomeSwitchView, bottomLayout);
        }
        // getResourceName gives the id in package:type/entry form, so a missing scroll view is
        // logged with a name ending in id/scroll_view instead of as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // bind declares no @NonNull result, and callers must check for null, because a missing
        // view ends here without an exception.
        return null;
    }
}
