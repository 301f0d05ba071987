/*
 * Removes one feed cell from the index paging adapter when invoked, using the key of the ModuleRow
 * it was built with, and returns Unit. The type byte selects a branch, but both branches perform
 * the same removal.
 */
package unnamed;

import com.velvoto.crucio.feature.index2.adapter.Index2Adapter;
import com.velvoto.crucio.feature.index2.adapter.IndexPagingAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Index2AdapterRefreshAction implements Function0 {
    public final byte type;
    public final Index2Adapter adapter;
    public final ModuleRow state;

    public Index2AdapterRefreshAction(Index2Adapter adapter, ModuleRow state, byte type) {
        this.type = type;
        this.adapter = adapter;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: {
                final ModuleRow key2 = state;
                final IndexPagingAdapter adapter2 = adapter;

                // The state must be a ModuleRow.FeedCell; any other row type throws
                // ClassCastException here.
                final ModuleRow.FeedCell cell = (ModuleRow.FeedCell) key2;
                final String key = cell.key();
                // The item is removed by the cell's string key, not by its adapter position.
                adapter2.removeItem(key);
                return Unit.INSTANCE;
            }
            default: {
                final ModuleRow key2 = state;
                final IndexPagingAdapter adapter2 = adapter;

                final ModuleRow.FeedCell cell = (ModuleRow.FeedCell) key2;
                final String key = cell.key();
                adapter2.removeItem(key);
                return Unit.INSTANCE;
            }
        }
    }
}
