/*
 * Tracks the state of ad user interaction as one integer and builds JSON records of sensor and
 * device readings tagged with a union key. The state moves through numbered values set by the
 * close, cancel, stop, finish and activity methods, and some of these refuse to leave states 4 and
 * 7. The gyroscope, linear-acceleration and Euler-angle builders report their event as soon as
 * build is called. DeviceStateData is returned to the caller instead. Remote config JSON is parsed
 * into NoiseModuleConfig.
 */
package com.zenbevex.atm;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.bridge3.MessageInfo;
import com.zenbevex.business.BaseBusiness;
import com.zenbevex.business.BaseEvent;
import com.zenbevex.business.Reportable;
import com.lorradex.device3.DeviceUtils;
import com.lorradex.meta.Metadata2;
import com.zenbevex.plugin.PluginChecker;
import com.lorradex.util.AppLog;

import org.json.JSONObject;

@Metadata2(data = {0, 1, 203, 20})
public class AdUserInteractBusiness extends BaseBusiness {
    // Starts at 0. Values 1 and 2 come from the plugin check in getSdkState, and 3 to 11 from the
    // event methods. It is volatile so the unsynchronized canChangeState read and other threads
    // see the latest write.
    public volatile int state = 0;

    public static AdUserInteractBusiness getInstance() {
        return BaseBusiness.getInstance(AdUserInteractBusiness.class);
    }

    // States 7 and 4 block setCancelled and markFinished; once either is reached those calls do
    // nothing.
    private boolean canChangeState() {
        return this.state != 7 && this.state != 4;
    }

    @Override // com.zenbevex.business.BaseBusiness
    public synchronized void setCloseState(boolean z) {
        // Example: from state 2, true gives 4 and false gives 3. From 6, true gives 4 but false
        // leaves 6. From 5, 7 or higher, neither value changes anything.
        if (z) {
            if (this.state < 4 || this.state == 6) {
                this.state = 4;
            }
        } else if (this.state < 4) {
            this.state = 3;
        }
    }

    public synchronized void setCancelled() {
        if (canChangeState()) {
            this.state = 8;
        }
    }

    @Override // com.zenbevex.business.BaseBusiness
    public synchronized void onStateChanged(boolean z) {
        super.onStateChanged(z);
        // true always forces 7, whatever the state. false moves any state below 4, and state 5, to
        // 6, and leaves 4 and states above 5 unchanged.
        if (z) {
            this.state = 7;
        } else if (this.state < 4 || this.state == 5) {
            this.state = 6;
        }
    }

    public synchronized void markStopped() {
        // Unconditional, so unlike the guarded setters it also leaves states 4 and 7.
        this.state = 11;
    }

    public synchronized void markFinished(boolean z) {
        if (canChangeState()) {
            if (z) {
                this.state = 9;
            } else {
                this.state = 10;
            }
        }
    }

    @Override // com.zenbevex.business.BaseBusiness
    public synchronized void markActive() {
        // State 4 is kept. Any other state becomes 5, including 7, which canChangeState otherwise
        // protects.
        if (this.state != 4) {
            this.state = 5;
        }
    }

    // Below state 3 the state reflects the plugin: 1 when present, 2 when also loaded.
    public synchronized int getSdkState() {
        // From 3 upward the event-driven value is returned as is, so the plugin check only runs
        // while the state is 0, 1 or 2.
        if (this.state >= 3) {
            return this.state;
        }
        // If the plugin is absent the state is left as it was, so an earlier 1 or 2 is not reset
        // to 0. A present but unloaded plugin gives 1, a present and loaded one gives 2.
        if (PluginChecker.hasPlugin("com.byted.csj.ext")) {
            this.state = 1;
            if (PluginChecker.isPluginLoaded("com.byted.csj.ext")) {
                this.state = 2;
            }
        }
        return this.state;
    }

    public NoiseModuleConfig parseNoiseConfig(JSONObject jSONObject, MessageInfo messageInfo) {
        return new NoiseModuleConfig(jSONObject);
    }

    @Override // com.zenbevex.business.BaseBusiness
    public Object parseConfig(JSONObject jSONObject, MessageInfo messageInfo) {
        return parseNoiseConfig(jSONObject, messageInfo);
    }

    @Override // com.zenbevex.business.BaseBusiness
    public String getBusinessName() {
        return "ad_user_interact";
    }

    @Override // com.zenbevex.business.BaseBusiness
    public String getPackName() {
        return "ad_user_interact_pack";
    }

    @Metadata2(data = {0, 1, 203, 956})
    public static class NoiseModuleConfig {
        public int closeFlag;
        public double closeDesire;
        public String noiseModule;
        public JSONObject source;

        public NoiseModuleConfig(JSONObject jSONObject) {
            // A null object leaves every field at its default: closeFlag 0, closeDesire 0.0,
            // noiseModule and source null. Missing keys fall back to "", 0 and 0.0 while source is
            // still set.
            if (jSONObject != null) {
                try {
                    this.noiseModule = jSONObject.optString("noise_module", "");
                    this.closeFlag = jSONObject.optInt("is_close", 0);
                    this.closeDesire = jSONObject.optDouble("close_desire", 0.0d);
                    this.source = jSONObject;
                } catch (Exception unused) {
                }
            }
        }

        public boolean isClose() {
            // Only the value 1 counts as closed; 0 and any other integer do not.
            return this.closeFlag == 1;
        }

        public int getCloseFlag() {
            return this.closeFlag;
        }

        public JSONObject getSource() {
            return this.source;
        }

        public double getCloseDesire() {
            return this.closeDesire;
        }
    }

    @Metadata2(data = {0, 1, 203, 204})
    public static class GyroscopeData extends BaseEvent {
        public final double angularX;
        public final double angularY;
        public final double angularZ;
        public final String unionKey;
        // Supplied by the caller through the builder, not taken at build time.
        public final long timestamp;

        private GyroscopeData(Builder builder) {
            this.angularX = builder.angularX;
            this.angularY = builder.angularY;
            this.angularZ = builder.angularZ;
            this.unionKey = builder.unionKey;
            this.timestamp = builder.timestamp;
        }

        @Override // com.zenbevex.business.BaseEvent
        public String getSensorType() {
            return "sensor_gyroscope";
        }

        @Override // com.zenbevex.business.BaseEvent
        public JSONObject toJson() {
            // A NaN or infinite reading makes put throw JSONException. The error is logged and the
            // partly filled object is still returned.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("x", this.angularX);
                jSONObject.put("y", this.angularY);
                jSONObject.put("z", this.angularZ);
                jSONObject.put("union_key", this.unionKey);
                jSONObject.put("ts", this.timestamp);
            } catch (Exception e) {
                AppLog.error("PitayaAdUserInteractBusiness", e.getMessage());
            }
            return jSONObject;
        }

        @Metadata2(data = {0, 1, 203, 306})
        public static class Builder {
            public double angularX;
            public double angularY;
            public double angularZ;
            public String unionKey;
            public long timestamp;

            public Builder setAngularX(double d) {
                this.angularX = d;
                return this;
            }

            public Builder setAngularY(double d) {
                this.angularY = d;
                return this;
            }

            public Builder setAngularZ(double d) {
                this.angularZ = d;
                return this;
            }

            public Builder setUnionKey(String str) {
                this.unionKey = str;
                return this;
            }

            public Builder setTimestamp(long j) {
                this.timestamp = j;
                return this;
            }

            // Returns nothing because the event goes straight to BaseEvent.report. The constructor
            // copies every field, so the same builder can be reused for the next reading without
            // changing the reported event.
            public void build() {
                BaseEvent.report(new GyroscopeData(this));
            }
        }
    }

    @Metadata2(data = {0, 1, 203, 177})
    public static class DeviceStateData implements Reportable {
        // Keeps the builder itself rather than copying its fields, so setter calls made after
        // build change what toJson later writes.
        public final Builder builder;

        private DeviceStateData(Builder builder) {
            this.builder = builder;
        }

        @Override // com.zenbevex.business.Reportable
        public JSONObject toJson() {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("screen_light", this.builder.screenLight);
                jSONObject.put("close_pos", this.builder.closePos);
                jSONObject.put("x_rotation", this.builder.xRotation);
                jSONObject.put("y_rotation", this.builder.yRotation);
                jSONObject.put("z_rotation", this.builder.zRotation);
                jSONObject.put("slot_type", this.builder.slotType);
                jSONObject.put("union_key", this.builder.unionKey);
                // Unlike the sensor events, the timestamp and battery ratio are read each time
                // toJson runs, not when build runs.
                jSONObject.put("ts", System.currentTimeMillis());
                jSONObject.put("battery_ratio", DeviceUtils.Battery.getBatteryRatio(AdSdkContext.getContext()));
            } catch (Exception e) {
                AppLog.error("PitayaAdUserInteractBusiness", e.getMessage());
            }
            return jSONObject;
        }

        @Metadata2(data = {0, 1, 203, 1038})
        public static class Builder {
            public double screenLight;
            public String closePos;
            public String xRotation;
            public String yRotation;
            public String zRotation;
            public int slotType;
            public String unionKey;

            public Builder setScreenLight(double d) {
                this.screenLight = d;
                return this;
            }

            public Builder setClosePos(String str) {
                this.closePos = str;
                return this;
            }

            public Builder setXRotation(String str) {
                this.xRotation = str;
                return this;
            }

            public Builder setYRotation(String str) {
                this.yRotation = str;
                return this;
            }

            public Builder setZRotation(String str) {
                this.zRotation = str;
                return this;
            }

            public Builder setSlotType(int i) {
                this.slotType = i;
                return this;
            }

            public Builder setUnionKey(String str) {
                this.unionKey = str;
                return this;
            }

            // Does not report; the caller decides what to do with the returned record.
            public DeviceStateData build() {
                return new DeviceStateData(this);
            }
        }
    }

    @Metadata2(data = {0, 1, 203, 1899})
    public static class LinearAccelerationData extends BaseEvent {
        public final double accelX;
        public final double accelY;
        public final double accelZ;
        public final String unionKey;
        public final long timestamp;

        private LinearAccelerationData(Builder builder) {
            this.accelX = builder.accelX;
            this.accelY = builder.accelY;
            this.accelZ = builder.accelZ;
            this.unionKey = builder.unionKey;
            this.timestamp = builder.timestamp;
        }

        @Override // com.zenbevex.business.BaseEvent
        public String getSensorType() {
            return "sensor_linear_acceleration";
        }

        @Override // com.zenbevex.business.BaseEvent
        public JSONObject toJson() {
            // Same keys and error handling as the gyroscope event: x, y, z, union_key and ts, with
            // NaN or infinite values logged.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("x", this.accelX);
                jSONObject.put("y", this.accelY);
                jSONObject.put("z", this.accelZ);
                jSONObject.put("union_key", this.unionKey);
                jSONObject.put("ts", this.timestamp);
            } catch (Exception e) {
                AppLog.error("PitayaAdUserInteractBusiness", e.getMessage());
            }
            return jSONObject;
        }

        @Metadata2(data = {0, 1, 203, 1795})
        public static class Builder {
            public double accelX;
            public double accelY;
            public double accelZ;
            public String unionKey;
            public long timestamp;

            public Builder setAccelX(double d) {
                this.accelX = d;
                return this;
            }

            public Builder setAccelY(double d) {
                this.accelY = d;
                return this;
            }

            public Builder setAccelZ(double d) {
                this.accelZ = d;
                return this;
            }

            public Builder setUnionKey(String str) {
                this.unionKey = str;
                return this;
            }

            public Builder setTimestamp(long j) {
                this.timestamp = j;
                return this;
            }

            // Reports immediately, like the gyroscope builder; the copied fields let the builder
            // be reused.
            public void build() {
                BaseEvent.report(new LinearAccelerationData(this));
            }
        }
    }

    @Metadata2(data = {0, 1, 203, 1068})
    public static class EulerAnglesData extends BaseEvent {
        public final double yaw;
        public final double pitch;
        public final double roll;
        public final String unionKey;
        public final long timestamp;

        private EulerAnglesData(Builder builder) {
            this.yaw = builder.yaw;
            this.pitch = builder.pitch;
            this.roll = builder.roll;
            this.unionKey = builder.unionKey;
            this.timestamp = builder.timestamp;
        }

        @Override // com.zenbevex.business.BaseEvent
        public String getSensorType() {
            return "sensor_euler_angles";
        }

        @Override // com.zenbevex.business.BaseEvent
        public JSONObject toJson() {
            // Angles go under yaw, pitch and roll, with the same union_key and ts keys and the
            // same logging on a failed put as the other sensor events.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("yaw", this.yaw);
                jSONObject.put("pitch", this.pitch);
                jSONObject.put("roll", this.roll);
                jSONObject.put("union_key", this.unionKey);
                jSONObject.put("ts", this.timestamp);
            } catch (Exception e) {
                AppLog.error("PitayaAdUserInteractBusiness", e.getMessage());
            }
            return jSONObject;
        }

        @Metadata2(data = {0, 1, 203, 1790})
        public static class Builder {
            public double yaw;
            public double pitch;
            public double roll;
            public String unionKey;
            public long timestamp;

            public Builder setYaw(double d) {
                this.yaw = d;
                return this;
            }

            public Builder setPitch(double d) {
                this.pitch = d;
                return this;
            }

            public Builder setRoll(double d) {
                this.roll = d;
                return this;
            }

            public Builder setUnionKey(String str) {
                this.unionKey = str;
                return this;
            }

            public Builder setTimestamp(long j) {
                this.timestamp = j;
                return this;
            }

            // Reports immediately and returns nothing, like the other sensor builders.
            public void build() {
                BaseEvent.report(new EulerAnglesData(this));
            }
        }
    }
}
