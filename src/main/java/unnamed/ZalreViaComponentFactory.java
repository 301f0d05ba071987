/*
 * Factory function that creates the parts of the detail screen, each wired to a callback from the
 * fragment. Kinds 0, 1 and 2 build the toolbar, header and bottom bar components, each with a new
 * inner callback instance of the fragment. Any other kind builds the chapter adapter and sets its
 * click listener to a DispatchingCallback on the same fragment with kind 20.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_quest.detail.ZalreViaDetailFragment;
import com.velvoto.crucio.feature.ai_quest.detail.adapter.ZalreViaChapterAdapter;
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailBottomBarComponent;
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailHeaderComponent;
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailToolbarComponent;

import kotlin.jvm.functions.Function0;

public final class ZalreViaComponentFactory implements Function0 {
    public final byte kind;
    public final ZalreViaDetailFragment fragment;

    public ZalreViaComponentFactory(ZalreViaDetailFragment zalreViaDetailFragment, byte b) {
        this.kind = b;
        this.fragment = zalreViaDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.kind;
        ZalreViaDetailFragment zalreViaDetailFragment = this.fragment;
        switch (b) {
            case 0:
                // The fragment.new syntax creates an inner-class instance bound to this fragment,
                // so each component reaches back into it through its callback.
                return new ZalreViaDetailToolbarComponent(zalreViaDetailFragment.new ToolbarCallback());
            case 1:
                return new ZalreViaDetailHeaderComponent(zalreViaDetailFragment.new HeaderCallback());
            case 2:
                return new ZalreViaDetailBottomBarComponent(zalreViaDetailFragment.new BottomBarCallback());
            default:
                ZalreViaChapterAdapter zalreViaChapterAdapter = new ZalreViaChapterAdapter();
                zalreViaChapterAdapter.chapterClickListener = new DispatchingCallback(zalreViaDetailFragment, (byte) 20);
                return zalreViaChapterAdapter;
        }
    }
}
