/*
 * Lazy producer for three parts of the leaderboard page fragment, chosen by the type byte. Type 0
 * asks the fragment's page loader to reload and returns Unit. Type 1 builds an app bar component
 * whose callback is a ValueDispatcher bound to the fragment, and any other value builds the page
 * adapter with a click callback tied to the same fragment instance. Each branch returns a
 * different type, so the caller must cast according to the type it used at construction.
 */
package unnamed;

import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardAppbarComponent;
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment;
import com.velvoto.crucio.feature.discovery.leaderboard.adapter.LeaderBoardPageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LeaderBoardPageFactory implements Function0 {

    // Selects what this factory produces.
    public final byte type;

    public final LeaderBoardPageFragment fragment;

    public LeaderBoardPageFactory(LeaderBoardPageFragment leaderBoardPageFragment, byte type) {
        this.type = type;
        this.fragment = leaderBoardPageFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // This branch returns Unit, so it is used for its side effect and produces no
                // object.
                this.fragment.pageLoader.requestReload(false);
                return Unit.INSTANCE;
            case 1:
                LeaderBoardPageFragment.Companion companion = LeaderBoardPageFragment.Companion;
                LeaderBoardAppbarComponent leaderBoardAppbarComponent = new LeaderBoardAppbarComponent();
                leaderBoardAppbarComponent.callback = new ValueDispatcher(this.fragment, (byte) 8);
                return leaderBoardAppbarComponent;
            default:
                LeaderBoardPageFragment.Companion companion2 = LeaderBoardPageFragment.Companion;
                return new LeaderBoardPageAdapter(this.fragment.new ClickCallback());
        }
    }
}
