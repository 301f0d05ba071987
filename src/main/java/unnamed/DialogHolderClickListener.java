package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFDialogAsideViewHolder;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFDialogTextViewHolder;

/**
 * Click listener that dismisses an AI dialog image through its callback. Both type branches have
 * the same effect: onDismiss() is called when a callback is present, and a null callback makes the
 * click do nothing.
 */
public final class DialogHolderClickListener implements View.OnClickListener {
    public DialogHolderClickListener(AiDialogImageCallback aiDialogImageCallback, byte b) {
        this.type = b;
        this.callback = aiDialogImageCallback;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.type;
        AiDialogImageCallback aiDialogImageCallback = this.callback;
        switch (b) {
            case 0:
                // The companion and STABILITY values read in the two branches do not affect the
                // result. Type 0 and every other type behave the same way.
                AIIFDialogAsideViewHolder.Companion companion = AIIFDialogAsideViewHolder.Companion;
                if (aiDialogImageCallback != null) {
                    aiDialogImageCallback.onDismiss();
                    return;
                }
                return;
            default:
                int stability = AIIFDialogTextViewHolder.STABILITY;
                if (aiDialogImageCallback != null) {
                    aiDialogImageCallback.onDismiss();
                    return;
                }
                return;
        }
    }

    public final byte type;
    public final AiDialogImageCallback callback;
}
