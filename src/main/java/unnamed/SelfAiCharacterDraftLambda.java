package unnamed;

import com.velvoto.crucio.feature.ai.draft.SelfAiCharacterDraftPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelfAiCharacterDraftLambda implements Function0 {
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
        // Types 0 and 1 both refresh the paging adapter, and any other value retries.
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
}
