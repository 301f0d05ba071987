/*
 * Binds a text comment layout rooted at a ConstraintLayout to an included main-comment section, an
 * image, a divider view and a LinearLayout group. bind resolves these in order, stops with a
 * NullPointerException at the first missing id, and only then builds the holder. Two accessors
 * give callers the include and the image under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

public final class FragmentStoryDialogTextCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IncludeStoryDialogCommentMainBinding mainComment;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout viewGroup;

  private FragmentStoryDialogTextCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeStoryDialogCommentMainBinding mainComment,
      @NonNull AppCompatImageView image, @NonNull View divider, @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.mainComment = mainComment;
    this.image = image;
    this.divider = divider;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryDialogTextCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here, with id set to the view that was not found, before any
    // object is built.
    missingId: {
      id = 2131364059;
      View mainComment = ViewBindings.findChildViewById(rootView, id);
      if (mainComment == null) {
        break missingId;
      }
      // The include is bound right after its view is found, so its own children are resolved
      // through the nested binding, not through this class.
      IncludeStoryDialogCommentMainBinding bindingMainComment = IncludeStoryDialogCommentMainBinding.bind(mainComment);

      id = 2131365358;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131365633;
      // The divider is kept as a plain View, so any view class under this id satisfies the lookup;
      // only its absence fails.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This id comes from the app's R class rather than a literal; the layout must still hold a
      // LinearLayout with it, or the typed assignment throws.
      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast requires the root passed in to be a ConstraintLayout.
      return new FragmentStoryDialogTextCommentBinding((ConstraintLayout) rootView, bindingMainComment,
          image, divider, viewGroup);
    }
    // The resource name of the missing id becomes the suffix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read mainComment under the name mainLayout. */
  @NonNull
  public IncludeStoryDialogCommentMainBinding getMainLayout() {
    return mainComment;
  }

  /** Callers read image (the triangle pointer image) under the name triangleView. */
  @NonNull
  public AppCompatImageView getTriangleView() {
    return image;
  }
}
