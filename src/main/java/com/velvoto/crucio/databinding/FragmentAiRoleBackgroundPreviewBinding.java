package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;

/**
 * Holds the views of the background preview layout. Fields are final and assigned once. The
 * constructor is private, so only code inside this class can create an instance.
 */
public final class FragmentAiRoleBackgroundPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppStyleButton leftButton;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppStyleButton rightButton;

  @NonNull
  public final RecyclerView backgroundRecyclerView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Parameters follow the field order. leftButton/rightButton and leftIcon/rightIcon share types,
   * so swapping either pair still compiles and wires the wrong side.
   */
  private FragmentAiRoleBackgroundPreviewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView nameText, @NonNull SimpleDraweeView avatarImage,
      @NonNull LinearLayout buttonLayout, @NonNull AppStyleButton leftButton,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
      @NonNull AppStyleButton rightButton, @NonNull RecyclerView backgroundRecyclerView,
      @NonNull TextView descriptionText, @NonNull FrameLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.buttonLayout = buttonLayout;
    this.leftButton = leftButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.rightButton = rightButton;
    this.backgroundRecyclerView = backgroundRecyclerView;
    this.descriptionText = descriptionText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
