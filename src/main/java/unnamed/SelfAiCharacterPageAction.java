/*
 * No-argument action for the self AI character page whose byte picks what it does. 0 and 1 refresh
 * the page loader, 2 loads more, 3 builds a draft-entry adapter, and any other value opens the
 * draft page. Case 3 and the default work together: the adapter gets a new action with byte 4, so
 * when the adapter invokes it, the default branch runs.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.ai.draft.SelfAiCharacterDraftPageFragment;
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterDraftEnterAdapter;
import com.velvoto.crucio.feature.ai.profile.page.SelfAiCharacterPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelfAiCharacterPageAction implements Function0 {
    public final byte field;
    public final SelfAiCharacterPageFragment fragment;

    public SelfAiCharacterPageAction(SelfAiCharacterPageFragment selfAiCharacterPageFragment, byte b) {
        this.field = b;
        this.fragment = selfAiCharacterPageFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.field) {
            case 0:
                this.fragment.pageLoader.refresh();
                return Unit.INSTANCE;
            case 1:
                this.fragment.pageLoader.refresh();
                return Unit.INSTANCE;
            case 2:
                this.fragment.pageLoader.loadMore();
                return Unit.INSTANCE;
            case 3: {
                SelfAiCharacterPageFragment.Companion companion = SelfAiCharacterPageFragment.Companion;
                // Returns the adapter rather than Unit, so callers of case 3 get an object back to
                // use.
                return new AiCharacterDraftEnterAdapter(new SelfAiCharacterPageAction(this.fragment, (byte) 4));
            }
            default: {
                SelfAiCharacterPageFragment.Companion companion = SelfAiCharacterPageFragment.Companion;
                SelfAiCharacterDraftPageFragment.Companion draftCompanion = SelfAiCharacterDraftPageFragment.Companion;
                // requireContext throws if the fragment is not attached when the action runs.
                Context context = this.fragment.requireContext();
                SelfAiCharacterDraftPageFragment.Companion.start(context);
                return Unit.INSTANCE;
            }
        }
    }
}
