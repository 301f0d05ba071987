/*
 * Callbacks for SelfAiCharacterDraftPageFragment. The no-argument form drives its paging adapter:
 * it refreshes for types 0 and 1 and retries for any other type. The one-argument form ignores the
 * type and opens the character editor for the item's uuid.
 */
package unnamed;

import com.velvoto.crucio.feature.ai.draft.SelfAiCharacterDraftPageFragment;
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelfAiCharacterDraftLambda implements Function0, Function1 {
    public final byte type;
    public final SelfAiCharacterDraftPageFragment fragment;

    public SelfAiCharacterDraftLambda(SelfAiCharacterDraftPageFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        SelfAiCharacterDraftPageFragment fragment = this.fragment;
        switch (type) {
            case 0:
                fragment.pagingAdapter.refresh();
                return Unit.INSTANCE;
            case 1:
                fragment.pagingAdapter.refresh();
                return Unit.INSTANCE;
            default:
                fragment.pagingAdapter.retry();
                return Unit.INSTANCE;
        }
    }

    /** The draft list's item callback (type 8): a draft row opens the AI character editor for it. */
    @Override
    public final Object invoke(Object item) {
        // The item must be an AiCharacterComposite; anything else throws ClassCastException before
        // any navigation happens.
        AiCharacterComposite composite = (AiCharacterComposite) item;
        // requireContext throws if the fragment is detached when the callback arrives.
        AiCharacterUgcActivity.Companion.startEdit(this.fragment.requireContext(), composite.getCharacterUuid());
        return Unit.INSTANCE;
    }
}
