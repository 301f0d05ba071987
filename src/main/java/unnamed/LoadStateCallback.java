/*
 * Adapts a paging load state callback into a call to one of two static PagedListAdapter helpers.
 * It passes the held LoadStateAdapter along with the LoadType and LoadState it receives. Kind 0
 * selects one helper, and every other kind selects the other.
 */
package unnamed;

import androidx.paging.LoadState;
import androidx.paging.LoadStateAdapter;
import androidx.paging.LoadType;
import androidx.paging.PagedListAdapter;

import kotlin.jvm.functions.Function2;

public final class LoadStateCallback implements Function2 {
    public final byte kind;
    public final LoadStateAdapter adapter;

    public LoadStateCallback(LoadStateAdapter adapter, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object loadType, Object loadState) {
        switch (kind) {
            case 0:
                return PagedListAdapter.D(adapter, (LoadType)loadType, (LoadState)loadState);
            default:
                return PagedListAdapter.C(adapter, (LoadType)loadType, (LoadState)loadState);
        }
    }
}
