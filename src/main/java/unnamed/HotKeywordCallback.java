package unnamed;

import android.net.Uri;

import com.velvoto.crucio.base.instances.DeepLinkRouter;
import com.velvoto.crucio.feature.search.recommend.child.SearchRecommendHotKeywordFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click callback of the hot keyword list (built by IndexedThunk case 6 with kind 1, invoked by
 * ClickDispatcher2 case 4 after the TopSearchClick event): opens the keyword's action link.
 */
public final class HotKeywordCallback implements Function1 {
    public final byte switching_field;
    public final SearchRecommendHotKeywordFragment fragment;

    public HotKeywordCallback(SearchRecommendHotKeywordFragment searchRecommendHotKeywordFragment, byte b) {
        this.switching_field = b;
        this.fragment = searchRecommendHotKeywordFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        IconTextActionBean keyword = (IconTextActionBean) obj;
        // The keyword's action is the app link of its target page, routed like every op slot
        // action.
        DeepLinkRouter.route(this.fragment.requireActivity(), Uri.parse(keyword.getAction()));
        return Unit.INSTANCE;
    }
}
