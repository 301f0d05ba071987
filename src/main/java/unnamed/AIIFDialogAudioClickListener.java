/*
 * Plays the audio of one dialog segment when its view is clicked, handing the segment's dialog
 * line to the shared AiifChatAudioHelper.INSTANCE. The listener holds the segment and a mode byte
 * fixed at construction. The mode-0 branch and the branch for every other mode make the same
 * playAudioItem call.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFDialogAudioViewHolder;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAudioViewHolder;

public final class AIIFDialogAudioClickListener implements View.OnClickListener {
    public final byte mode;
    /**
     * The segment whose line is played. It is read on each click, so it must be non-null by then
     * or getDialog() throws a NullPointerException.
     */
    public final AIIFDialogModel.DialogSegment object;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.mode;
        AIIFDialogModel.DialogSegment dialogSegment = this.object;
        switch (b) {
            case 0:
                int i = AIIFDialogAudioViewHolder.$stable;
                AiifChatAudioHelper.INSTANCE.getClass();
                // The segment's dialog line is what the helper plays (as the built adapter does).
                AiifChatAudioHelper.INSTANCE.playAudioItem(dialogSegment.getDialog());
                return;
            default:
                int i2 = AIIFInteractiveAudioViewHolder.$stable;
                AiifChatAudioHelper.INSTANCE.getClass();
                AiifChatAudioHelper.INSTANCE.playAudioItem(dialogSegment.getDialog());
                return;
        }
    }

    public AIIFDialogAudioClickListener(AIIFDialogModel.DialogSegment dialogSegment, byte mode) {
        this.mode = mode;
        this.object = dialogSegment;
    }
}
