/*
 * Reports whether the device currently has a connected network, returning false on any failure.
 */
package app.device.probe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkConnectedProbe extends Probes.Handler {

    public NetworkConnectedProbe() {}
    
    @Override
        public Object handle(long num, String name, Object param) throws Throwable {
            boolean result = false;
            Context ctx = AppContextHolder.getInstance().getContext();
            // A null context skips the lookup, so the result stays false.
            if (ctx != null) {
                try {
                    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(
                    (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}));
                    // getDeclaredMethod only finds methods declared on the runtime class itself,
                    // so a method inherited from a superclass throws and the catch below yields
                    // false.
                    java.lang.reflect.Method getInfoMethod = cm.getClass().
                    getDeclaredMethod(
                    (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}), 
                    null
                    );
                    getInfoMethod.setAccessible(true);
                    NetworkInfo netInfo = (NetworkInfo) getInfoMethod.invoke(cm, null);
                    // No network info at all also yields false.
                    if (netInfo != null) {
                        java.lang.reflect.Method infoMethod = netInfo.getClass().getDeclaredMethod(
                        (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}), 
                        null
                        );
                        infoMethod.setAccessible(true);
                        // The reflected result is unboxed into result; any throwable, including a
                        // null return, is swallowed and leaves result false.
                        result = (Boolean) infoMethod.invoke(netInfo, null);
                    }
                } catch (Throwable tb) {}
            }
            return result;
        }
}
