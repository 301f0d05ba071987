/*
 * A text watcher for the expert profile editor: after each edit it notifies the fragment, then
 * posts a DispatchRunnable with tag 3 onto the fragment's content view. The before-change and
 * during-change callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorExpertProfileFragment;

public final class ExpertProfileTextWatcher implements TextWatcher {
   public final AiCharacterEditorExpertProfileFragment fragment;

   public ExpertProfileTextWatcher(AiCharacterEditorExpertProfileFragment fragment) {
      this.fragment = fragment;
   }

   public final void afterTextChanged(Editable editable) {
      AiCharacterEditorExpertProfileFragment fragment = this.fragment;
      fragment.onProfileTextChanged();
      View contentView = fragment.getBinding().contentView;
      // Posting instead of running inline defers the work until the current text-change handling
      // has returned to the main thread's message loop.
      contentView.post(new DispatchRunnable(fragment, contentView, (byte)3));
   }

   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}
