/*
 * Routes a story dialog footer click to the story view callback. Mode 0 picks between two
 * callbacks depending on login state, and any other mode asks the callback to close.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterBlockViewHolder;

public final class DialogFooterClickListener implements View.OnClickListener {
  public final StoryViewCallback callback;
  public final byte mode;

  public DialogFooterClickListener(StoryViewCallback storyViewCallback, byte b) {
    this.mode = b;
    this.callback = storyViewCallback;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0:
        StoryViewCallback storyViewCallback = this.callback;
        DialogFooterBlockViewHolder.Companion companion = DialogFooterBlockViewHolder.Companion;
        // Logged-out users trigger onPageEnd and logged-in users trigger onRefresh; if the
        // callback is null, the click does nothing in either case.
        if (!AuthStore.Companion.getInstance().isLoggedIn()) {
          if (storyViewCallback != null) {
            storyViewCallback.onPageEnd();
            break;
          }
        } else if (storyViewCallback != null) {
          storyViewCallback.onRefresh();
          break;
        }
        break;
      default:
        // A null callback is ignored here too, so the close request is dropped.
        StoryViewCallback storyViewCallback2 = this.callback;
        if (storyViewCallback2 != null) {
          storyViewCallback2.onClose();
          break;
        }
        break;
    }
  }
}
