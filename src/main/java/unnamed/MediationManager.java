package unnamed;

/**
 * The mediation side of a loaded ad: the eCPM of the ad that was shown, and its release.
 */
public interface MediationManager extends EcpmProvider {
    void destroy();
}
