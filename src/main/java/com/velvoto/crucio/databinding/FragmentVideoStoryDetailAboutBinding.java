/*
 * Binds a layout rooted in a NestedScrollView that contains four included sections, each exposed
 * through its own nested binding rather than as a raw view. bind finds each include's root under
 * the given view and hands it to that include's bind. It builds the binding only after all four
 * succeed, and a null lookup ends it with a NullPointerException naming the missing id.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVideoStoryDetailAboutBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final IncludeVideoStoryDetailChapterBinding chapterLayout;

  @NonNull
  public final IncludeStoryDetail3AboutIntroductionBinding introductionLayout;

  @NonNull
  public final IncludeVideoStoryDetailOriginalBinding originalLayout;

  @NonNull
  public final IncludeVideoStoryDetailStaffBinding staffLayout;

  private FragmentVideoStoryDetailAboutBinding(@NonNull NestedScrollView rootView,
      @NonNull IncludeVideoStoryDetailChapterBinding chapterLayout,
      @NonNull IncludeStoryDetail3AboutIntroductionBinding introductionLayout,
      @NonNull IncludeVideoStoryDetailOriginalBinding originalLayout,
      @NonNull IncludeVideoStoryDetailStaffBinding staffLayout) {
    this.rootView = rootView;
    this.chapterLayout = chapterLayout;
    this.introductionLayout = introductionLayout;
    this.originalLayout = originalLayout;
    this.staffLayout = staffLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoStoryDetailAboutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out keeps id at the lookup that failed. A full pass returns from inside the block,
    // so the throw below is reached only on a miss.
    missingId: {
      id = 2131362267;
      View chapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterLayout == null) {
        break missingId;
      }
      // The chapter include is bound before the next lookup runs, so a failure inside that nested
      // bind surfaces ahead of any later missing id.
      IncludeVideoStoryDetailChapterBinding bindingChapterLayout = IncludeVideoStoryDetailChapterBinding.bind(chapterLayout);

      id = 2131363076;
      View introductionLayout = ViewBindings.findChildViewById(rootView, id);
      if (introductionLayout == null) {
        break missingId;
      }
      IncludeStoryDetail3AboutIntroductionBinding bindingIntroductionLayout = IncludeStoryDetail3AboutIntroductionBinding.bind(introductionLayout);

      id = 2131364813;
      View originalLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }
      IncludeVideoStoryDetailOriginalBinding bindingOriginalLayout = IncludeVideoStoryDetailOriginalBinding.bind(originalLayout);

      id = 2131365435;
      View staffLayout = ViewBindings.findChildViewById(rootView, id);
      if (staffLayout == null) {
        break missingId;
      }
      IncludeVideoStoryDetailStaffBinding bindingStaffLayout = IncludeVideoStoryDetailStaffBinding.bind(staffLayout);

      // Throws ClassCastException if rootView is not a NestedScrollView.
      return new FragmentVideoStoryDetailAboutBinding((NestedScrollView) rootView,
          bindingChapterLayout, bindingIntroductionLayout, bindingOriginalLayout,
          bindingStaffLayout);
    }
    // For example, if the first three includes are found but the staff lookup returns null, id is
    // 2131365435 and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
