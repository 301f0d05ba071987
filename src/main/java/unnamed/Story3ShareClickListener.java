/*
 * Routes clicks on the dialogue share-image screen by kind. Kind 0 closes the activity, kinds 1 to
 * 4 call shareAction with the same number, and any other kind calls shareAction(5).
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.share.Story3DialogueShareImageActivity;

/**
 * Each button gets its own instance, and the kind chosen at construction decides which share code
 * that button passes on.
 */
public final class Story3ShareClickListener implements View.OnClickListener {
    public final byte kind;
    public final Story3DialogueShareImageActivity activity;

    public Story3ShareClickListener(Story3DialogueShareImageActivity story3DialogueShareImageActivity, byte kind) {
        this.kind = kind;
        this.activity = story3DialogueShareImageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte kind = this.kind;
        Story3DialogueShareImageActivity story3DialogueShareImageActivity = this.activity;
        switch (kind) {
            case 0:
                Story3DialogueShareImageActivity.Companion companion = Story3DialogueShareImageActivity.Companion;
                story3DialogueShareImageActivity.finish();
                return;
            case 1:
                Story3DialogueShareImageActivity.Companion companion2 = Story3DialogueShareImageActivity.Companion;
                story3DialogueShareImageActivity.shareAction(1);
                return;
            case 2:
                Story3DialogueShareImageActivity.Companion companion3 = Story3DialogueShareImageActivity.Companion;
                story3DialogueShareImageActivity.shareAction(2);
                return;
            case 3:
                Story3DialogueShareImageActivity.Companion companion4 = Story3DialogueShareImageActivity.Companion;
                story3DialogueShareImageActivity.shareAction(3);
                return;
            case 4:
                Story3DialogueShareImageActivity.Companion companion5 = Story3DialogueShareImageActivity.Companion;
                story3DialogueShareImageActivity.shareAction(4);
                return;
            // The default branch covers kind 5 and any larger kind, so an unexpected kind also
            // shares with code 5.
            default:
                Story3DialogueShareImageActivity.Companion companion6 = Story3DialogueShareImageActivity.Companion;
                story3DialogueShareImageActivity.shareAction(5);
                return;
        }
    }
}
