package unnamed;

/**
 * Adds an express flag to an eCPM provider.
 */
public interface ExpressItem extends EcpmProvider {
    boolean isExpress();
}
