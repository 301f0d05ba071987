/*
 * Declares one callback method that receives an int and a boolean when notified.
 */
package unnamed;

public interface ItemStateListener {
    void onStateChanged(int i, boolean z);
}
