/*
 * Reads a double through a class and method whose names are decoded at run time, building that
 * class with the app context. Returns the value truncated to an integer string. Any reflection
 * failure is swallowed, so the result falls back to "0".
 */
package app.device.probe;

import unnamed.StringDecoder;
import android.content.Context;

import java.lang.reflect.Method;

final class BatteryLevelProbe
    extends Probes.Probe {
  @Override
  public final Object collect(long l,
                              String str,
                              Object obj) throws Throwable {
    Context context =
        AppContextHolder.getInstance().getContext();
    double batteryLevel = 0;
    try {
      // Builds the reflected class with the context and reads one double value from it
      Class profileClass = Class.forName(
          new String(
          StringDecoder.decode(
          (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                    new byte[] { }))));
      Object powerProfile = profileClass.getConstructor(new Class[] { Context.class }).
          newInstance(context);
      Method powerMethod =
          profileClass.getDeclaredMethod(new String(
          StringDecoder.decode((String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
          new byte[] { }))), new Class[] { String.class });
      powerMethod.setAccessible(true);
      // The decoded string is the only argument to the reflected method, and its boxed Double
      // result is unboxed. A return of any other type throws, and the catch below absorbs it.
      batteryLevel = ((Double)powerMethod.invoke(
          powerProfile, new Object[] {
          new String(StringDecoder.decode((String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
              new byte[] { })))})).doubleValue();
    }
    catch (Throwable e) {}

    // The cast truncates toward zero, so 3000.9 becomes "3000".
    return Integer.toString((int)batteryLevel);
  }

  public BatteryLevelProbe() {
  }
}
