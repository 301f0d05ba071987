/*
 * Bundles the views of a send bar under a CornerLinearLayout root: fifteen child references,
 * namely six AppCompatImageView, two RecyclerView, two LinearLayout, two SwitchPanelFrameLayout,
 * one EditText, one AudioRecordPanelView and one more CornerLinearLayout. Each is final and set
 * once by the private constructor, so no reference can be repointed later. Callers read the
 * children from the public fields and get the root from getRoot, typed as CornerLinearLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.switchkeyboard.SwitchPanelFrameLayout;

import li.etc.media.widget.audiorecord.AudioRecordPanelView;
import li.etc.skywidget.corners.CornerLinearLayout;

public final class IncludeUgcPublishSendbarBinding implements ViewBinding {
  @NonNull
  private final CornerLinearLayout rootView;

  @NonNull
  public final RecyclerView characterPanelRecyclerView;

  /**
   * characterRecyclerView and characterPanelRecyclerView share the RecyclerView type, so the
   * compiler cannot catch them being passed to the constructor in swapped order.
   */
  @NonNull
  public final RecyclerView characterRecyclerView;

  /**
   * editorAudioRecordPanelView is the AudioRecordPanelView itself, while editorAudioRecordView
   * below is a plain AppCompatImageView; the two names differ by a single word.
   */
  @NonNull
  public final AudioRecordPanelView editorAudioRecordPanelView;

  @NonNull
  public final AppCompatImageView editorAudioRecordView;

  @NonNull
  public final AppCompatImageView editorEditSendView;

  @NonNull
  public final EditText editorEditText;

  @NonNull
  public final AppCompatImageView editorPickPhotoView;

  /**
   * editorSendBar has the same CornerLinearLayout type as rootView, so the constructor would
   * accept those two arguments in either order.
   */
  @NonNull
  public final CornerLinearLayout editorSendBar;

  @NonNull
  public final AppCompatImageView editorSendBarAudioPanelClose;

  @NonNull
  public final AppCompatImageView editorSendBarCollapseCharacter;

  @NonNull
  public final AppCompatImageView editorSendBarExpandCharacter;

  @NonNull
  public final SwitchPanelFrameLayout editorSendBarExpandedCharacterPanel;

  @NonNull
  public final LinearLayout editorSendBarHorizontalCharacter;

  /**
   * Like editorSendBarExpandedCharacterPanel this is a SwitchPanelFrameLayout, so argument order
   * alone decides which panel each field refers to.
   */
  @NonNull
  public final SwitchPanelFrameLayout editorSendBarRecordAudioPanel;

  @NonNull
  public final LinearLayout ugcEditorDialogEditLayout;

  /**
   * Arguments follow the field declaration order; keep both lists aligned when adding or removing
   * a view.
   */
  private IncludeUgcPublishSendbarBinding(@NonNull CornerLinearLayout rootView,
      @NonNull RecyclerView characterPanelRecyclerView,
      @NonNull RecyclerView characterRecyclerView,
      @NonNull AudioRecordPanelView editorAudioRecordPanelView,
      @NonNull AppCompatImageView editorAudioRecordView,
      @NonNull AppCompatImageView editorEditSendView, @NonNull EditText editorEditText,
      @NonNull AppCompatImageView editorPickPhotoView,
      @NonNull CornerLinearLayout editorSendBar,
      @NonNull AppCompatImageView editorSendBarAudioPanelClose,
      @NonNull AppCompatImageView editorSendBarCollapseCharacter,
      @NonNull AppCompatImageView editorSendBarExpandCharacter,
      @NonNull SwitchPanelFrameLayout editorSendBarExpandedCharacterPanel,
      @NonNull LinearLayout editorSendBarHorizontalCharacter,
      @NonNull SwitchPanelFrameLayout editorSendBarRecordAudioPanel,
      @NonNull LinearLayout ugcEditorDialogEditLayout) {
    this.rootView = rootView;
    this.characterPanelRecyclerView = characterPanelRecyclerView;
    this.characterRecyclerView = characterRecyclerView;
    this.editorAudioRecordPanelView = editorAudioRecordPanelView;
    this.editorAudioRecordView = editorAudioRecordView;
    this.editorEditSendView = editorEditSendView;
    this.editorEditText = editorEditText;
    this.editorPickPhotoView = editorPickPhotoView;
    this.editorSendBar = editorSendBar;
    this.editorSendBarAudioPanelClose = editorSendBarAudioPanelClose;
    this.editorSendBarCollapseCharacter = editorSendBarCollapseCharacter;
    this.editorSendBarExpandCharacter = editorSendBarExpandCharacter;
    this.editorSendBarExpandedCharacterPanel = editorSendBarExpandedCharacterPanel;
    this.editorSendBarHorizontalCharacter = editorSendBarHorizontalCharacter;
    this.editorSendBarRecordAudioPanel = editorSendBarRecordAudioPanel;
    this.ugcEditorDialogEditLayout = ugcEditorDialogEditLayout;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return rootView;
  }
}
