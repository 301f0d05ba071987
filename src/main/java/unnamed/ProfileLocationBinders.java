/*
 * Bundles the two callbacks a location binder provider supplies for the profile location editor.
 * Both are built around the same fragment when this object is created.
 */
package unnamed;

import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorLocationCallback;
import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorLocationFragment;

public final class ProfileLocationBinders implements LocationBinderProvider {
    public final ProfileEditorLocationCallback areaBinder;
    public final ActionInvoker locationBinder;

    public ProfileLocationBinders(final ProfileEditorLocationFragment fragment) {
        this.areaBinder = new ProfileEditorLocationCallback(fragment);
        this.locationBinder = new ActionInvoker(fragment, (byte)3);
    }
}
