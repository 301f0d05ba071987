/*
 * Plain holder of shared services and Resources in public fields; nothing here sets them, so each
 * starts null.
 */
package unnamed;

import android.content.res.Resources;

public class ComponentHolder {
    public SessionHandler sessionHandler;
    public Describable settingsStore;
    public ConstantSupplier accountManager;
    public UiExecutors networkClient;
    public Resources resources;
    public WebPDrawableFactory cacheStore;
}
