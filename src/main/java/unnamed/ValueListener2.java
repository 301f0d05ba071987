/*
 * Callback pair that receives either a boolean flag or a string value.
 */
package unnamed;

public interface ValueListener2 {
    void onFlag(boolean flag);

    void onValue(String value);
}
