/*
 * Holds one of several no-argument actions on a CoInviteeFragment, picked by kind. Kinds 0 and 1
 * refresh the page view model's pager; any other kind retries the fragment's adapter. Every call
 * returns Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.cowriter.CoInviteeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CoInviteeLambda implements Function0 {
    public final byte kind;
    public final CoInviteeFragment fragment;

    public CoInviteeLambda(CoInviteeFragment coInviteeFragment, byte b) {
        this.kind = b;
        this.fragment = coInviteeFragment;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        CoInviteeFragment coInviteeFragment = this.fragment;
        switch (b) {
            case 0:
                CoInviteeFragment.Starter starter = CoInviteeFragment.Starter;
                coInviteeFragment.getPageViewModel().getPager().refresh();
                break;
            case 1:
                CoInviteeFragment.Starter starter2 = CoInviteeFragment.Starter;
                coInviteeFragment.getPageViewModel().getPager().refresh();
                break;
            // Any kind other than 0 or 1, for example 2, ends up here.
            default:
                coInviteeFragment.adapter.retry();
                break;
        }
        return Unit.INSTANCE;
    }
}
