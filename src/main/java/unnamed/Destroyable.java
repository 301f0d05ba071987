/*
 * Extends EcpmProvider with a destroy method for the implementer.
 */
package unnamed;

public interface Destroyable extends EcpmProvider {

    void destroy();

}
