/*
 * Holds a LinearLayout root with a toolbar, a list, an add button and an empty-state text, each in
 * a final field filled by the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class FragmentCharacterManager2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppStyleButton addButton;

  @NonNull
  public final RecyclerView characterList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * toolbar comes before emptyText here, the reverse of the field order. The types differ, so a
   * wrong order fails to compile.
   */
  private FragmentCharacterManager2Binding(@NonNull LinearLayout rootView,
      @NonNull AppStyleButton addButton, @NonNull RecyclerView characterList,
      @NonNull Toolbar toolbar, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.characterList = characterList;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
