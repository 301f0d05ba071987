/*
 * Click handler that saves a dialog's audio into a content Uri. On click it reads the audio URL
 * and the target Uri from the host DialogComposite. Only when both are present does it call
 * DialogAudioUtils.cacheAudioToUri with the Uri, the URL and the host's dialog bean.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAudioV2ViewHolder;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAudioViewHolder;

public final class DialogAudioClickListener implements View.OnClickListener {
    public final byte kind;
    public final DialogComposite host;

    public DialogAudioClickListener(DialogComposite dialogComposite, byte kind) {
        this.kind = kind;
        this.host = dialogComposite;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        DialogComposite dialogUI = this.host;
        // Both branches run the same steps, so the kind byte given at construction does not change
        // what a click does.
        switch (b) {
            case 0:
                String audioUrl = dialogUI.getAudioUrl();
                Uri contentUri = dialogUI.getContentUri();
                // If either value is null the click does nothing and nothing is reported.
                if (audioUrl != null && contentUri != null) {
                    DialogAudioUtils dialogAudioUtils = DialogAudioUtils.INSTANCE;
                    DialogBean dialogUIV2 = dialogUI.getDialog();
                    // This getClass call only null-checks the singleton instance; the work is done
                    // by the static call below.
                    dialogAudioUtils.getClass();
                    DialogAudioUtils.cacheAudioToUri(contentUri, audioUrl, dialogUIV2);
                    break;
                }
                break;
            default:
                String audioUrl2 = dialogUI.getAudioUrl();
                Uri contentUri2 = dialogUI.getContentUri();
                if (audioUrl2 != null && contentUri2 != null) {
                    DialogAudioUtils dialogAudioUtils2 = DialogAudioUtils.INSTANCE;
                    DialogBean dialogUIV22 = dialogUI.getDialog();
                    dialogAudioUtils2.getClass();
                    DialogAudioUtils.cacheAudioToUri(contentUri2, audioUrl2, dialogUIV22);
                    break;
                }
                break;
        }
    }
}
