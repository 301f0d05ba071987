/*
 * Binds a FrameLayout-rooted message row to nine child views: a card action bar, a checkbox image,
 * a content frame, four AppCompatImageView icons, a text view and an avatar image. inflate builds
 * the tree and hands it to bind. bind looks the children up in a fixed order and returns a binding
 * only when every one is present; otherwise it throws NullPointerException naming the first absent
 * id. All fields are final and set once by the private constructor, so a binding always refers to
 * a single inflated tree.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kwad.sdk.R;

import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class ItemAiMessageTextLeftBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardLinearLayout actionBar;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final AppCompatImageView fourthIcon;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SimpleDraweeView avatarView;

  private ItemAiMessageTextLeftBinding(@NonNull FrameLayout rootView,
      @NonNull CardLinearLayout actionBar, @NonNull ImageView checkbox,
      @NonNull FrameLayout contentLayout, @NonNull AppCompatImageView firstIcon,
      @NonNull AppCompatImageView secondIcon, @NonNull AppCompatImageView thirdIcon,
      @NonNull AppCompatImageView fourthIcon, @NonNull TextView textView, @NonNull SimpleDraweeView avatarView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.textView = textView;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns this row's root rather than parent; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(2131559074, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageTextLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order decides which id is reported. If both checkbox and textView are absent, the
    // block is left at checkbox, the second lookup, and the message names it even though textView
    // is missing too.
    missingId: {
      id = R.id.action_bar;
      CardLinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.bytedance.msdk.adapter.BaiduMobAds.R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The four icons are required like the other children; any one of them missing ends the
      // lookups before textView and avatarView are tried.
      id = 2131362566;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131362840;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131363128;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = 2131364726;
      AppCompatImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = 2131365401;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new ItemAiMessageTextLeftBinding((FrameLayout) rootView, actionBar, checkbox,
          contentLayout, firstIcon, secondIcon, thirdIcon, fourthIcon, textView, avatarView);
    }
    // getResourceName turns the saved id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
