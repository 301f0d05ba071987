/*
 * Adds a duration_days count to MilerexGroup, deserialized alongside the inherited keys.
 */
package app.milerex;

import com.alibaba.fastjson.annotation.JSONField;

public class ExtendedMilerexGroup extends MilerexGroup {
    @JSONField(name = "duration_days")
    public int durationDays;
}
