/*
 * Turns a click on one color style option into a call on the binder's callbacks, chosen by the
 * variant byte fixed at construction. Variants 0 to 3 pass a fixed color style to
 * onColorStyleClick. Variant 4 passes the image style only when the account checks pass. When they
 * fail, variant 4 asks for image style setup through onImageStyleSetupClick, as every other
 * variant does.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingColorStyleSectionBinder;
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle;

public final class ColorStyleClickListener implements View.OnClickListener {
    /**
     * Chosen once by the creator; values 0 to 4 have their own branches, and any other value goes
     * to image style setup.
     */
    public final byte variant;
    public final Story3SettingColorStyleSectionBinder binder;

    public ColorStyleClickListener(Story3SettingColorStyleSectionBinder story3SettingColorStyleSectionBinder, byte b) {
        this.variant = b;
        this.binder = story3SettingColorStyleSectionBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Story3SettingColorStyleSectionBinder binder = this.binder;
        switch (this.variant) {
            case 0:
                binder.onColorStyleClick.invoke(Story3ColorStyle.DEFAULT);
                return;
            case 1:
                binder.onColorStyleClick.invoke(Story3ColorStyle.WHITE);
                return;
            case 2:
                binder.onColorStyleClick.invoke(Story3ColorStyle.YELLOW);
                return;
            case 3:
                binder.onColorStyleClick.invoke(Story3ColorStyle.GREEN);
                return;
            case 4: {
                // The image style applies only for a signed-in, eligible user with a background image set.
                AuthStore authStore = AuthStore.Companion.getInstance();
                if (authStore.isLoggedIn()) {
                    UserBean currentUser = authStore.getCurrentUser();
                    if (currentUser != null && currentUser.isVip()) {
                        String backgroundImage = authStore.getSetting().getBackgroundImageUuid();
                        // An empty uuid counts as unset, so a signed-in VIP whose setting is ""
                        // still falls through to the setup callback below.
                        if (backgroundImage != null && backgroundImage.length() != 0) {
                            binder.onColorStyleClick.invoke(Story3ColorStyle.IMAGE);
                            return;
                        }
                    }
                }
                // Reached when the user is not logged in, when there is no current user, when the
                // user is not VIP, or when the uuid is null or empty.
                binder.onImageStyleSetupClick.invoke();
                return;
            }
            default:
                binder.onImageStyleSetupClick.invoke();
                return;
        }
    }
}
