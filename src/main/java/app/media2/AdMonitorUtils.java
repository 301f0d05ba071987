/*
 * Copies each timed monitor entry of an AdInfo into a new MonitorInfo with the same time and URL,
 * then sets the resulting list on the UnifyAdInfo as its playing monitor list.
 */
package app.media2;

import com.ixvovo.openadsdk.common.IMonitorInfo;
import com.ixvovo.openadsdk.common.MonitorInfo;
import com.ixvovo.openadsdk.common.UnifyAdInfo;
import com.ixvovo.openadsdk.entity.insight.AdInfo;
import com.ixvovo.openadsdk.entity.insight.AdTmInfo;

import java.util.ArrayList;
import java.util.List;

public final class AdMonitorUtils {
    public static void convertMonitors(AdInfo adInfo, UnifyAdInfo unifyAdInfo) {
        List<AdTmInfo> adTmInfos = adInfo.gettMonitorList();
        // A null or empty source list returns without touching the target, so any playing monitor
        // list it already holds stays as it was.
        if (adTmInfos != null && !adTmInfos.isEmpty()) {
            List<IMonitorInfo> monitors = new ArrayList<>();
            for (AdTmInfo tmInfo : adTmInfos) {
                MonitorInfo monitorInfo = new MonitorInfo();
                monitorInfo.setTime(tmInfo.getTime());
                monitorInfo.setUrl(tmInfo.getMonitorUrl());
                monitors.add(monitorInfo);
            }
            unifyAdInfo.setPlayingMonitorList(monitors);
        }
    }
}
