package unnamed;

import com.facebook.common.references.CloseableReference;

/**
 * Contract for creating a view for a position and size, setting up items, binding, updating a
 * range and stopping; createView returns a CloseableReference that the caller must close.
 */
public interface ViewController {

    CloseableReference createView(int position, int width, int height);

    void bind();

    void setupItem(ViewDataType viewDataType, ItemDeque itemDeque, TimedBackend timedBackend, int position);

    void updateRange(int i, int i2);

    void onStop();
}
