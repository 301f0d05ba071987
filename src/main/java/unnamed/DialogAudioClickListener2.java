/*
 * Handles clicks on dialog audio rows in the story list. While a row is collapsed and unlocked, a
 * click caches its audio to the row's content URI. Otherwise the click tells the story callback
 * which item changed, along with its adapter position. The `kind` byte picks how the expanded
 * state is read: kind 0 casts to the V2 holder and reads its `expanded` field, and any other kind
 * calls `isExpanded()` on the base holder.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAudioV2ViewHolder;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAudioViewHolder;

public final class DialogAudioClickListener2 implements View.OnClickListener {
    public final byte kind;
    public final DialogAudioViewHolder holder;
    /**
     * The locked flag is captured when the listener is built, so later changes in lock state are
     * not seen until a new listener is attached.
     */
    public final boolean locked;
    /**
     * The callback may be null, in which case clicks on expanded or locked rows do nothing.
     */
    public final StoryViewCallback listener;
    public final DialogComposite audioItem;

    public DialogAudioClickListener2(DialogAudioViewHolder holder, boolean locked, StoryViewCallback listener, DialogComposite audioItem, byte kind) {
        this.kind = kind;
        this.holder = holder;
        this.locked = locked;
        this.listener = listener;
        this.audioItem = audioItem;
    }

    @Override
    public final void onClick(View v) {
        byte kind = this.kind;
        DialogComposite audioItem = this.audioItem;
        StoryViewCallback storyViewCallback = this.listener;
        boolean locked = this.locked;
        DialogAudioViewHolder dialogAudioViewHolder = this.holder;
        switch(kind) {
            case 0: {
                // The cast fails with ClassCastException if kind 0 is given a holder that is not a
                // `DialogAudioV2ViewHolder`.
                DialogAudioV2ViewHolder v2Holder = (DialogAudioV2ViewHolder) dialogAudioViewHolder;
                if(!v2Holder.expanded && !locked) {
                    String audioUrl = audioItem.getAudioUrl();
                    Uri audioUri = audioItem.getContentUri();
                    // If either the URL or the URI is missing, a collapsed unlocked row ignores
                    // the click; it does not fall back to the callback.
                    if(audioUrl != null && audioUri != null) {
                        DialogAudioUtils.INSTANCE.getClass();
                        DialogBean dialogBean = audioItem.getDialog();
                        DialogAudioUtils.cacheAudioToUri(audioUri, audioUrl, dialogBean);
                    }
                } else
                if(storyViewCallback != null) {
                    // The adapter position is read at click time, so it reflects moves since
                    // binding and can be `NO_POSITION` if the row was removed.
                    storyViewCallback.onItemChange(audioItem, v2Holder.getBindingAdapterPosition());
                }

                return;
            }
            default: {
                int viewType = DialogAudioViewHolder.VIEW_TYPE;
                // Unlike kind 0, this branch reads the expanded state through a method on the base
                // holder type.
                if(!dialogAudioViewHolder.isExpanded() && !locked) {
                    String audioUrl = audioItem.getAudioUrl();
                    Uri audioUri = audioItem.getContentUri();
                    if(audioUrl != null && audioUri != null) {
                        DialogAudioUtils.INSTANCE.getClass();
                        DialogBean dialogBean = audioItem.getDialog();
                        DialogAudioUtils.cacheAudioToUri(audioUri, audioUrl, dialogBean);
                    }
                } else
                if(storyViewCallback != null) {
                    storyViewCallback.onItemChange(audioItem, dialogAudioViewHolder.getBindingAdapterPosition());
                }
            }
        }

    }
}
