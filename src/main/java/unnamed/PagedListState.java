/*
 * Read-only view of paged list state: items, selection, and loading, more and empty flags.
 */
package unnamed;

import java.util.List;

public interface PagedListState {

    List getItems();

    boolean hasMore();

    boolean isEmpty();

    boolean isLoading();

    List getSelected();
}
