/*
 * Supplies defaults for an ad item. Every object getter, including getExtras, returns null.
 * isDismissible and isVisibleOnScreen return true. The other five flags return true unless the
 * instance is an AudioPermissionInfoProvider, so a subclass gets that behaviour just by
 * implementing the interface.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.Map;

/**
 * Default values for an ad item; subclasses override only what they supply. It is the privacy
 * controller handed to the ad SDK (TTAdConfig.Builder.customController).
 */
public abstract class BaseAdItem extends TTCustomController {
    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public IMediationPrivacyConfig getAction() {
        return null;
    }

    public Coordinates getAnalytics() {
        return null;
    }

    public boolean isDismissible() {
        return true;
    }

    /**
     * The same rule is used by isClickable, isRepeatable, isCancellable and isPersistent. For
     * example, an item that implements AudioPermissionInfoProvider reports false for all five
     * flags.
     */
    public boolean isSkippable() {
        return !(this instanceof AudioPermissionInfoProvider);
    }

    public boolean isClickable() {
        return !(this instanceof AudioPermissionInfoProvider);
    }

    public boolean isVisibleOnScreen() {
        return true;
    }

    public boolean isRepeatable() {
        return !(this instanceof AudioPermissionInfoProvider);
    }

    public boolean isCancellable() {
        return !(this instanceof AudioPermissionInfoProvider);
    }

    public boolean isPersistent() {
        return !(this instanceof AudioPermissionInfoProvider);
    }

    public Map getExtras() {
        return null;
    }
}
