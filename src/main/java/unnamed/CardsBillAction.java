/*
 * Function0 that acts on a cards bill page fragment according to a stored action byte. Actions 0
 * and 1 both refresh the view model's pager, and any other value calls retry on it. Every branch
 * returns Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.cards.bill.page.CardsBillPageFragment;
import com.velvoto.crucio.feature.cards.bill.page.CardsBillPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CardsBillAction implements Function0 {
    public final byte action;
    public final CardsBillPageFragment fragment;

    public CardsBillAction(CardsBillPageFragment cardsBillPageFragment, byte b) {
        this.action = b;
        this.fragment = cardsBillPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.action;
        CardsBillPageFragment cardsBillPageFragment = this.fragment;
        // Each invocation fetches the view model and pager afresh, so the call goes to whatever
        // pager the fragment holds at that moment.
        switch (b) {
            case 0:
                CardsBillPageFragment.Companion cardsBillCompanion = CardsBillPageFragment.Companion;
                cardsBillPageFragment.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
            case 1:
                CardsBillPageFragment.Companion cardsBillCompanion2 = CardsBillPageFragment.Companion;
                cardsBillPageFragment.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
            // The default case covers every byte other than 0 and 1, so for example 2 retries
            // instead of refreshing.
            default:
                cardsBillPageFragment.getViewModel().getPager().retry();
                return Unit.INSTANCE;
        }
    }
}
