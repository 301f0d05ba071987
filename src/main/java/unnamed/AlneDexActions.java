/*
 * Packs the fragment's no-argument actions into one callable class, with the byte given at
 * construction choosing which action invoke runs.
 */
package unnamed;

import com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlneDexActions implements Function0 {
    public final byte type;
    public final AlneDexPage2Fragment fragment;

    public AlneDexActions(AlneDexPage2Fragment alneDexPage2Fragment, byte b) {
        this.type = b;
        this.fragment = alneDexPage2Fragment;
    }

    @Override
    public final Object invoke() {
        // Type 1 reloads the page loader; type 0 and every other value refresh the state view, so
        // an unknown byte falls back to a refresh.
        return switch (this.type) {
            case 0 -> {
                fragment.getViewBinding().stateView.refresh();
                yield Unit.INSTANCE;
            }
            case 1 -> {
                fragment.pageLoader.reload();
                yield Unit.INSTANCE;
            }
            default -> {
                fragment.getViewBinding().stateView.refresh();
                yield Unit.INSTANCE;
            }
        };
    }
}
