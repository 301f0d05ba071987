/*
 * Sends DNS error records as dns_exception stats events on a background task, limited to one send
 * per minute across the process. Shared static counters coordinate the tasks: runningFlag lets one
 * task send at a time, lastReportTime marks the last send, and reportCount tallies records dropped
 * since then. errorCount rotates through the configured servers and also grows on send failures.
 * reportIfNeeded is the throttled entry point; reportError sends at once.
 */
package com.lorradex.dns;

import android.text.TextUtils;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.meta.Metadata2;
import com.lorradex.stats2.StatsReporter;
import com.lorradex.task.NamedTask;
import com.lorradex.thread.ThreadUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

@Metadata2(value = {0, 1, 549, 32})
public final class DnsReporter {
    public static final AtomicInteger errorCount = new AtomicInteger(0);
    // Written only by setLastReportTime; volatile so each task sees the latest send time.
    public static volatile long lastReportTime = 0;
    public static final AtomicInteger reportCount = new AtomicInteger(0);
    public static final AtomicInteger runningFlag = new AtomicInteger(0);

    public static void reportIfNeeded(final DnsErrorFactory.DnsError dnsError) {
        // Null records and records without the success flag are dropped before any task is
        // created.
        if (dnsError == null || !dnsError.success) {
            return;
        }
        try {
            ThreadUtils.submitTask(new NamedTask("dns_report") {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    // At most one report per minute; skipped errors are counted for the next one.
                    if (currentTimeMillis - DnsReporter.getLastReportTime() < 60000) {
                        DnsReporter.getReportCount().incrementAndGet();
                    } else if (!DnsReporter.getRunningFlag().compareAndSet(0, 1)) {
                        DnsReporter.getReportCount().incrementAndGet();
                    } else {
                        try {
                            // Another task may have reported between the first check and winning the flag.
                            if (currentTimeMillis - DnsReporter.getLastReportTime() < 60000) {
                                DnsReporter.getReportCount().incrementAndGet();
                                return;
                            }
                            // The time is claimed before sending, so a failed send still holds off
                            // the next report for a minute.
                            DnsReporter.setLastReportTime(currentTimeMillis);
                            DnsReporter.reportError(dnsError);
                        } finally {
                            // Released in finally so that an exception during the send cannot
                            // block all later reports.
                            DnsReporter.getRunningFlag().set(0);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    // Sends immediately with no throttle; buildErrorJson still consumes and resets the pending
    // skip count.
    public static void reportError(final DnsErrorFactory.DnsError dnsError) {
        sendDnsException(dnsError);
    }

    private static String pickDnsServer() {
        String serverList = AdSdkContext.getSharedHelper().getDnsReportServers();
        if (!TextUtils.isEmpty(serverList)) {
            // A list made only of commas splits to an empty array, hence the fallback below.
            String[] servers = serverList.split(",");
            if (servers.length == 0) {
                return "203.0.113.1";
            }
            // Round-robin: with servers a,b,c and errorCount at 4, the index is 1, so b is used
            // and the counter becomes 5.
            int index = errorCount.getAndIncrement() % servers.length;
            if (index >= servers.length) {
                index = 0;
            }
            String server = servers[index];
            // A blank entry falls back to the fixed default address rather than moving on to the
            // next server.
            if (server != null && !TextUtils.isEmpty(server.trim())) {
                return server.trim();
            }
        }
        return "203.0.113.1";
    }

    private static void sendDnsException(DnsErrorFactory.DnsError dnsError) {
        try {
            String reportConfig = AdSdkContext.getSharedHelper().getReportConfig();
            // The server is picked before the config check, so the rotation advances even when
            // nothing is sent.
            String server = pickDnsServer();
            // The report config only gates sending; its value is not passed on.
            if (TextUtils.isEmpty(reportConfig) || TextUtils.isEmpty(server)) {
                return;
            }
            StatsReporter.reportEvent("dns_exception", buildErrorJson(dnsError), false, server);
        } catch (Throwable e) {
            errorCount.incrementAndGet();
            e.getMessage();
        }
    }

    private static JSONObject buildErrorJson(DnsErrorFactory.DnsError dnsError) {
        JSONObject json = new JSONObject();
        try {
            json.put("err_code", dnsError.errorCode);
            json.put("req_host", dnsError.host);
            json.put("resolved_ip", dnsError.resolvedIp);
            // An empty or null private DNS server name is reported as "active".
            json.put("private_dns", TextUtils.isEmpty(dnsError.privateDnsMode) ? "active" : dnsError.privateDnsMode);
            json.put("exception", dnsError.exceptionName != null ? dnsError.exceptionName : "");
            // The count covers this record plus every record skipped since the last send, and the
            // tally is reset: three skipped records give a count of 4.
            json.put("count", reportCount.getAndSet(0) + 1);
            return json;
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }

    public static long getLastReportTime() {
        return lastReportTime;
    }

    public static long setLastReportTime(long time) {
        lastReportTime = time;
        return time;
    }

    public static AtomicInteger getRunningFlag() {
        return runningFlag;
    }

    public static AtomicInteger getReportCount() {
        return reportCount;
    }
}
