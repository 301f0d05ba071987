/*
 * Contract for anything that can return a UserBean snapshot on request.
 */
package unnamed;

public interface ValueProvider {
    UserBean getSnapshot();
}
