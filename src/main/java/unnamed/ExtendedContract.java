package unnamed;

import com.velvoto.crucio.ui.base.BaseContract;

/**
 * Marker interface that adds nothing to BaseContract.
 */
public interface ExtendedContract extends BaseContract {
}
