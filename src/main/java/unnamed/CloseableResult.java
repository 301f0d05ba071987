/*
 * Describes a result holder that reports readiness and can be closed.
 */
package unnamed;

public interface CloseableResult {
    Object getResult();

    boolean isReady();

    boolean close();
}
