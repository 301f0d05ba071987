/*
 * A zero-argument function whose kind byte picks one action on an AI skin recommendation page
 * fragment. Kind 0 builds a recommendation adapter and hands it an action bound to the same
 * fragment. Kinds 1 and 3 both turn off the loader's loading state, and kind 2 starts a load
 * through the loader. Every other kind returns the fragment's empty state.
 */
package unnamed;

import com.velvoto.crucio.feature.ai.skin.page.AiSkinRecommendPageFragment;
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinRecommendAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AiSkinRecommendFunction implements Function0 {

    public final byte kind;
    public final AiSkinRecommendPageFragment fragment;

    @ Override
    public final Object invoke() {

        switch (this.kind) {
            case 0: {
                AiSkinRecommendPageFragment.Companion companion = AiSkinRecommendPageFragment.Companion;
                AiSkinRecommendAdapter adapter = new AiSkinRecommendAdapter();
                // The adapter's action is a kind-1 AiSkinRecommendAction for this fragment; it
                // must be set before the adapter is returned.
                AiSkinRecommendAction action = new AiSkinRecommendAction(this.fragment, (byte) 1);
                adapter.action = action;
                return adapter;
            }
            case 1: {
                this.fragment.loader.updateLoading(false);
                return  Unit.INSTANCE;
            }
            case 2: {
                AiSkinRecommendPageFragment pageFragment = this.fragment;
                // The fragment is passed as the loader's first argument, with nulls and false for
                // the rest.
                pageFragment.loader.load(this.fragment, null, null, false);
                return  Unit.INSTANCE;
            }
            case 3: {
                this.fragment.loader.updateLoading(false);
                return  Unit.INSTANCE;
            }
            default: {
                // Any kind outside 0 to 3 lands here, including negative byte values.
                return this.fragment.emptyState;
            }
        }
    }

    public AiSkinRecommendFunction(AiSkinRecommendPageFragment aiSkinRecommendPageFragment, byte kind) {

        this.kind = kind;
        this.fragment = aiSkinRecommendPageFragment;
    }
}
