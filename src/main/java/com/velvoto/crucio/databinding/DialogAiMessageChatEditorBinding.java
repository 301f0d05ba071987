/*
 * Holds a chat-editor dialog's FrameLayout root with its inner content layout, input field, send
 * text and state image. bind looks the four children up in order and throws a NullPointerException
 * naming the first id it cannot find, and it casts the root only after all four are found.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;

import li.etc.skywidget.button.SkyStateImageView;

public final class DialogAiMessageChatEditorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final SkyStateImageView stateImage;

  private DialogAiMessageChatEditorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull EditText inputEditText,
      @NonNull TextView sendText, @NonNull SkyStateImageView stateImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.inputEditText = inputEditText;
    this.sendText = sendText;
    this.stateImage = stateImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiMessageChatEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // content_layout comes from the imported R class and is read here as a FrameLayout; other
      // layouts give the same id a different view type.
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362839;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      // The same id is descriptionText, also a TextView, in DialogAiMessageIdealPanelBinding.
      id = 2131364145;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = 2131364971;
      SkyStateImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      return new DialogAiMessageChatEditorBinding((FrameLayout) rootView, contentLayout,
          inputEditText, sendText, stateImage);
    }
    // id still holds the value set just before the failed lookup, which is what makes the message
    // name the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
