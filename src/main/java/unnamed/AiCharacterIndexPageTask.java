/*
 * Invoked with no arguments, it acts on the character-index fragment according to the type byte
 * fixed at construction. Types 0 and 1 both refresh the fragment's adapter, and type 2 retries it.
 * Each of those returns Unit. Any other type builds and returns a new AiCharacterIndexAdapter.
 * That adapter reads the index view model's bundle when invoked, not when the task is created.
 */
package unnamed;

import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPageFragment;
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AiCharacterIndexPageTask implements Function0 {
    public final byte type;
    public final AiCharacterIndexPageFragment fragment;

    public AiCharacterIndexPageTask(AiCharacterIndexPageFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        AiCharacterIndexPageFragment fragment = this.fragment;
        // Every value other than 0, 1 or 2 reaches the default branch, which returns an adapter
        // instead of Unit.
        switch (type) {
            case 0:
                AiCharacterIndexPageFragment.Companion companion = AiCharacterIndexPageFragment.Companion;
                fragment.getAdapter().refresh();
                return Unit.INSTANCE;
            case 1:
                AiCharacterIndexPageFragment.Companion companion2 = AiCharacterIndexPageFragment.Companion;
                fragment.getAdapter().refresh();
                return Unit.INSTANCE;
            case 2:
                AiCharacterIndexPageFragment.Companion companion3 = AiCharacterIndexPageFragment.Companion;
                fragment.getAdapter().retry();
                return Unit.INSTANCE;
            default:
                AiCharacterIndexPageFragment.Companion companion4 = AiCharacterIndexPageFragment.Companion;
                ExtraParams paramsBuilder = new ExtraParams("智能体");
                // A null bundle is allowed: the outer ExtraParams then receives a null title
                // alongside the labeled params.
                AiIndexCategoryBean category = fragment.getIndexViewModel().getBundle();
                return new AiCharacterIndexAdapter(new ExtraParams(paramsBuilder, category != null ? category.getTitle() : null));
        }
    }
}
