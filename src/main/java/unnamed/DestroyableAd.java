/*
 * Adds a no-argument destroy method to the EcpmProvider contract.
 */
package unnamed;

public interface DestroyableAd extends EcpmProvider {
    void destroy();
}
