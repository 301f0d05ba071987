/*
 * Gives typed access to the views of one vertically laid-out story item, so callers look each view
 * up once rather than on every use. inflate builds the layout from a resource, adds it to the
 * parent only when asked, and passes the root to bind. bind finds fifteen descendants by id and
 * creates the binding only if every one is present; otherwise it throws and names the first
 * missing id. All fields are final and set once in the private constructor, and the getters at the
 * end return some of those same fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import com.velvoto.crucio.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

public final class ItemIndexModuleStoryVerticalBinding implements ViewBinding {
  /**
   * Root of the inflated item; bind casts the given view to RelativeLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Returned by both getAvatarListView and getAvatarLayout, so the two getters always give the
   * same instance.
   */
  @NonNull
  public final AvatarListLayout2 avatarListLayout;

  @NonNull
  public final CardFrameLayout cardFrameLayout;

  @NonNull
  public final CardFrameLayout cardFrameLayout2;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final UniExView uniExView;

  @NonNull
  public final TextView avatarTextView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView tagView;

  /**
   * Private, so bind is the only source of instances, and bind calls it only after all fifteen
   * lookups returned non-null views.
   */
  private ItemIndexModuleStoryVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarListLayout2 avatarListLayout, @NonNull CardFrameLayout cardFrameLayout,
      @NonNull CardFrameLayout cardFrameLayout2, @NonNull SimpleDraweeView draweeView,
      @NonNull LinearLayout linearLayout,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull UniExView uniExView, @NonNull TextView avatarTextView, @NonNull TextView descView, @NonNull TextView nameView, @NonNull TextView tagView) {
    this.rootView = rootView;
    this.avatarListLayout = avatarListLayout;
    this.cardFrameLayout = cardFrameLayout;
    this.cardFrameLayout2 = cardFrameLayout2;
    this.draweeView = draweeView;
    this.linearLayout = linearLayout;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.uniExView = uniExView;
    this.avatarTextView = avatarTextView;
    this.descView = descView;
    this.nameView = nameView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so the root gets layout params
   * suited to that parent without being added. When attachToParent is true the root is added
   * afterwards, and parent must then be non-null because addView is called on it.
   */
  @NonNull
  public static ItemIndexModuleStoryVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559228, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleStoryVerticalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below it; reaching the
    // return inside means every lookup succeeded.
    missingId: {
      id = 2131362086;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when no match exists or the root is not a ViewGroup.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362135;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131362136;
      AvatarListLayout2 avatarListLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarListLayout == null) {
        break missingId;
      }

      id = 2131362587;
      CardFrameLayout cardFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardFrameLayout == null) {
        break missingId;
      }

      id = 2131362643;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131363099;
      SimpleDraweeView draweeView = ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      id = 2131365256;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131365304;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131365344;
      UniExView uniExView = ViewBindings.findChildViewById(rootView, id);
      if (uniExView == null) {
        break missingId;
      }

      id = 2131365421;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131365422;
      CardFrameLayout cardFrameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (cardFrameLayout2 == null) {
        break missingId;
      }

      // The last four ids come from R.id constants instead of literals; the lookup and failure
      // handling are the same as above.
      id = R.id.avatar_text_view;
      TextView avatarTextView = ViewBindings.findChildViewById(rootView, id);
      if (avatarTextView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order: for example
      // textView2 is the fifth lookup but the eighth argument, counting the root.
      return new ItemIndexModuleStoryVerticalBinding((RelativeLayout) rootView, avatarListLayout,
          cardFrameLayout, cardFrameLayout2, draweeView, linearLayout, textView,
          textView2, textView3, textView4, textView5, uniExView, avatarTextView, descView, nameView, tagView);
    }
    // Only the first missing view is reported, because id still holds the id of the lookup that
    // failed. If descView is absent, for example, id is R.id.desc_view, and getResourceName turns
    // it into that resource's name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read avatarListLayout under the name avatarListView. */
  @NonNull
  public AvatarListLayout2 getAvatarListView() {
    return avatarListLayout;
  }

  /** Callers read draweeView under the name coverView. */
  @NonNull
  public SimpleDraweeView getCoverView() {
    return draweeView;
  }

  /** Callers read textView5 under the name typeTextView. */
  @NonNull
  public TextView getTypeTextView() {
    // Gives the same object as the public textView5 field, so changes made through either
    // reference affect the same view.
    return textView5;
  }

  /** Callers read cardFrameLayout2 under the name typeView. */
  @NonNull
  public CardFrameLayout getTypeView() {
    // Returns the cardFrameLayout2 field unchanged; the getter holds no state of its own.
    return cardFrameLayout2;
  }

  /** Callers read uniExView under the name trackEventView. */
  @NonNull
  public UniExView getTrackEventView() {
    return uniExView;
  }

  /** Callers read avatarListLayout under the name avatarLayout. */
  @NonNull
  public AvatarListLayout2 getAvatarLayout() {
    return avatarListLayout;
  }
}
