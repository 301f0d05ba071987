/*
 * A one-argument function tied to a LoadStateAdapter. Kinds 0 and 1 forward combined paging states
 * to the library's header and footer lambdas. Any other kind takes a single LoadState and sets it
 * on the adapter directly.
 */
package unnamed;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.LoadStateAdapter;
import androidx.paging.PagingDataAdapter;

import app.lanravel.skypaging.SkyPagingAdapter;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PagingLoadStateHandler implements Function1 {
    // Selects which of the merged function bodies this instance runs.
    public final byte kind;
    public final LoadStateAdapter adapter;

    public PagingLoadStateHandler(LoadStateAdapter loadStateAdapter, byte kind) {
        this.kind = kind;
        this.adapter = loadStateAdapter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Returns whatever the library lambda returns, unlike the default branch, which
                // always returns Unit.
                return LibraryLambdasKt.callLibraryLambda("androidx.paging.PagingDataAdapter", "withLoadStateHeader$lambda$0", this.adapter, (CombinedLoadStates) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.paging.PagingDataAdapter", "withLoadStateFooter$lambda$0", this.adapter, (CombinedLoadStates) obj);
            default:
                LoadState loadState = (LoadState) obj;
                Executor executor = SkyPagingAdapter.mainExecutor;
                // getClass() throws NullPointerException on a null state, so a null never reaches
                // setLoadState.
                loadState.getClass();
                this.adapter.setLoadState(loadState);
                return Unit.INSTANCE;
        }
    }
}
