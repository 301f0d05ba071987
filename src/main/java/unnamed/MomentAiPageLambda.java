/*
 * Function object whose kind selects an action on the fragment. Kind 0 shows the panel through
 * panelHelper. Kind 1 builds a new character adapter whose listener is an AiPageCallback for the
 * fragment. Kind 2, and any other value, dismisses the panel.
 */
package unnamed;

import com.velvoto.crucio.feature.moment.publish.ai.AiPageCallback;
import com.velvoto.crucio.feature.moment.publish.ai.MomentEditorAiPageFragment;
import com.velvoto.crucio.feature.moment.publish.ai.adapter.MomentEditorAiCharacterAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MomentAiPageLambda implements Function0 {

    public final byte kind;
    public final MomentEditorAiPageFragment fragment;

    public MomentAiPageLambda(MomentEditorAiPageFragment momentEditorAiPageFragment, byte b) {
        this.kind = b;
        this.fragment = momentEditorAiPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only case 1 returns something other than Unit. It creates a new adapter and listener on
        // every call instead of reusing one.
        switch (this.kind) {
            case 0:
                this.fragment.panelHelper.show(this.fragment, null, null, false);
                return Unit.INSTANCE;
            case 1:
                MomentEditorAiCharacterAdapter adapter =
                        new MomentEditorAiCharacterAdapter();
                adapter.listener = new AiPageCallback(this.fragment, (byte) 0);
                return adapter;
            case 2:
                // Case 2 and default are identical; both pass false to dismiss.
                this.fragment.panelHelper.dismiss(false);
                return Unit.INSTANCE;
            default:
                this.fragment.panelHelper.dismiss(false);
                return Unit.INSTANCE;
        }
    }
}
