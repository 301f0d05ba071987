/*
 * Callback receiving the total item count along with the adapter.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface AdapterUpdateListener {

    void onAdapterUpdate(int totalItemCount, RecyclerView.Adapter adapter);
}
