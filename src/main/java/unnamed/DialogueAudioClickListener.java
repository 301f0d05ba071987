/*
 * Click handler that plays the audio of one dialogue segment through
 * Story3SegmentDialogueAudioViewHolder.playAudio. Both values of the kind byte run the same steps,
 * so the kind does not change what a click does.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAudioViewHolder;

public final class DialogueAudioClickListener implements View.OnClickListener {
    public final byte kind;
    public final Story3SegmentDialogueAudioViewHolder holder;
    public final ChatMessage segment;

    public DialogueAudioClickListener(Story3SegmentDialogueAudioViewHolder story3SegmentDialogueAudioViewHolder, ChatMessage chatMessage, byte kind) {
        this.kind = kind;
        this.holder = story3SegmentDialogueAudioViewHolder;
        this.segment = chatMessage;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        ChatMessage segment = this.segment;
        Story3SegmentDialogueAudioViewHolder holder = this.holder;
        switch (b) {
            case 0:
                int i = Story3SegmentDialogueAudioViewHolder.DEFAULT_INDEX;
                // getClass() serves as a null check here: a null holder throws
                // NullPointerException before any audio is played.
                holder.getClass();
                Story3SegmentDialogueAudioViewHolder.playAudio(segment);
                return;
            default:
                int i2 = Story3SegmentDialogueAudioViewHolder.DEFAULT_INDEX;
                holder.getClass();
                Story3SegmentDialogueAudioViewHolder.playAudio(segment);
                return;
        }
    }
}
