/*
 * Serves as a one-argument callback for the skin recommendation page, with its behaviour fixed by
 * the kind byte given at construction. Kind 0 takes a list position and returns the view type that
 * the page's recycler adapter reports for it. Any other kind takes a skin bean and calls
 * AiSkinDetailFragment's start with the page's context, the skin's uuid and false. Both branches
 * read the fragment stored at construction.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment;
import com.velvoto.crucio.feature.ai.skin.page.AiSkinRecommendPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AiSkinRecommendAction implements Function1 {
    public final byte kind;
    public final AiSkinRecommendPageFragment fragment;

    public AiSkinRecommendAction(AiSkinRecommendPageFragment aiSkinRecommendPageFragment, byte b) {
        this.kind = b;
        this.fragment = aiSkinRecommendPageFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        AiSkinRecommendPageFragment aiSkinRecommendPageFragment = this.fragment;
        switch (b) {
            case 0:
                int position = (Integer) obj;
                AiSkinRecommendPageFragment.Companion companion = AiSkinRecommendPageFragment.Companion;
                RecyclerView.Adapter adapter = aiSkinRecommendPageFragment.getBinding().recyclerView.getAdapter();
                Integer viewType;
                // With no adapter set on the recycler view, the lookup returns null instead of a
                // view type, so callers must accept a null result.
                if (adapter != null) {
                    viewType = Integer.valueOf(adapter.getItemViewType(position));
                } else {
                    viewType = null;
                }
                return viewType;
            default:
                AiSkinBean aiSkinBean = (AiSkinBean) obj;
                AiSkinRecommendPageFragment.Companion companion2 = AiSkinRecommendPageFragment.Companion;
                aiSkinBean.getClass();
                AiSkinDetailFragment.Companion companion3 = AiSkinDetailFragment.Companion;
                // requireContext throws if the fragment is not attached to a context, so this
                // branch only works while the page is attached.
                Context requireContext = aiSkinRecommendPageFragment.requireContext();
                requireContext.getClass();
                String aiSkinUuid = aiSkinBean.getUuid();
                companion3.getClass();
                AiSkinDetailFragment.Companion.start(requireContext, aiSkinUuid, false);
                return Unit.INSTANCE;
        }
    }
}
