/*
 * A throttle policy that shifts one window's brightness by an offset from a config. The
 * constructor seeds SettingsManager's stored brightness from the system setting when the stored
 * value is -2. isSupported takes the offset either from the config's "value" (plan 1) or from
 * SettingsManager's delta (plan 2). If the window has no brightness override of its own, it sets
 * the window to system brightness divided by 255 plus that offset. executePlan writes -1 back,
 * which returns the window to system brightness.
 */
package com.lorradex.brightness;

import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.meta.Metadata2;
import com.lorradex.timewindow.SettingsManager;
import com.lorradex.timewindow.ThrottlePolicy;

import org.json.JSONObject;

@Metadata2(value = {0, 1, 1627, 32})
public class BrightnessController extends ThrottlePolicy {
    public final String propKey = "xgc_prop_bright";
    public final float maxBrightness = 255.0f;
    public final int unsetValue = -1;
    // A null window makes isBlackoutPeriod return true; the brightness methods dereference it
    // without a check.
    public Window window;

    @Override
    public boolean isBlackoutPeriod() {
        Window window = this.window;
        if (window == null) {
            return true;
        }
        double brightness = SettingsManager.getInstance().getBrightness();
        // A stored brightness within 0.05 of either end counts as blackout, so 0.97 gives true and
        // 0.5 gives false.
        if (brightness >= 0.95d || brightness <= 0.05d) {
            return true;
        }
        return false;
    }

    public int getSystemBrightness() {
        // Reads the system brightness setting on its 0 to 255 scale, defaulting to 0 when it is
        // absent.
        return Settings.System.getInt(AdSdkContext.getContext().getContentResolver(), "screen_brightness", 0);
    }

    public BrightnessController(Window window2) {
        this.window = window2;
        if (SettingsManager.getInstance().getBrightness() == -2.0f) {
            // Converts to the window's 0 to 1 scale, so a system value of 128 is stored as about
            // 0.502.
            float systemBrightness = ((float) getSystemBrightness()) / maxBrightness;
            SettingsManager.getInstance().setBrightness(systemBrightness);
        }
    }

    private void applyBrightness(double value) {
        Window window2 = this.window;
        WindowManager.LayoutParams attributes = window2.getAttributes();
        if (attributes != null) {
            // -1 restores the system brightness; other values are clamped to [0, 1]
            if (value != -1.0d) {
                // After clamping, a value of 0 is turned into -1, so fully dark requests restore
                // system brightness instead. For example, -0.3 becomes 0 and then -1, while 1.4
                // becomes 1.
                value = Math.max(0.0d, Math.min(value, 1.0d));
                if (value == 0.0d) {
                    value = -1.0d;
                }
            }
            attributes.screenBrightness = (float) value;
            window2.setAttributes(attributes);
        }
    }

    @Override
    public boolean isSupported(int plan) {
        JSONObject config = getPlanConfig();
        if (config == null) {
            return false;
        }
        SettingsManager.getInstance();
        double delta;
        if (plan == 1) {
            delta = config.optDouble("value", 0.0);
            // clamp the configured offset to [-1, 1]
            if (!(delta >= 1.0d)) {
                if (delta <= -1.0d) {
                    delta = -1.0d;
                }
            } else {
                delta = 1.0d;
            }
        } else if (plan == 2) {
            delta = SettingsManager.getInstance().getBrightnessDelta();
            // A delta of -2 means none is stored, so the plan is refused.
            if (delta == -2.0d) {
                return false;
            }
        } else {
            return false;
        }
        // A zero offset would change nothing, so the plan is refused.
        if (delta == 0.0d) {
            return false;
        }
        Window window2 = this.window;
        // The offset is applied only while the window still follows system brightness, yet true is
        // returned either way. For example, system 102 with delta 0.2 gives 0.4 + 0.2 = 0.6.
        if (getWindowBrightness(window2) == -1.0f) {
            setBrightness(((float) getSystemBrightness()) / maxBrightness + delta);
        }
        return true;
    }

    @Override
    public void executePlan(int plan) {
        // unsetValue is -1, which applyBrightness passes through unclamped, removing the window's
        // override.
        applyBrightness((double) this.unsetValue);
    }

    public float getWindowBrightness(Window window2) {
        return window2.getAttributes().screenBrightness;
    }

    public void setBrightness(double value) {
        applyBrightness(value);
    }

    @Override
    public boolean isActiveHour() {
        return SettingsManager.getInstance().isActiveHour();
    }

    @Override
    public JSONObject getPlanConfig() {
        return AdSdkContext.getSharedHelper().getBrightnessConfig();
    }
}
