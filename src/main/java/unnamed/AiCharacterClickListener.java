package unnamed;

import android.content.Context;
import android.view.View;

/**
 * One click listener serving the notify (mode 0) and profile (mode 1) AI-character rows; both
 * open the chat with the character, as the other AI-character cards do (DispatchHelper.dispatch).
 */
public final class AiCharacterClickListener implements View.OnClickListener {
    public final byte mode;
    public final DiscussTarget holder;
    public final AiCharacterBean aiCharacter;

    public AiCharacterClickListener(DiscussTarget discussTarget, AiCharacterBean aiCharacterBean, byte mode) {
        this.mode = mode;
        this.holder = discussTarget;
        this.aiCharacter = aiCharacterBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = view.getContext();
        context.getClass();
        switch (this.mode) {
            case 0:
                this.holder.getClass();
                DispatchHelper.dispatch(context, this.aiCharacter, false);
                break;
            default:
                DispatchHelper.dispatch(context, this.aiCharacter, false);
                break;
        }
    }
}
