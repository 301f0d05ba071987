/*
 * A zero-argument callback bound to one fragment, where the kind byte chosen at construction
 * decides what invoke does. Kind 0 builds and returns a new list adapter, whose callback is a
 * SwitchFunction of kind 11 bound to the same fragment. Kind 1 refreshes the view model's pager.
 * Any other kind asks the fragment's adapter to retry.
 */
package unnamed;

import com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromCollectionFragment;
import com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromCollectionViewModel;
import com.velvoto.crucio.feature.ai.create_from_collection.adapter.AiCharacterCreateFromCollectionAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AiCreateFragmentFunction0 implements Function0 {
    public final byte kind;
    public final AiCharacterCreateFromCollectionFragment fragment;

    public AiCreateFragmentFunction0(AiCharacterCreateFromCollectionFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AiCharacterCreateFromCollectionFragment aiCharacterCreateFromCollectionFragment = this.fragment;
        switch (this.kind) {
            case 0:
                AiCharacterCreateFromCollectionFragment.Companion companion = AiCharacterCreateFromCollectionFragment.Companion;
                return new AiCharacterCreateFromCollectionAdapter(new SwitchFunction(aiCharacterCreateFromCollectionFragment, (byte) 11));
            case 1:
                // viewModel.getValue() is read only when invoke runs, so the view model is
                // resolved at call time rather than when the callback is built.
                AiCharacterCreateFromCollectionFragment.Companion companion2 = AiCharacterCreateFromCollectionFragment.Companion;
                ((AiCharacterCreateFromCollectionViewModel) aiCharacterCreateFromCollectionFragment.viewModel.getValue()).pager.refresh();
                return Unit.INSTANCE;
            // Any kind other than 0 or 1, not only 2, reaches this branch, so an unknown kind
            // means retry.
            default:
                AiCharacterCreateFromCollectionFragment.Companion companion3 = AiCharacterCreateFromCollectionFragment.Companion;
                aiCharacterCreateFromCollectionFragment.getAdapter().retry();
                return Unit.INSTANCE;
        }
    }
}
