/*
 * Keeps one eagerly built instance; the private constructor blocks any other instances.
 */
package com.velvoto.crucio.feature.appupdate;

public final class AppUpdateHelper {
    public static final AppUpdateHelper instance = new AppUpdateHelper();

    private AppUpdateHelper() {
    }
}
