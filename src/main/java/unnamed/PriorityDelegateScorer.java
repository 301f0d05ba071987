/*
 * Maps a Request2 to an int: it returns the request's flags when the adapter's useFlags is set,
 * and otherwise the delegate indexer's result for the request loader's id.
 */
package unnamed;

public class PriorityDelegateScorer implements ItemIndexer {
   public final IndexAdapter mAdapter;
   public final ItemIndexer mDelegate;

   public PriorityDelegateScorer(IndexAdapter adapter, ItemIndexer delegate) {
      this.mAdapter = adapter;
      this.mDelegate = delegate;
   }

   public final int indexOf(Object object) {
      Request2 request = (Request2)object;
      if (this.mAdapter.useFlags) {
         return request.flags;
      } else {
         Object id = request.loader.getId();
         return this.mDelegate.indexOf(id);
      }
   }
}
