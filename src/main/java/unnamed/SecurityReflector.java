package unnamed;

import java.lang.reflect.Method;

/**
 * The device-security SDK that face verification reaches by reflection (its class, instance and
 * hook method). That SDK is not in this build, and nothing loads it, so all three stay null and the
 * callers skip the device token and the hook.
 */
public final class SecurityReflector {
    public static Class securityClass;
    public static Object securityInstance;
    public static Method securityMethod;

    private SecurityReflector() {
    }

    /**
     * Asks the device-security SDK, under its code, to set up the class, instance and hook above.
     * That SDK is not in this build, so nothing is set up and they stay null.
     */
    public static void invokeGuard(int code, Object[] args) {
    }
}
