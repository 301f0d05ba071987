package unnamed;

/**
 * Listener registered on a splash ad (SplashAdProvider.setSplashAdListener); SplashEventHandler
 * turns the ad's show, click and close events into calls on the SplashState.Listener behind it.
 */
public interface SplashAdListener {
}
