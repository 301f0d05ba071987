/*
 * Plays a comment's audio through the shared SimpleAudioPlayer, passing 1f as the second argument.
 * The type byte names the view holder whose companion each branch references, but every branch
 * makes the same playItem call on the model's comment audio, so playback does not depend on it.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer;
import com.velvoto.crucio.feature.comment2.story_dialog.DialogCommentViewHolder;
import com.velvoto.crucio.feature.notify.comment.adapter.NotifyCommentViewHolder;
import com.velvoto.crucio.feature.notify.system.adapter.viewholder.NotifyLikeViewHolder;
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentViewHolder;

public final class CommentAudioClickListener implements View.OnClickListener {
    // Identifies the view holder the listener was created for; every case plays the comment audio
    public final byte type;
    /**
     * Every branch plays the audio from this item's getComment().getAudio().
     */
    public final CommentItem model;

    public CommentAudioClickListener(CommentItem model, byte type) {
        this.type = type;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Values 0, 1 and 2 have their own cases. Any other value, including negative bytes, falls
        // to the default branch, which plays the same audio.
        switch (this.type) {
            case 0:
                CommentItem it = this.model;
                DialogCommentViewHolder.Companion companion = DialogCommentViewHolder.Companion;
                SimpleAudioPlayer instance = SimpleAudioPlayer.INSTANCE;
                instance.playItem(it.getComment().getAudio(), 1f);
                return;
            case 1:
                CommentItem it2 = this.model;
                NotifyCommentViewHolder.Companion companion2 = NotifyCommentViewHolder.Companion;
                SimpleAudioPlayer instance2 = SimpleAudioPlayer.INSTANCE;
                instance2.playItem(it2.getComment().getAudio(), 1f);
                return;
            case 2:
                CommentItem it3 = this.model;
                NotifyLikeViewHolder.Companion companion3 = NotifyLikeViewHolder.Companion;
                SimpleAudioPlayer instance3 = SimpleAudioPlayer.INSTANCE;
                instance3.playItem(it3.getComment().getAudio(), 1f);
                return;
            default:
                CommentItem it4 = this.model;
                Story3DialogueCommentViewHolder.Companion companion4 = Story3DialogueCommentViewHolder.Companion;
                SimpleAudioPlayer instance4 = SimpleAudioPlayer.INSTANCE;
                instance4.playItem(it4.getComment().getAudio(), 1f);
                return;
        }
    }
}
