package unnamed;

/**
 * Contract for creating, setting up, binding and stopping views by position.
 */
public interface ViewController {

    BaseCloseableReference createView(int position, int width, int height);

    void bind();

    void setupItem(ViewDataType viewDataType, ItemDeque itemDeque, TimedBackend timedBackend, int position);

    void updateRange(int i, int i2);

    void onStop();
}
