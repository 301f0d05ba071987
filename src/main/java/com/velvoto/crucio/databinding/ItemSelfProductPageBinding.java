/*
 * Inflates the self product page item layout and holds typed references to its card root and
 * sixteen child views, so callers reach them without their own lookups. The two-argument inflate
 * builds the view tree detached from the parent and looks up each required child by id in a fixed
 * order. If all are found it wraps them in a new binding; otherwise it logs the first absent id
 * and returns null. The three-argument inflate runs that same path and then may add the root to
 * the parent. The alias getters return the stored views under other names, so both names reach one
 * view object.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemSelfProductPageBinding implements ViewBinding {
  /**
   * The card root of the inflated layout and the object getRoot returns; every child field below
   * sits inside it, so it is the view that gets added to a parent.
   */
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final LinearLayout authorListLayout;

  @NonNull
  public final TextView avatarListText;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final SkyStateButton clickView;

  @NonNull
  public final CardFrameLayout collectionStatusLayout;

  @NonNull
  public final TextView collectionStatusView;

  @NonNull
  public final SkyStateButton commentView;

  @NonNull
  public final CardFrameLayout imageLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final SkyStateButton likeView;

  @NonNull
  public final TextView maskCoverView;

  @NonNull
  public final TextView stickyView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  /**
   * trackEventView is required, because inflate returns null when that view is missing.
   */
  private ItemSelfProductPageBinding(@NonNull CardRelativeLayout rootView,
      @NonNull LinearLayout authorListLayout, @NonNull TextView avatarListText,
      @NonNull AvatarListLayout2 avatarListView, @NonNull SkyStateButton clickView,
      @NonNull CardFrameLayout collectionStatusLayout,
      @NonNull TextView collectionStatusView, @NonNull SkyStateButton commentView,
      @NonNull CardFrameLayout imageLayout, @NonNull SimpleDraweeView imageView,
      @NonNull TextView interactionTypeView, @NonNull SkyStateButton likeView,
      @NonNull TextView maskCoverView, @NonNull TextView stickyView, @NonNull TextView subtitleView,
      @NonNull TextView titleView, @NonNull UniExView trackEventView) {
    // Each argument is stored as given; the constructor is private and only inflate calls it,
    // after checking that no lookup came back null.
    this.rootView = rootView;
    this.authorListLayout = authorListLayout;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.clickView = clickView;
    this.collectionStatusLayout = collectionStatusLayout;
    this.collectionStatusView = collectionStatusView;
    this.commentView = commentView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.interactionTypeView = interactionTypeView;
    this.likeView = likeView;
    this.maskCoverView = maskCoverView;
    this.stickyView = stickyView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returned as View to satisfy ViewBinding; the public rootView field keeps the narrower
    // CardRelativeLayout type for callers that need it.
    return rootView;
  }

  public static ItemSelfProductPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing the parent lets the root get layout params suited to that parent, while attachToRoot
    // false keeps it unattached; the caller or the three-argument inflate decides on adding it.
    View rootView = inflater.inflate(R.layout.item_self_product_page, parent, false);
    // Holds the id of the lookup in progress; each step writes it before searching, so after a
    // break it names exactly the view that was absent.
    int id;
    // Labelled block: any null lookup breaks past the return below, skips the remaining searches
    // and lands in the logging path. For example, if both title_view and track_event_view are
    // missing, the break happens at title_view and only that id is logged.
    missingId: {
      id = R.id.author_list_layout;
      // findChildViewById searches the views under rootView for this id and returns null when none
      // matches; the result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException instead of giving null.
      LinearLayout authorListLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorListLayout == null) {
        break missingId;
      }

      id = R.id.avatar_list_text;
      TextView avatarListText = ViewBindings.findChildViewById(rootView, id);
      if (avatarListText == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(rootView, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.click_view;
      SkyStateButton clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.collection_status_layout;
      CardFrameLayout collectionStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectionStatusLayout == null) {
        break missingId;
      }

      id = R.id.collection_status_view;
      TextView collectionStatusView = ViewBindings.findChildViewById(rootView, id);
      if (collectionStatusView == null) {
        break missingId;
      }

      id = R.id.comment_view;
      SkyStateButton commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.image_layout;
      CardFrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.interaction_type_view;
      TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
      if (interactionTypeView == null) {
        break missingId;
      }

      id = R.id.like_view;
      SkyStateButton likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.mask_cover_view;
      TextView maskCoverView = ViewBindings.findChildViewById(rootView, id);
      if (maskCoverView == null) {
        break missingId;
      }

      id = R.id.sticky_view;
      TextView stickyView = ViewBindings.findChildViewById(rootView, id);
      if (stickyView == null) {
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

      id = R.id.track_event_view;
      UniExView trackEventView = ViewBindings.findChildViewById(rootView, id);
      if (trackEventView == null) {
        break missingId;
      }

      // The track event view is checked as well, even though the binding does not keep it.
      // The cast throws ClassCastException if the layout's root type changes. Keep this type in
      // step with the layout file.
      return new ItemSelfProductPageBinding((CardRelativeLayout) rootView, authorListLayout,
          avatarListText, avatarListView, clickView, collectionStatusLayout, collectionStatusView,
          commentView, imageLayout, imageView, interactionTypeView, likeView, maskCoverView,
          stickyView, subtitleView, titleView, trackEventView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:id/entry name, so the log shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing name goes to Logger2.i instead of being thrown, so the caller learns of the
    // failure only from the null return.
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // The partly checked tree and any views found so far are dropped; callers of this overload
    // must handle null.
    return null;
  }

  @NonNull
  public static ItemSelfProductPageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Delegates to the two-argument inflate, so the detached inflation and all id checks happen
    // there first.
    ItemSelfProductPageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // addView runs only after the binding exists, so the parent receives a root whose children
      // have all been checked; with attachToParent false the root stays detached and the caller
      // must add it.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read collectionStatusView under the name collectionStatusText. */
  @NonNull
  public TextView getCollectionStatusText() {
    return collectionStatusView;
  }

  /** Callers read likeView under the name likeCountView. */
  @NonNull
  public SkyStateButton getLikeCountView() {
    return likeView;
  }

  /** Callers read commentView under the name commentCountView. */
  @NonNull
  public SkyStateButton getCommentCountView() {
    return commentView;
  }

  /** Callers read authorListLayout under the name writersLayout. */
  @NonNull
  public LinearLayout getWritersLayout() {
    return authorListLayout;
  }

  /** Callers read avatarListText under the name writersNameView. */
  @NonNull
  public TextView getWritersNameView() {
    return avatarListText;
  }

  /** Callers read avatarListView under the name writersAvatarView. */
  @NonNull
  public AvatarListLayout2 getWritersAvatarView() {
    return avatarListView;
  }

  /** Callers read imageView under the name coverView. */
  @NonNull
  public SimpleDraweeView getCoverView() {
    return imageView;
  }
}
