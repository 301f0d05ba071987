/*
 * Holds direct references to the children of a story feed app bar whose root is an AppBarLayout.
 * The static bind method looks up each required child by id in a fixed order. It either builds an
 * instance from all of them or, at the first id it cannot find, reports that id's resource name
 * through Logger2.report and returns null. All fields are final and set once by the private
 * constructor, so bind is the only way to get an instance. Several views are also exposed by extra
 * getters under other names, and some of those names match a field that holds a different view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.tag.FollowTagButtonV2;

import unnamed.Logger2;

public final class IncludeStoryFeedAppBarBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout rootView;

  /**
   * This field, the four after it and infoView are typed only as View, so a caller needs a cast to
   * use any subclass method.
   */
  @NonNull
  public final View vgActivityIconLayout;

  @NonNull
  public final View ivUgcButton;

  @NonNull
  public final View tvAiButton;

  @NonNull
  public final View tvUgcButton;

  @NonNull
  public final View fadeView;

  @NonNull
  /** The same view as toolbarImageView, under the name the offset action reads. */
  public final SimpleDraweeView iconView;

  @NonNull
  public final View infoView;

  /**
   * Bound from title_view; getTitleView() does not return this view but toolbarTitleView.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Bound from subtitle_view; getSubtitleView() returns toolbarDescView instead of this field.
   */
  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final FollowTagButtonV2 followView;

  /**
   * Also returned by getRecyclerView and getSimilarTagsView.
   */
  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final TextView toolbarDescView;

  @NonNull
  public final SimpleDraweeView toolbarImageView;

  @NonNull
  public final TextView toolbarTitleView;

  @NonNull
  public final ComposeView clHeader;

  private IncludeStoryFeedAppBarBinding(@NonNull AppBarLayout rootView,
      @NonNull FollowTagButtonV2 followView,
      @NonNull RelativeLayout headerLayout, @NonNull RecyclerView tagRecyclerView,
      @NonNull TextView toolbarDescView, @NonNull SimpleDraweeView toolbarImageView,
      @NonNull TextView toolbarTitleView, @NonNull ComposeView clHeader,
      @NonNull TextView subtitleView,
      @NonNull TextView titleView,
      @NonNull View infoView,
      @NonNull View fadeView,
      @NonNull View tvUgcButton,
      @NonNull View tvAiButton,
      @NonNull View ivUgcButton,
      @NonNull View vgActivityIconLayout) {
    // Arguments are stored as given; bind has already rejected every null, so the @NonNull fields
    // hold.
    this.rootView = rootView;
    this.vgActivityIconLayout = vgActivityIconLayout;
    this.ivUgcButton = ivUgcButton;
    this.tvAiButton = tvAiButton;
    this.tvUgcButton = tvUgcButton;
    this.fadeView = fadeView;
    this.iconView = toolbarImageView;
    this.infoView = infoView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.followView = followView;
    this.tagRecyclerView = tagRecyclerView;
    this.toolbarDescView = toolbarDescView;
    this.toolbarImageView = toolbarImageView;
    this.toolbarTitleView = toolbarTitleView;
    this.clHeader = clHeader;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeStoryFeedAppBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order of lookups decides which id gets reported: if tag_recycler_view and fade_view
      // were both absent, the block is left at tag_recycler_view and only that name is logged.
      id = R.id.follow_view;
      // The generic result is cast to FollowTagButtonV2 at this assignment, so a child with this
      // id but another class throws ClassCastException before the null check; the same holds for
      // each typed lookup below.
      FollowTagButtonV2 followView = ViewBindings.findChildViewById(rootView, id);
      if (followView == null) {
        break missingId;
      }

      // header_layout must be present for bind to succeed.
      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.tag_recycler_view;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_desc_view;
      TextView toolbarDescView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDescView == null) {
        break missingId;
      }

      id = R.id.toolbar_image_view;
      SimpleDraweeView toolbarImageView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImageView == null) {
        break missingId;
      }

      id = R.id.toolbar_title_view;
      TextView toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ComposeView clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }


      id = R.id.fade_view;
      View fadeView = ViewBindings.findChildViewById(rootView, id);
      if (fadeView == null) {
        break missingId;
      }

      id = R.id.tv_ugc_button;
      View tvUgcButton = ViewBindings.findChildViewById(rootView, id);
      if (tvUgcButton == null) {
        break missingId;
      }

      id = R.id.tv_ai_button;
      View tvAiButton = ViewBindings.findChildViewById(rootView, id);
      if (tvAiButton == null) {
        break missingId;
      }

      id = R.id.iv_ugc_button;
      View ivUgcButton = ViewBindings.findChildViewById(rootView, id);
      if (ivUgcButton == null) {
        break missingId;
      }

      id = R.id.vg_activity_icon_layout;
      View vgActivityIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (vgActivityIconLayout == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed; a root that is not an
      // AppBarLayout throws ClassCastException here rather than producing null.
      return new IncludeStoryFeedAppBarBinding((AppBarLayout) rootView, followView,
          headerLayout, tagRecyclerView, toolbarDescView, toolbarImageView, toolbarTitleView, clHeader,
          subtitleView,
          titleView,
          infoView,
          fadeView,
          tvUgcButton,
          tvAiButton,
          ivUgcButton,
          vgActivityIconLayout);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName expands
    // it to the package:type/entry form used in the report.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read toolbarTitleView under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    // Same view that getTagNameView and getFooterText return.
    return toolbarTitleView;
  }

  /** Callers read tagRecyclerView under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    return tagRecyclerView;
  }

  /** Callers read toolbarDescView under the name subtitleView. */
  @NonNull
  public TextView getSubtitleView() {
    // Same view that getTagInfoView and getHeaderText return.
    return toolbarDescView;
  }

  /** Callers read followView under the name followButton. */
  @NonNull
  public FollowTagButtonV2 getFollowButton() {
    // This and the next two getters return one FollowTagButtonV2, so state set through any of
    // these names is seen through all of them.
    return followView;
  }

  /** Callers read followView under the name appBarFollowButton. */
  @NonNull
  public FollowTagButtonV2 getAppBarFollowButton() {
    return followView;
  }

  /** Callers read followView under the name followTagButton. */
  @NonNull
  public FollowTagButtonV2 getFollowTagButton() {
    return followView;
  }

  /** Callers read rootView under the name appBarLayout. */
  @NonNull
  public AppBarLayout getAppBarLayout() {
    // Same object getRoot returns, but typed as AppBarLayout so no cast is needed.
    return rootView;
  }

  /** Callers read toolbarTitleView under the name tagNameView. */
  @NonNull
  public TextView getTagNameView() {
    return toolbarTitleView;
  }

  /** Callers read toolbarDescView under the name tagInfoView. */
  @NonNull
  public TextView getTagInfoView() {
    return toolbarDescView;
  }

  /** Callers read tagRecyclerView under the name similarTagsView. */
  @NonNull
  public RecyclerView getSimilarTagsView() {
    return tagRecyclerView;
  }

  /** Callers read toolbarImageView under the name iconView. */
  @NonNull
  public SimpleDraweeView getIconView() {
    // Also the object held in the iconView field.
    return toolbarImageView;
  }

  /** Callers read toolbarTitleView under the name footerText. */
  @NonNull
  public TextView getFooterText() {
    return toolbarTitleView;
  }

  /** Callers read toolbarDescView under the name headerText. */
  @NonNull
  public TextView getHeaderText() {
    return toolbarDescView;
  }
}
