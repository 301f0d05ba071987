/*
 * Binds the preview bottom bar, a LinearLayout root with a checked text view and a RecyclerView
 * for selected items. Both the single and the multi preview screens reach it through their
 * include. bind checks mp_checkbox and then mp_select_recycler_view, and reports the first missing
 * id through Logger2.throwNpe.
 */
package li.etc.mediapicker.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.mediapicker.R;

import unnamed.Logger2;

public final class MpIncludePreviewBottombarBinding implements ViewBinding {
  public final LinearLayout root;

  public final AppCompatCheckedTextView checkbox;

  public final RecyclerView selectRecyclerView;

  private MpIncludePreviewBottombarBinding(LinearLayout root,
      AppCompatCheckedTextView checkbox, RecyclerView selectRecyclerView) {
    this.root = root;
    this.checkbox = checkbox;
    this.selectRecyclerView = selectRecyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Lookups are scoped to rootView, so the mp_checkbox here refers to this bar's child even though
   * other layouts in the package reuse the same id.
   */
  public static MpIncludePreviewBottombarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mp_checkbox;
      AppCompatCheckedTextView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.mp_select_recycler_view;
      RecyclerView selectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectRecyclerView == null) {
        break missingId;
      }

      // The cast requires the include's root to be a LinearLayout.
      return new MpIncludePreviewBottombarBinding((LinearLayout) rootView, checkbox,
          selectRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.throwNpe("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
