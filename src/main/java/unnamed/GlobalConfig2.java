/*
 * Static fields hold process-wide settings that any caller can read or overwrite, with defaults
 * such as a timeout of 2000.
 */
package unnamed;

public class GlobalConfig2 {
    public static boolean isEnabled = false;
    public static boolean isEnabledDefault = true;
    public static long timeoutMillis = 2000;
    public static String token;
    public static String userId = "";
    public static String gender = "M";
    public static boolean isLoggedIn;
    public static boolean isDebug = false;
    public static boolean isVisible;
}
