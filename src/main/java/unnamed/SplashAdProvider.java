/*
 * Contract for a splash ad: its view, extra media info, mediation manager and listener setter.
 */
package unnamed;

import android.view.View;

import java.util.Map;

public interface SplashAdProvider {
    Map getMediaExtraInfo();

    MediationManager getMediationManager();

    View getSplashView();

    void setSplashAdListener(SplashAdListener splashAdListener);
}
