/*
 * Holds the views of a text editor screen: an EditText for the entry, cancel and done controls,
 * audio-record and image-select icons, a nested send-bar binding, a content column, a
 * CornerFrameLayout toolbar and a FrameLayout named as a fragment container. Both root and
 * rootLayout are typed as SwitchRootFrameLayout, and getRoot returns that type. References are
 * stored once in the private constructor and are never replaced.
 */
package com.velvoto.crucio.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.crucio.view.widget.switchkeyboard.SwitchRootFrameLayout;

import li.etc.skywidget.corners.CornerFrameLayout;

public final class FragmentUgcDialogEditorBinding implements ViewBinding {
  private final SwitchRootFrameLayout root;

  public final AppCompatImageView cancelView;

  public final LinearLayout contentLayout;

  public final EditText dialogEditTextView;

  public final AppStyleButton doneView;

  public final AppCompatImageView editorAudioRecordView;

  /**
   * A nested binding rather than a view, so the send bar's own children are reached through its
   * fields, not through this class.
   */
  public final IncludeUgcPublishSendbarBinding editorSendBar;

  public final SwitchRootFrameLayout rootLayout;

  public final CornerFrameLayout toolbarLayout;

  public final FrameLayout ugcDialogFragmentContainer;

  public final AppCompatImageView ugcEditorImageSelect;

  private FragmentUgcDialogEditorBinding(SwitchRootFrameLayout root, AppCompatImageView cancelView,
      LinearLayout contentLayout, EditText dialogEditTextView, AppStyleButton doneView,
      AppCompatImageView editorAudioRecordView, IncludeUgcPublishSendbarBinding editorSendBar,
      SwitchRootFrameLayout rootLayout, CornerFrameLayout toolbarLayout,
      FrameLayout ugcDialogFragmentContainer, AppCompatImageView ugcEditorImageSelect) {
    this.root = root;
    this.cancelView = cancelView;
    this.contentLayout = contentLayout;
    this.dialogEditTextView = dialogEditTextView;
    this.doneView = doneView;
    this.editorAudioRecordView = editorAudioRecordView;
    this.editorSendBar = editorSendBar;
    this.rootLayout = rootLayout;
    this.toolbarLayout = toolbarLayout;
    this.ugcDialogFragmentContainer = ugcDialogFragmentContainer;
    this.ugcEditorImageSelect = ugcEditorImageSelect;
  }

  @Override
  public SwitchRootFrameLayout getRoot() {
    return this.root;
  }

}
