/*
 * Zero-argument action for Story3RecommendPageFragment, chosen by the byte kind. Kind 0 refreshes
 * the view model's pager and returns Unit. Any other kind builds and returns a new
 * Story3RecommendPageAdapter.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.recomment_page.Story3RecommendPageFragment;
import com.velvoto.crucio.feature.story3.recomment_page.Story3RecommendPageModel;
import com.velvoto.crucio.feature.story3.recomment_page.adapter.Story3RecommendPageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class Story3RecommendPageAction implements Function0 {
    public final byte kind;
    public final Story3RecommendPageFragment fragment;

    public Story3RecommendPageAction(Story3RecommendPageFragment fragment, byte b) {
        this.kind = b;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        Story3RecommendPageFragment story3RecommendPageFragment = this.fragment;
        switch (b) {
            case 0:
                Story3RecommendPageFragment.Companion companion = Story3RecommendPageFragment.Companion;
                story3RecommendPageFragment.getViewModel().pager.refresh();
                return Unit.INSTANCE;
            default:
                Story3RecommendPageFragment.Companion companion2 = Story3RecommendPageFragment.Companion;
                // The ExtraParams label joins the fixed prefix string with the view model's
                // collectionUuid, so adapters for different collections carry different labels.
                ExtraParams paramsBuilder = new ExtraParams(GeneralUtils.concatPair("热门推荐页_", story3RecommendPageFragment.getViewModel().collectionUuid));
                // Item events go to a BindingDispatcher built from the fragment and the byte 23;
                // each call creates a fresh adapter rather than reusing one.
                Story3RecommendPageAdapter story3RecommendPageAdapter = new Story3RecommendPageAdapter(paramsBuilder, (Function1) new BindingDispatcher(story3RecommendPageFragment, (byte) 23));
                return story3RecommendPageAdapter;
        }
    }
}
