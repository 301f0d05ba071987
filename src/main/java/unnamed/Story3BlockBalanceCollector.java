/*
 * Shows each emitted profile balance in the block fragment's balance view, as a fixed Chinese
 * label followed by the getXyg() value.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.block.Story3BlockFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3BlockBalanceCollector implements FlowCollector {

    public final Story3BlockFragment fragment;

    public Story3BlockBalanceCollector(Story3BlockFragment story3BlockFragment) {
        this.fragment = story3BlockFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ProfileBalanceBean profileBalanceBean = (ProfileBalanceBean) value;
        // The whole text is replaced on each emission, so only the latest balance shows.
        this.fragment.getBinding().balanceView.setText("小鱼干余额：" + profileBalanceBean.getXyg());
        return Unit.INSTANCE;
    }
}
