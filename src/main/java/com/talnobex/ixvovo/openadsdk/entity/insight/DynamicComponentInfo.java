/*
 * Carries the timing, trigger, position and free-form string data of one dynamic ad component.
 * Each value is reachable both as a public field and through a getter/setter pair, and every field
 * and accessor carries a FieldAlias naming the snake_case key the project's JSON mapping uses for
 * it.
 */
package com.talnobex.ixvovo.openadsdk.entity.insight;

import com.talnobex.ixvovo.openadsdk.json.annotation.FieldAlias;

import java.io.Serializable;
import java.util.Map;

public class DynamicComponentInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across builds while the field layout stays
     * compatible; changing it makes previously serialized data fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     * 组件Id
     *  */
    @FieldAlias(name = "component_id")
    public int componentId;
    /**
     * 展现延迟，单位毫秒
     *  */
    @FieldAlias(name = "show_delay_ms")
    public int showDelayMs;
    /**
     * 展现时长
     *  */
    @FieldAlias(name = "duration")
    public int duration;
    /**
     * 触发倒计时
     *  */
    @FieldAlias(name = "countdown_trigger_s")
    public int countdownTriggerS;
    /**
     * 交互触发
     *  */
    @FieldAlias(name = "trigger")
    public String trigger;
    /**
     * 组件位置
     *  */
    @FieldAlias(name = "position")
    public String position;
    /**
     * 组件数据
     * */
    @FieldAlias(name = "data")
    public Map<String, String> data;

    /**
     * Each accessor repeats the alias of its field, so renaming a JSON key means updating the
     * field and both of its accessors together.
     */
    @FieldAlias(name = "component_id")
    public int getComponentId() {
        return componentId;
    }

    @FieldAlias(name = "countdown_trigger_s")
    public int getCountdownTriggerS() {
        return countdownTriggerS;
    }

    @FieldAlias(name = "data")
    public Map<String, String> getData() {
        return data;
    }

    /**
     * Lets callers skip the null check on the map: with data {"title":"x"}, "title" gives "x",
     * while "color" gives null, and any key gives null when data itself is null.
     */
    public String getDataValue(String key) {
        if (data != null) {
            return data.get(key);
        }
        return null;
    }

    @FieldAlias(name = "duration")
    public int getDuration() {
        return duration;
    }

    @FieldAlias(name = "position")
    public String getPosition() {
        return position;
    }

    @FieldAlias(name = "show_delay_ms")
    public int getShowDelayMs() {
        return showDelayMs;
    }

    @FieldAlias(name = "trigger")
    public String getTrigger() {
        return trigger;
    }

    @FieldAlias(name = "component_id")
    public void setComponentId(int componentId) {
        this.componentId = componentId;
    }

    @FieldAlias(name = "countdown_trigger_s")
    public void setCountdownTriggerS(int countdownTriggerS) {
        this.countdownTriggerS = countdownTriggerS;
    }

    /**
     * Stores the caller's map reference as is, so later changes the caller makes to that map show
     * through getData and getDataValue.
     */
    @FieldAlias(name = "data")
    public void setData(Map<String, String> data) {
        this.data = data;
    }

    @FieldAlias(name = "duration")
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @FieldAlias(name = "position")
    public void setPosition(String position) {
        this.position = position;
    }

    @FieldAlias(name = "show_delay_ms")
    public void setShowDelayMs(int showDelayMs) {
        this.showDelayMs = showDelayMs;
    }

    @FieldAlias(name = "trigger")
    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }
}
