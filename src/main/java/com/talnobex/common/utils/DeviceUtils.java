/*
 * Gathers device attributes and either returns them or passes them to DeviceCacheHelper: build
 * properties, display metrics, locale, storage, CPU and memory figures read from system files,
 * sensors, network type and user agent. Most getters fill a public static field lazily and return
 * it afterwards, treating an empty, null or zero value as "not computed yet", so a value that
 * stays empty is read again on every call. The collect* methods return nothing; each reads its
 * source and, on success, calls a DeviceCacheHelper update, swallowing any Throwable.
 * collectIsEmulator reads back the light-sensor status that collectSensorInfo stores, so the order
 * of those two calls changes its verdict.
 */
package com.talnobex.common.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;

import com.talnobex.aliagainstcheatingId.AliAgainstId;
import com.talnobex.common.thread.SdkTaskExecutor;
import com.talnobex.okhttp.utils.AesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import unnamed.ContextRunnable;
import unnamed.StringDecryptor;
import unnamed.HelperUtils;
import unnamed.FileTypeFilter;

public class DeviceUtils {

    /**
     * Not cached, so each call asks the system again. It returns false whenever the lookup or the
     * call throws, so a failure reads as "unlocked". A warning is logged when the call takes more
     * than 10 units of Utils.getElapsedRealTime.
     */
    public static boolean isScreenLocked(Context context) {
        long start = Utils.getElapsedRealTime();
        boolean isLock = false;
        try {
            // The looked-up service is cast to KeyguardManager; a null result or a failed cast
            // throws, which the catch turns into false.
            KeyguardManager manager = (KeyguardManager) context.getSystemService(StringDecryptor.decryptString("lfzhvbse"));
            isLock = manager.inKeyguardRestrictedInputMode();
        } catch (Throwable ignored) {
        }
        long span = Utils.getElapsedRealTime() - start;
        if (span > 10) {
            DebugLog.common_w(StringDecryptor.decryptString("jtTdsffoMpdlfe!") + span + StringDecryptor.decryptString("!nt"));
        }
        return isLock;
    }

    /**
     * The result is the negation of PowerManager.isInteractive. A failure leaves false, so an
     * unavailable service reports the screen as not black.
     */
    public static boolean isScreenBlack(Context context) {
        long start = Utils.getElapsedRealTime();
        boolean isBlack = false;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(StringDecryptor.decryptString("qpxfs"));
            isBlack = !powerManager.isInteractive();
        } catch (Throwable ignored) {
        }
        long span = Utils.getElapsedRealTime() - start;
        if (span > 10) {
            DebugLog.common_w(StringDecryptor.decryptString("jtTdsffoCmbdl!") + span + StringDecryptor.decryptString("!nt"));
        }
        return isBlack;
    }

    // Heuristics on build properties that indicate an emulator.
    public static boolean ifFeatures() {
        // Each clause compares a cached Build property with a decrypted constant. Because && binds
        // tighter than ||, the brand test and the driver-name test count only when both hold,
        // while any other single clause is enough. A null property throws inside the chain, and
        // the catch returns false.
        try {
            return getDeviceFingerprint().startsWith(StringDecryptor.decryptString("hfofsjd"))
                    || getDeviceFingerprint().toLowerCase().contains(StringDecryptor.decryptString("wcpy"))
                    || getDeviceFingerprint().toLowerCase().contains(StringDecryptor.decryptString("uftu.lfzt"))
                    || getModel().contains(StringDecryptor.decryptString("hpphmf`tel"))
                    || getModel().contains(StringDecryptor.decryptString("Fnvmbups"))
                    || getModel().contains(StringDecryptor.decryptString("Boespje!TEL!cvjmu!gps!y97"))
                    || getDeviceManufacturer().contains(StringDecryptor.decryptString("Hfoznpujpo"))
                    || getBrand().startsWith(StringDecryptor.decryptString("hfofsjd")) && getDriverName().startsWith(StringDecryptor.decryptString("hfofsjd"))
                    || StringDecryptor.decryptString("hpphmf`tel").equals(Build.PRODUCT);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Parallel tables: index i maps API level apiLevel[i] to major version apiVersion[i]. For
     * example, 26 sits at index 2 and maps to 8. Levels outside 14..28 have no entry and leave the
     * major version at 0. Both arrays must keep the same length and order.
     */
    public static final int[] apiLevel = {28, 27, 26, 25, 24, 23, 22, 21, 20, 19, 18, 17, 16, 15, 14};
    public static final int[] apiVersion = {9, 8, 8, 7, 7, 6, 5, 5, 4, 4, 4, 4, 4, 4, 4};

    /**
     * The flag is set before parsing, so a failed or partial parse is never retried. osVersions
     * holds {major, minor, patch}, and each slot stays 0 when it is unknown.
     */
    public static boolean isCheckedOsVersion = false;
    public static final int[] osVersions = {0, 0, 0};

    /**
     * Returns the shared static array itself, not a copy, so a caller that writes into it changes
     * what every later call sees.
     */
    public static int[] getOsVersionInfo() {
        if (!isCheckedOsVersion) {
            isCheckedOsVersion = true;
            try {
                String os = getOSVersion();
                // Splits the release string with a decrypted regular expression. For example,
                // parts ["10", "2"] fill {10, 2, 0}, and a non-numeric later part keeps its slot
                // at 0.
                String[] osInfo = os.split(StringDecryptor.decryptString("]/"));
                if (osInfo.length > 0 && osInfo[0] != null) {
                    // When the first part is not numeric, the release string is ignored and the
                    // major version comes from the SDK table instead.
                    if (Utils.isNumeric(osInfo[0])) {
                        osVersions[0] = Integer.parseInt(osInfo[0]);
                        if (osInfo.length > 1 && osInfo[1] != null && Utils.isNumeric(osInfo[1])) {
                            osVersions[1] = Integer.parseInt(osInfo[1]);
                        }
                        if (osInfo.length > 2 && osInfo[2] != null && Utils.isNumeric(osInfo[2])) {
                            osVersions[2] = Integer.parseInt(osInfo[2]);
                        }
                    } else {
                        // Linear search of apiLevel; on a match the paired apiVersion entry
                        // becomes the major version, and the minor and patch slots stay 0.
                        int targetApiVersion = Build.VERSION.SDK_INT;
                        for (int i = 0; i < apiLevel.length; i++) {
                            if (targetApiVersion == apiLevel[i]) {
                                osVersions[0] = apiVersion[i];
                                break;
                            }
                        }
                    }
                } else {
                    int targetApiVersion = Build.VERSION.SDK_INT;
                    for (int i = 0; i < apiLevel.length; i++) {
                        if (targetApiVersion == apiLevel[i]) {
                            osVersions[0] = apiVersion[i];
                            break;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            isCheckedOsVersion = true;
        }
        return osVersions;
    }

    /**
     * WH keeps the width and height in the order the display reports them. HW always puts the
     * smaller dimension first, so it does not change with orientation: width 2340 and height 1080
     * give 1080, separator, 2340.
     */
    public static String deviceResolutionWH = "";
    public static String deviceResolutionHW = "";

    /**
     * withWH chooses which cached string to fill and return. On an exception, "" is returned and
     * the cache stays empty, so the next call tries again.
     */
    public static String getDeviceResolution(Context context, boolean withWH) {
        try {
            DisplayMetrics dm;
            if (withWH) {
                if (TextUtils.isEmpty(deviceResolutionWH)) {
                    dm = context.getResources().getDisplayMetrics();
                    deviceResolutionWH = concatString(dm.widthPixels, StringDecryptor.decryptString("y"), dm.heightPixels);
                }
                return deviceResolutionWH;
            } else if (TextUtils.isEmpty(deviceResolutionHW)) {
                dm = context.getResources().getDisplayMetrics();
                // The smaller of the two dimensions goes first; equal dimensions take the first
                // branch and give the same string either way.
                if (dm.widthPixels >= dm.heightPixels) {
                    deviceResolutionHW = concatString(dm.heightPixels, StringDecryptor.decryptString("y"), dm.widthPixels);
                } else {
                    deviceResolutionHW = concatString(dm.widthPixels, StringDecryptor.decryptString("y"), dm.heightPixels);
                }
            }
            return deviceResolutionHW;
        } catch (Throwable e) {
            HelperUtils.logWarning("hfuSftpmvujpo!fssps;", new StringBuilder(), e);
            return "";
        }
    }

    /**
     * 0 means "not read yet"; a failed read leaves it at 0, so the next call retries.
     */
    public static float deviceDensity = 0.0F;

    public static float getDeviceDensity(Context context) {
        if (deviceDensity <= 0) {
            try {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                deviceDensity = dm.density;
            } catch (Throwable e) {
                HelperUtils.logWarning("hfuEfotjuz!gbjm!", new StringBuilder(), e);
            }
        }
        return deviceDensity;
    }

    public static String osVersion;

    public static String getOSVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    /**
     * 0 means "not computed"; after a success it is 1 or 2. A failure keeps 0, so 0 is returned
     * and the next call retries.
     */
    public static int deviceType = 0;

    // 2 for large screens and above (tablets), 1 otherwise.
    public static int getDeviceType(Context context) {
        if (deviceType == 0) {
            try {
                // Masks out the screen-size bits; SCREENLAYOUT_SIZE_LARGE and the larger XLARGE
                // value both compare >= and map to 2.
                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    deviceType = 2;
                } else {
                    deviceType = 1;
                }
            } catch (Throwable e) {
                HelperUtils.logWarning("hfuEfwjdfUzqf!fssps;", new StringBuilder(), e);
            }
        }
        return deviceType;
    }

    /**
     * Not cached, so the value follows the current orientation; 0 on failure.
     */
    public static int getWindowWidth(Context context) {
        int width;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
        } catch (Throwable e) {
            width = 0;
            HelperUtils.logWarning("hfuXjoepxXjeui!gbjm!", new StringBuilder(), e);
        }
        return width;
    }

    /**
     * Divides by the cached density, using 1 when the density is still 0, then adds 0.5f. For
     * example, 1080 px at density 2.75 gives 392.7 + 0.5 = 393.2. The result stays a float, so no
     * rounding is applied here.
     */
    public static float getWindowWidthDp(Context mContext) {
        float density = getDeviceDensity(mContext);
        return getWindowWidth(mContext) / (density <= 0 ? 1 : density) + 0.5f;
    }

    public static int getWindowHeight(Context context) {
        int height;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            height = dm.heightPixels;
        } catch (Throwable e) {
            height = 0;
            HelperUtils.logWarning("hfuXjoepxIfjhiu!fssps-", new StringBuilder(), e);
        }
        return height;
    }

    public static float getWindowHeightDp(Context mContext) {
        float density = getDeviceDensity(mContext);
        return getWindowHeight(mContext) / (density <= 0 ? 1 : density) + 0.5f;
    }

    /**
     * The short display name for standard time (daylight flag false) of the default zone. It stays
     * null after a failure, so the next call retries.
     */
    public static String timeZone;

    public static String getTimeZone() {
        if (TextUtils.isEmpty(timeZone)) {
            try {
                timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            } catch (Throwable e) {
                HelperUtils.logWarning("hfuUjnf[pof!gbjm!", new StringBuilder(), e);
            }
        }
        return timeZone;
    }

    public static int sdkVersion = 0;

    public static int getOSApiVersion() {
        if (sdkVersion == 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion;
    }

    /**
     * Filled from the default Locale on first use. Later locale changes are not seen unless the
     * value was empty, because an empty country is fetched again on each call.
     */
    public static String countryCode = "";

    public static String getCountryCode() {
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry();
        }
        return countryCode;
    }

    public static String language;

    public static String getLanguage() {
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }

    /**
     * Like the other Build-backed fields, this is filled on first call and kept for the life of
     * the process; a null or empty Build value is read again each time.
     */
    public static String brand;

    public static String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
        }
        return brand;
    }

    public static String model;

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

    public static String driverName = "";

    public static String getDriverName() {
        if (TextUtils.isEmpty(driverName)) {
            driverName = Build.DEVICE;
        }
        return driverName;
    }

    public static String deviceManufacturer = "";

    /**
     * Wrapped in try/catch, unlike getBrand and getModel; a failure keeps "" and logs a warning.
     */
    public static String getDeviceManufacturer() {
        if (TextUtils.isEmpty(deviceManufacturer)) {
            try {
                deviceManufacturer = Build.MANUFACTURER;
            } catch (Throwable e) {
                HelperUtils.logWarning("hfuEfwjdfNbovgbduvsfs!gbjm-", new StringBuilder(), e);
            }
        }
        return deviceManufacturer;
    }

    public static String deviceHardware = "";

    public static String getDeviceHardware() {
        if (TextUtils.isEmpty(deviceHardware)) {
            try {
                deviceHardware = Build.HARDWARE;
            } catch (Throwable e) {
                HelperUtils.logWarning("hfuEfwjdfIbsexbsf!gbjm-", new StringBuilder(), e);
            }
        }
        return deviceHardware;
    }

    public static String deviceDisplay = "";

    public static String getDeviceDisplay() {
        if (TextUtils.isEmpty(deviceDisplay)) {
            try {
                deviceDisplay = Build.DISPLAY;
            } catch (Throwable e) {
                HelperUtils.logWarning("hfuEfwjdfEjtqmbz!gbjm-", new StringBuilder(), e);
            }
        }
        return deviceDisplay;
    }

    public static String deviceBoard = "";

    public static String getDeviceBoard() {
        if (TextUtils.isEmpty(deviceBoard)) {
            try {
                deviceBoard = Build.BOARD;
            } catch (Throwable e) {
                HelperUtils.logWarning("hfuEfwjdfCpbse!gbjm-", new StringBuilder(), e);
            }
        }
        return deviceBoard;
    }

    /**
     * Shared by ifFeatures, which calls it several times per check, and by collectCtzId, which
     * hashes it.
     */
    public static String deviceFingerprint = "";

    public static String getDeviceFingerprint() {
        if (TextUtils.isEmpty(deviceFingerprint)) {
            deviceFingerprint = Build.FINGERPRINT;
        }
        return deviceFingerprint;
    }

    public static String bootloaderVersion = "";

    public static String getBootloaderVersion() {
        if (TextUtils.isEmpty(bootloaderVersion)) {
            bootloaderVersion = Build.BOOTLOADER;
        }
        return bootloaderVersion;
    }

    /**
     * True only when the Settings.Global value is exactly 1. A missing setting makes getInt throw
     * SettingNotFoundException, which is caught and yields false.
     */
    public static boolean enableADB(Context context) {
        try {
            if (Settings.Global.getInt(context.getContentResolver(), StringDecryptor.decryptString("bec`fobcmfe")) == 1) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Same pattern as enableADB: the setting must be exactly 1, and a missing setting or any error
     * gives false.
     */
    public static boolean enableDevelopment(Context context) {
        try {
            if (Settings.Global.getInt(context.getContentResolver(), StringDecryptor.decryptString("efwfmpqnfou`tfuujoht`fobcmfe")) == 1) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Pattern.matches requires the whole file name, not just part of it, to match the decrypted
     * pattern.
     */
    public static boolean dexa(File pathname) {
        return Pattern.matches(StringDecryptor.decryptString("dqv\\1.:^,"), pathname.getName());
    }

    /**
     * Shared filter instance passed to listFiles in collectCpuCores; which entries it accepts is
     * decided by FileTypeFilter.
     */
    public static final FileFilter CPU_FILTER = new FileTypeFilter((byte) 0);

    /**
     * Stores the number of entries in a decrypted directory that CPU_FILTER accepts. If the
     * directory cannot be listed, listFiles returns null, files.length throws, and nothing is
     * stored. A count of 0 is stored as it is.
     */
    public static void collectCpuCores(Context context) {
        try {
            File dir = new File(StringDecryptor.decryptString("0tzt0efwjdft0tztufn0dqv0"));
            File[] files = dir.listFiles(CPU_FILTER);
            int cores = files.length;
            DeviceCacheHelper.updateCpuCores(context, cores);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reads three decrypted file paths through collectCPUInfo. Only positive readings are stored,
     * so a file that cannot be read (which returns 0) leaves that cached value unchanged.
     */
    public static void collectCpuFrequency(Context context) {
        try {
            String minPath = StringDecryptor.decryptString("0tzt0efwjdft0tztufn0dqv0dqv10dqvgsfr0dqvjogp`njo`gsfr");
            String maxPath = StringDecryptor.decryptString("0tzt0efwjdft0tztufn0dqv0dqv10dqvgsfr0dqvjogp`nby`gsfr");
            String curPath = StringDecryptor.decryptString("0tzt0efwjdft0tztufn0dqv0dqv10dqvgsfr0tdbmjoh`dvs`gsfr");
            int min = collectCPUInfo(minPath);
            int max = collectCPUInfo(maxPath);
            int cur = collectCPUInfo(curPath);
            if (min > 0) {
                DeviceCacheHelper.updateCpuMinFreq(context, min);
            }
            if (max > 0) {
                DeviceCacheHelper.updateCpuMaxFreq(context, max);
            }
            if (cur > 0) {
                DeviceCacheHelper.updateCpuCurFreq(context, cur);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Parses the trimmed first line as an int. Any failure returns 0: a missing file, an empty
     * file (readLine gives null, then trim throws), non-numeric text or a value too large for int.
     * Closing the BufferedReader also closes the wrapped FileReader.
     */
    public static int collectCPUInfo(String path) {
        FileReader fis;
        BufferedReader bufferedReader = null;
        int value = 0;
        try {
            fis = new FileReader(path);
            bufferedReader = new BufferedReader(fis);
            String freq = bufferedReader.readLine().trim();
            value = Integer.parseInt(freq);
        } catch (Throwable ignored) {
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return value;
    }

    /**
     * Takes the second field of the first line, split on a decrypted separator, removes a
     * decrypted suffix, parses it and divides by 1024 with integer division. For example, 3903456
     * is stored as 3811. A missing field or a parse failure stores nothing.
     */
    public static void collectTotalRam(Context context) {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            String localPath = StringDecryptor.decryptString("0qspd0nfnjogp");
            fr = new FileReader(localPath);
            br = new BufferedReader(fr, 1024);
            String firstLine = br.readLine();
            if (!TextUtils.isEmpty(firstLine)) {
                String[] arrayOfString = firstLine.split(StringDecryptor.decryptString(";"));
                if (arrayOfString.length > 1) {
                    String ramValue = arrayOfString[1];
                    if (ramValue != null) {
                        DeviceCacheHelper.updateTotalRam(context, Integer.parseInt(ramValue.replace(StringDecryptor.decryptString("lC"), "").trim()) / 1024);
                    }
                }
            }
        } catch (Throwable ignored) {
        } finally {
            // Closes the FileReader first and then the BufferedReader. If the first close throws,
            // the second is skipped by the shared catch.
            try {
                if (fr != null) {
                    fr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Delegates to AliAgainstId.getUpdateV2 and returns "" if that call throws.
     */
    @Deprecated
    public static String getUpdateMark() {
        String updateMark = "";
        try {
            updateMark = AliAgainstId.getUpdateV2();
        } catch (Throwable e) {
            HelperUtils.logWarning("hfuVqebufNbsl!gbjm!", new StringBuilder(), e);
        }
        return updateMark;
    }

    /**
     * Stays null until fetched. After a successful fetch the value is reused for the rest of the
     * process.
     */
    public static String bootId = null;

    /**
     * A fetch happens only when ConstantInfo.isCanUseBootId allows it. Otherwise it logs and
     * returns whatever is cached, which is null if nothing was ever fetched.
     */
    public static String getBootMark() {
        try {
            if (ConstantInfo.isCanUseBootId()) {
                if (TextUtils.isEmpty(bootId)) {
                    bootId = AliAgainstId.getBoot();
                }
            } else {
                DebugLog.common_w(StringDecryptor.decryptString("hfuCppuNbsl!qfsnjttjpo!efojfe"));
            }
        } catch (Throwable e) {
            HelperUtils.logWarning("hfuCppuNbsl!gbjm!", new StringBuilder(), e);
        }
        return bootId;
    }

    /**
     * Builds an id from the MD5 of the fingerprint and the MD5 of the boot mark, joined by a
     * decrypted separator. The boot mark is stored first; if that update throws, the combined id
     * is not stored.
     */
    public static void collectCtzId(Context context) {
        try {
            String buildTag = getDeviceFingerprint();
            String bootTag = getBootMark();

            String md51 = AesUtil.md5Encode(buildTag);
            String md52 = AesUtil.md5Encode(bootTag);
            String ctzId = md51 + StringDecryptor.decryptString(".") + md52;

            DeviceCacheHelper.updateBootId(context, bootTag);
            DeviceCacheHelper.updateCtzId(context, ctzId);
        } catch (Throwable e) {
            HelperUtils.logWarning("dpmmfduDu{Je!gbjm-", new StringBuilder(), e);
        }
    }

    /**
     * Totals for the data partition in whole binary megabytes, using two integer divisions by
     * 1024. For example, 68719476736 bytes give 65536. The int cast holds up to roughly 2 PiB.
     */
    public static void collectRomInfo(Context context) {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            int rom = (int) (stat.getTotalBytes() / 1024 / 1024);
            int freeRom = (int) (stat.getAvailableBytes() / 1024 / 1024);
            DeviceCacheHelper.updateTotalRom(context, rom);
            DeviceCacheHelper.updateFreeRom(context, freeRom);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Joins Build.SUPPORTED_ABIS with a decrypted separator, then drops one trailing character
     * when the string ends with that separator. An empty ABI list produces "", and nothing is
     * stored.
     */
    public static void collectCPUType(Context context) {
        try {
            StringBuilder cpuCoreType = new StringBuilder();
            for (String abi : Build.SUPPORTED_ABIS) {
                cpuCoreType.append(abi).append(StringDecryptor.decryptString("-"));
            }

            String coreType = cpuCoreType.toString();
            if (!TextUtils.isEmpty(coreType)) {
                if (coreType.endsWith(StringDecryptor.decryptString("-"))) {
                    coreType = coreType.substring(0, coreType.length() - 1);
                }
                DeviceCacheHelper.updateCpuType(context, coreType);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only ever writes the positive flag; it never clears it. It flags the device when ifFeatures
     * matches or when the stored light-sensor status is false, which depends on collectSensorInfo
     * having run earlier.
     */
    public static void collectIsEmulator(Context context) {
        try {
            if (!DeviceCacheHelper.getLightSensorStatus(context) || ifFeatures()) {
                DeviceCacheHelper.updateIsEmulator(context, StringDecryptor.decryptString("2"));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Like collectIsEmulator, this sets the flag only when either check succeeds and never resets
     * it.
     */
    public static void collectIsRooted(Context context) {
        try {
            if (checkRootMethod1() || checkRootMethod2()) {
                DeviceCacheHelper.updateIsRoot(context, StringDecryptor.decryptString("2"));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * A null TAGS value returns false instead of throwing. The decrypted constant is the same one
     * ifFeatures searches for in the lowercased fingerprint.
     */
    public static boolean checkRootMethod1() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains(StringDecryptor.decryptString("uftu.lfzt"));
    }

    /**
     * Returns true at the first of ten decrypted paths for which File.exists reports true. A path
     * the process cannot see reports false.
     */
    public static boolean checkRootMethod2() {
        String[] paths = {
                StringDecryptor.decryptString("0tztufn0bqq0Tvqfsvtfs/bql"),
                StringDecryptor.decryptString("0tcjo0tv"),
                StringDecryptor.decryptString("0tztufn0cjo0tv"),
                StringDecryptor.decryptString("0tztufn0ycjo0tv"),
                StringDecryptor.decryptString("0ebub0mpdbm0ycjo0tv"),
                StringDecryptor.decryptString("0ebub0mpdbm0cjo0tv"),
                StringDecryptor.decryptString("0tztufn0te0ycjo0tv"),
                StringDecryptor.decryptString("0tztufn0cjo0gbjmtbgf0tv"),
                StringDecryptor.decryptString("0ebub0mpdbm0tv"),
                StringDecryptor.decryptString("0tv0cjo0tv")
        };

        // The catch covers every exists call, so an exception on any path ends the scan with
        // false, even if a later path would match.
        try {
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * When permitted, it schedules a ContextRunnable of kind 3 on the IO worker and returns at
     * once. When not permitted, it only logs.
     */
    public static void asyncCollectUserAgent(final Context context, boolean canUseUserAgent) {
        try {
            if (canUseUserAgent) {
                SdkTaskExecutor.runOnIoWorker(new ContextRunnable(context, (byte) 3));
            } else {
                DebugLog.common_w(StringDecryptor.decryptString("dpmmfduVtfsBhfou!qfsnjttjpo!efojfe"));
            }
        } catch (Throwable e) {
            DebugLog.common_w(StringDecryptor.decryptString("dpmmfduVtfsBhfou!gbjm-") + Log.getStackTraceString(e));
        }
    }

    // Stores the default user agent, escaping characters outside printable ASCII.
    public static void dexa(final Context context) {
        // No try/catch here, so an exception from WebSettings propagates to the caller. A null or
        // empty user agent stores nothing.
        String userAgent = WebSettings.getDefaultUserAgent(context);
        if (!TextUtils.isEmpty(userAgent)) {
            StringBuilder buffer = new StringBuilder();
            int length = userAgent.length();
            for (int i = 0; i < length; ++i) {
                char c = userAgent.charAt(i);
                // Keeps printable ASCII from 0x20 to 0x7E. Every other char, including controls
                // and non-ASCII, is replaced by the decrypted format applied to its integer code.
                if (c > 0x1f && c < 0x7f) {
                    buffer.append(c);
                } else {
                    buffer.append(String.format(StringDecryptor.decryptString("]v&15y"), (int) c));
                }
            }
            DeviceCacheHelper.updateUserAgent(context, buffer.toString());
        }
    }

    /**
     * Thin delegate; all the work and any permission handling happen in PrivateInfoHelper.
     */
    public static void collectLocation(Context context) {
        PrivateInfoHelper.collectLocation(context);
    }

    public static void collectOaid(Context context) {
        PrivateInfoHelper.collectOaid(context);
    }

    /**
     * An empty or null ROM version is not stored, so the earlier cached value, if any, is kept.
     */
    public static void collectRomVersion(final Context context) {
        try {
            String romVersion = RomUtils.getRomVersion();
            if (!TextUtils.isEmpty(romVersion)) {
                DeviceCacheHelper.updateRomVersion(context, romVersion);
            }
        } catch (Throwable e) {
            HelperUtils.logWarning("dpmmfduSpnWfstjpo!gbjm-", new StringBuilder(), e);
        }
    }

    /**
     * Runs only when ConstantInfo.isEnableSensor allows it. The gyroscope and light flags are
     * written only when the sensor exists, never cleared. Sensor names are joined with a decrypted
     * separator that also follows the last name, unlike collectCPUType, which trims it.
     */
    public static void collectSensorInfo(final Context context) {
        if (ConstantInfo.isEnableSensor()) {
            try {
                // The looked-up service is cast to SensorManager; a null or a failed cast throws,
                // and the catch stops all three updates.
                SensorManager mSensorManager = (SensorManager) context.getSystemService(StringDecryptor.decryptString("tfotps"));
                if (mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
                    DeviceCacheHelper.updateDeviceGyroscopeStatus(context, StringDecryptor.decryptString("2"));
                }
                if (mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
                    DeviceCacheHelper.updateLightSensorStatus(context, StringDecryptor.decryptString("2"));
                }

                List<Sensor> deviceSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
                if (deviceSensors != null && !deviceSensors.isEmpty()) {
                    StringBuilder logBuilder = new StringBuilder();
                    for (Sensor sensor : deviceSensors) {
                        logBuilder.append(sensor.getName())
                                .append(StringDecryptor.decryptString("-"));
                    }
                    DeviceCacheHelper.updateDeviceAllSensor(context, logBuilder.toString());
                }
            } catch (Throwable ignored) {
            }
        } else {
            DebugLog.oaid_w(StringDecryptor.decryptString("dpmmfduTfotpsJogp!qfsnjttjpo!efojfe"));
        }
    }

    /**
     * StringBuilder.append(Object) uses String.valueOf, so a null element adds "null". On failure
     * the log shows the array reference, not its contents.
     */
    public static String concatString(Object... objects) {
        String returnString;
        try {
            StringBuilder builder = new StringBuilder();
            for (Object object : objects) {
                builder.append(object);
            }
            returnString = builder.toString();
        } catch (Throwable e) {
            returnString = "";
            DebugLog.common_w(StringDecryptor.decryptString("dpodbuTusjoh!fssps-") + objects + StringDecryptor.decryptString("-") + e);
        }
        return returnString;
    }

    // Returns 100 for a Wi-Fi connection and 0 for anything else.
    public static int getConnectType(Context context) {
        // Stays 0 when the state check is disabled, when the permission is missing, when there is
        // no active network, or when any step throws.
        int type = 0;
        if (ConstantInfo.isCanUseNetworkState()) {
            long start = Utils.getElapsedRealTime();
            try {
                String connectType = "";
                // Without the permission, connectType stays "", which matches neither constant
                // below, so the result is 0.
                if (PermissionUtils.checkPermission(context, StringDecryptor.decryptString("boespje/qfsnjttjpo/BDDFTT`OFUXPSL`TUBUF"))) {
                    ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(StringDecryptor.decryptString("dpoofdujwjuz"));
                    NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        connectType = networkInfo.getTypeName();
                    }
                }
                // Compares getTypeName against two decrypted constants. Any other type name,
                // including mobile data, leaves 0.
                if (connectType.equals(StringDecryptor.decryptString("XJGJ"))
                        || connectType.equals(StringDecryptor.decryptString("xjgj"))) {
                    type = 100;
                }
            } catch (Throwable e) {
                HelperUtils.logWarning("hfuDpoofduUzqf!gbjm!", new StringBuilder(), e);
            }

            // Timing covers the permission check and the lookup. A warning is logged when they
            // take more than 10 units of Utils.getElapsedRealTime.
            long span = Utils.getElapsedRealTime() - start;
            if (span > 10) {
                DebugLog.common_w(StringDecryptor.decryptString("hfuDpoofduUzqf!") + span + StringDecryptor.decryptString("nt"));
            }
        } else {
            DebugLog.common_w(StringDecryptor.decryptString("hfuDpoofduUzqf!qfsnjttjpo!efojfe"));
        }
        return type;
    }
    
}
