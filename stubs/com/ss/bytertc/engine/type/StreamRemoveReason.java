// Stand-in for the VolcEngine RTC SDK's stream-removed reason (not served by any registry): no stream is ever removed, so it has no values.
package com.ss.bytertc.engine.type;

public enum StreamRemoveReason {
}
