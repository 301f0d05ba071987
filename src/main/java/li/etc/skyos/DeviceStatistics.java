/*
 * Builds a device report on a worker thread and returns it as a fastjson string. init loads the
 * native skyos library, then fills a DeviceReport from app, system, build, device, hook and
 * runtime collectors. Build values come from getProp, which parses getprop output once and keeps
 * it in a static cache.
 */
package li.etc.skyos;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;

import collectionkit.CollectionUtils;
import iokit.IoUtils;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;

import li.etc.skyos.data.BuildInfo;
import li.etc.skyos.data.DeviceReport;
import li.etc.skyos.data.HookInfo;
import shellkit.command.ShellCommand;

public class DeviceStatistics {

    @Keep
    private static DeviceStatistics sInstance = null;

    private DeviceStatistics() {
    }

    /**
     * Both null and empty strings become "unknown", so property reads never return an empty value.
     */
    public static String valueOrUnknown(@Nullable String v) {
        if (!TextUtils.isEmpty(v)) {
            return v;
        }
        return "unknown";
    }

    /**
     * Filled on the first getProp call and reused after that; setting it back to null makes the
     * next call run getprop again.
     */
    public static HashMap properties = null;

    public static String getProp(String key) {
        // Lazily parse the output of getprop into a key/value cache
        if (null == properties) {
            HashMap map = new HashMap<>();
            List<String> lines = ShellCommand.run("getprop");
            // If the command returns no lines, an empty map is still cached, so later reads return
            // "unknown" without running the command again.
            if (!CollectionUtils.isEmpty(lines)) {
                for (String line : lines) {
                    Matcher matcher = PropertyPatterns.PROP_LINE.matcher(line);
                    // Lines that PROP_LINE does not match are skipped; if a key repeats, the last
                    // value wins.
                    if (matcher.find()) {
                        map.put(matcher.group(1), matcher.group(2));
                    }
                }
            }
            properties = map;
        }
        final HashMap m = properties;
        if (m.containsKey(key)) {
            return valueOrUnknown((String) m.get(key));
        }
        return "unknown";
    }

    @Keep
    public static DeviceStatistics getInstance() {
        if (sInstance == null) {
            synchronized (DeviceStatistics.class) {
                if (sInstance == null) {
                    sInstance = new DeviceStatistics();
                }
            }
        }
        return sInstance;
    }

    @Keep
    @WorkerThread
    public String init(Context context, @Nullable InfoUtil.LibraryLoader loader) {
        // The library must be loaded before the native InfoUtil.breakout is called at the end of
        // this method.
        if (loader != null) {
            loader.loadLibrary("skyos");
        } else System.loadLibrary("skyos");
        DeviceReport report = new DeviceReport();
        report.a = new AppInfoCollector()
                .init(context);
        new SystemInfoCollector();
        report.c = SystemInfoCollector.init(context);
        new BuildInfoCollector();
        BuildInfo buildInfo = new BuildInfo();
        // Missing keys come back as "unknown", so no build field is left null.
        buildInfo.a = getProp("ro.product.manufacturer");
        buildInfo.b = getProp("ro.product.model");
        buildInfo.c = getProp("ro.product.name");
        buildInfo.d = getProp("ro.build.id");
        buildInfo.e = getProp("ro.hardware");
        buildInfo.f = getProp("ro.product.cpu.abilist");
        buildInfo.g = getProp("ro.build.version.sdk");
        buildInfo.h = getProp("ro.debuggable");
        buildInfo.i = getProp("ro.secure");
        report.b = buildInfo;
        report.d = new DeviceInfoCollector()
                .init(context);
        new HookDetector();
        HookInfo info = new HookInfo();
        // Scan the libraries mapped into this process for known hooking frameworks
        String mapsFilename = "/proc/" + android.os.Process.myPid() + "/maps";
        HashSet<String> pidMaps = new HashSet<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(mapsFilename));
            String line;
            while ((line = reader.readLine()) != null) {
                // Keeps only .so and .jar mappings, taking the text after the last space as the
                // path; the set collapses a library that is mapped several times into one entry.
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    int lastSpace = line.lastIndexOf(" ");
                    pidMaps.add(line.substring(lastSpace + 1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }
        for (String line : pidMaps) {
            // Any path containing one of these substrings sets info.a and ends the scan.
            if (line.contains("saurik.substrate") || line.contains("XposedBridge") || line.contains("xposed") || line.contains("frida")) {
                info.a = true;
                break;
            }
        }

        // Starts true and is cleared only when neither the system class loader nor this class's
        // loader, nor either parent, contains a hook; an exception also clears it.
        boolean classLoaderHooked = true;
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            if (!HookDetector.containsHook(classLoader) && !HookDetector.containsHook(classLoader.getParent())) {
                classLoader = HookDetector.class.getClassLoader();
                if (!HookDetector.containsHook(classLoader) && !HookDetector.containsHook(classLoader.getParent()))
                    classLoaderHooked = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            classLoaderHooked = false;
        }
        info.b = classLoaderHooked;
        report.e = info;
        new RuntimeInfoCollector();
        report.f = RuntimeInfoCollector.init(context);
        // The native breakout result is stored before the whole report is serialized.
        report.g = InfoUtil.breakout();
        return JSON.toJSONString(report);
    }

    @Keep
    @WorkerThread
    public String init(Context context) {
        // Passes no loader, so System.loadLibrary loads skyos.
        return init(context, null);
    }
}
