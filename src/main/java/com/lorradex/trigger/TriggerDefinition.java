/*
 * Immutable description of a trigger: the event it reacts to, its condition parameters, the
 * actions to run, its source, an optional callback and an optional view held weakly. Values are
 * set on the mutable Builder and read by the private constructor through the Builder's static
 * getters when build is called. Each build therefore captures the Builder's state at that moment.
 * Null maps and lists become empty collections, and the view reference does not keep the view
 * alive.
 */
package com.lorradex.trigger;

import android.view.View;

import com.lorradex.action.ActionCallback;
import com.lorradex.meta.Metadata2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Metadata2(data = {0, 1, 0x256, 0x20})
public final class TriggerDefinition {

    public final String eventType;

    public final String eventName;

    public final String eventHost;

    // Held weakly so a definition never keeps a View from being collected; null when no view was
    // given.
    public final WeakReference<View> boundView;

    public final Map<String, Object> conditionParams;

    public final List<Map<String, Object>> actions;

    public final String source;

    public final ActionCallback listener;

    private TriggerDefinition(final Builder builder) {
        eventType = Builder.getEventType(builder);
        eventName = Builder.getEventName(builder);
        eventHost = Builder.getEventHost(builder);
        // conditionParams is copied into a LinkedHashMap, keeping insertion order, so later
        // changes to the caller's map do not show through. actions is only wrapped, so it reads
        // through to the builder's list.
        conditionParams = Builder.getConditionParams(builder) == null ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(Builder.getConditionParams(builder)));
        actions = Builder.getActions(builder) == null ? Collections.<Map<String, Object>>emptyList()
                : Collections.unmodifiableList(Builder.getActions(builder));
        // A missing view gives a null field instead of an empty WeakReference, and getBoundView
        // checks for that.
        boundView = Builder.getBoundView(builder) == null ? null : new WeakReference<>(Builder.getBoundView(builder));
        source = Builder.getSource(builder);
        listener = Builder.getListener(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getEventName() {
        return eventName;
    }

    // Returns null both when no view was bound and when the bound view has already been collected.
    public View getBoundView() {
        return boundView == null ? null : boundView.get();
    }

    @Override
    public String toString() {
        // For the view and listener, only whether they are present is printed, not their own
        // string forms.
        return "TriggerDefinition{" + "eventType='" + eventType + '\'' + ", eventName='" + eventName + '\'' + ", eventHost='" + eventHost + '\'' + ", conditionParams=" + conditionParams + ", actions=" + actions + ", source='" + source + '\'' + ", boundView=" + (getBoundView() == null ? "null" : "set") + ", listener=" + (listener == null ? "null" : "set") + '}';
    }

    @Metadata2(data = {0, 1, 0x256, 0xDC})
    public static final class Builder {
        public String eventType;
        public String eventName;
        public String eventHost;
        public Map<String, Object> conditionParams;
        public List<Map<String, Object>> actions;
        public String source;
        public View boundView;
        public ActionCallback listener;

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static Map getConditionParams(Builder builder) {
            return builder.conditionParams;
        }

        public static String getEventHost(Builder builder) {
            return builder.eventHost;
        }

        public static List getActions(Builder builder) {
            return builder.actions;
        }

        public static View getBoundView(Builder builder) {
            return builder.boundView;
        }

        public static ActionCallback getListener(Builder builder) {
            return builder.listener;
        }

        public static String getSource(Builder builder) {
            return builder.source;
        }

        public static String getEventType(Builder builder) {
            return builder.eventType;
        }

        public TriggerDefinition build() {
            return new TriggerDefinition(this);
        }

        public Builder setEventType(final String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setEventName(final String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setEventHost(final String eventHost) {
            this.eventHost = eventHost;
            return this;
        }

        public Builder setConditionParams(final Map<String, Object> conditionParams) {
            this.conditionParams = conditionParams;
            return this;
        }

        public Builder setListener(final ActionCallback listener) {
            this.listener = listener;
            return this;
        }
    }
}
