/*
 * Switches the highlight list's sort order by writing a key into the view model's sort order flow.
 * Id 0 writes "hot", and every other id writes "new".
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.detail.video_highlight.Story3VideoHighlightFragment;

public final class Story3VideoHighlightClickListener implements View.OnClickListener {
    public final byte $id;
    public final Story3VideoHighlightFragment this$0;

    public Story3VideoHighlightClickListener(Story3VideoHighlightFragment story3VideoHighlightFragment, byte b) {
        this.$id = b;
        this.this$0 = story3VideoHighlightFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.$id;
        Story3VideoHighlightFragment story3VideoHighlightFragment = this.this$0;
        switch (b) {
            case 0:
                Story3VideoHighlightFragment.Companion companion = Story3VideoHighlightFragment.Companion;
                // Only the key changes here; reacting to it is left to whatever reads the flow.
                story3VideoHighlightFragment.getHighlightViewModel().getSortOrderFlow().setValue("hot");
                break;
            default:
                Story3VideoHighlightFragment.Companion companion2 = Story3VideoHighlightFragment.Companion;
                story3VideoHighlightFragment.getHighlightViewModel().getSortOrderFlow().setValue("new");
                break;
        }
    }
}
