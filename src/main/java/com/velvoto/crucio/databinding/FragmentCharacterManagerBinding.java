/*
 * Holds the views of a list screen: a RecyclerView for its items, a TextView used as the done
 * control, and two LinearLayouts, namely the root returned by getRoot and a separately stored
 * rootLayout. Every field is final and set only in the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentCharacterManagerBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView doneView;

  public final RecyclerView recyclerView;

  public final LinearLayout rootLayout;

  private FragmentCharacterManagerBinding(LinearLayout root, TextView doneView,
      RecyclerView recyclerView, LinearLayout rootLayout) {
    this.root = root;
    this.doneView = doneView;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

}
