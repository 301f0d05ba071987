/*
 * Zero-argument callback bound to an AiSkinDraftPageFragment that does one of three things, picked
 * by the variant byte: pushes an empty load result into the fragment's pageLoader, asks that
 * loader to reload, or builds the draft list adapter. Only the adapter variant returns something
 * other than Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.ai.skin.draft.AiSkinDraftPageFragment;
import com.velvoto.crucio.feature.ai.skin.draft.adapter.AiSkinDraftAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AiSkinDraftPageInvoker implements Function0 {
    public final byte variant;
    public final AiSkinDraftPageFragment fragment;

    public AiSkinDraftPageInvoker(AiSkinDraftPageFragment aiSkinDraftPageFragment, byte variant) {
        this.variant = variant;
        this.fragment = aiSkinDraftPageFragment;
    }

    @Override
    public final Object invoke() {
        AiSkinDraftPageFragment aiSkinDraftPageFragment = this.fragment;
        switch (this.variant) {
            case 0:
                // Both payload arguments are null and the final flag is false, so the loader is
                // told a load finished with no data.
                aiSkinDraftPageFragment.pageLoader.onDataLoaded(aiSkinDraftPageFragment, null, null, false);
                break;
            case 1:
                aiSkinDraftPageFragment.pageLoader.requestReload(false);
                break;
            case 2:
                AiSkinDraftPageFragment.Companion companion = AiSkinDraftPageFragment.Companion;
                AiSkinDraftAdapter aiSkinDraftAdapter = new AiSkinDraftAdapter();
                // The listener is a DispatchingCallback built on this same fragment with selector
                // byte 21.
                aiSkinDraftAdapter.setListener(new DispatchingCallback(aiSkinDraftPageFragment, (byte) 21));
                return aiSkinDraftAdapter;
            // Every variant other than 0 and 2, including 1, only requests a reload without the
            // flag.
            default:
                aiSkinDraftPageFragment.pageLoader.requestReload(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
