/*
 * Exposes an AdConfigData through the BaseAdItem getters by reading its ValueSet under a constant
 * integer key per getter. Missing data follows two fallback rules. The boolean getters answer true
 * when either the data or its ValueSet is null. The four string getters return null without data
 * and an empty string when only the ValueSet is missing. getAnalytics reads the location data
 * instead, and getAction builds a new ConfigPagedListState around this wrapper.
 */
package unnamed;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

import java.util.Map;

public class ValueSetConfigWrapper extends BaseAdItem {
    public final AdConfigData configData;

    /**
     * Only configData is kept; it may be null, and each getter that reads it checks for that
     * first.
     */
    public ValueSetConfigWrapper(AdConfigSource source, AdConfigData configData) {
        this.configData = configData;
    }

    @Override
    public final boolean isSkippable() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            ValueSet valueSet = configData.valueSet;
            if (valueSet != null) {
                return valueSet.booleanValue(8026);
            }
        }
        return true;
    }

    @Override
    public final String getTitle() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            ValueSet valueSet = configData.valueSet;
            if (valueSet != null) {
                return valueSet.stringValue(8485);
            }
            return "";
        }
        return null;
    }

    @Override
    public final String getSubtitle() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            ValueSet valueSet = configData.valueSet;
            if (valueSet != null) {
                return valueSet.stringValue(8484);
            }
            return "";
        }
        return null;
    }

    @Override
    public final String getDescription() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            ValueSet valueSet = configData.valueSet;
            if (valueSet != null) {
                return valueSet.stringValue(8486);
            }
            return "";
        }
        return null;
    }

    @Override
    public final String getImageUrl() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            ValueSet valueSet = configData.valueSet;
            if (valueSet != null) {
                return valueSet.stringValue(8487);
            }
            return "";
        }
        return null;
    }

    @Override
    public final IMediationPrivacyConfig getAction() {
        return new ConfigPagedListState(this);
    }

    @Override
    public final Coordinates getAnalytics() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            AdLocationData locationData = configData.getLocationData();
            if (locationData != null) {
                return new SimpleLocation(this, locationData.latitude, locationData.longitude);
            }
        }
        return null;
    }

    @Override
    public final boolean isDismissible() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            ValueSet valueSet = configData.valueSet;
            if (valueSet != null) {
                return valueSet.booleanValue(8479);
            }
        }
        return true;
    }

    @Override
    public final boolean isClickable() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            ValueSet valueSet = configData.valueSet;
            if (valueSet != null) {
                return valueSet.booleanValue(8024);
            }
        }
        return true;
    }

    @Override
    public final boolean isVisibleOnScreen() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            ValueSet valueSet = configData.valueSet;
            if (valueSet != null) {
                return valueSet.booleanValue(8549);
            }
        }
        return true;
    }

    @Override
    public final boolean isRepeatable() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            ValueSet valueSet = configData.valueSet;
            if (valueSet != null) {
                return valueSet.booleanValue(8023);
            }
        }
        return true;
    }

    @Override
    public final boolean isCancellable() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            ValueSet valueSet = configData.valueSet;
            if (valueSet != null) {
                return valueSet.booleanValue(8480);
            }
        }
        return true;
    }

    @Override
    public final boolean isPersistent() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            ValueSet valueSet = configData.valueSet;
            if (valueSet != null) {
                return valueSet.booleanValue(8025);
            }
        }
        return true;
    }

    @Override
    public final Map getExtras() {
        AdConfigData configData = this.configData;
        if (configData != null) {
            ValueSet valueSet = configData.valueSet;
            if (valueSet != null) {
                return valueSet.objectValue(8554, Map.class);
            }
        }
        return null;
    }
}
