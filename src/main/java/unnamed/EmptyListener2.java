/*
 * Implements CallbackListener and declares or overrides no members.
 */
package unnamed;

public class EmptyListener2 implements CallbackListener {
}
