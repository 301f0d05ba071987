package unnamed;

import androidx.annotation.Nullable;

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel;
import com.velvoto.crucio.ui.base.BaseContract;

/**
 * Merges the two contracts into a single type.
 */
public interface SharedContract extends BaseContract, ErrorListener {

    /** The interactive list has shown its last dialog (null when there is none). */
    void onDataLoaded(@Nullable AIIFDialogModel lastDialog);
}
