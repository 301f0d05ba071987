/*
 * Builds a MonitorEventModel by passing the context, the interactive event and the ad trace
 * straight to its constructor, with no checks or defaults added.
 */
package com.dalrilor.fusion.asnp.adn.ad.report.model;

import android.content.Context;

import com.dalrilor.fusion.asnp.adn.ad.model.impl.trace.AdTraceModel;
import com.dalrilor.fusion.InteractiveEvent;

public abstract class MonitorEventFactory {


    public static MonitorEventModel createMonitorEvent(Context context, InteractiveEvent interactiveEvent, AdTraceModel adTraceModel) {
        return new MonitorEventModel(context, interactiveEvent, adTraceModel);
    }
}
