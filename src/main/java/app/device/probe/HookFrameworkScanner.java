/*
 * Builds nineteen marker strings decoded at run time, obtains a string array from a reflected
 * static no-argument method, and reports which markers occur inside any entry of that array. Each
 * entry is lower-cased before matching but the markers are not, so a marker containing capitals
 * never matches. The result is the toString of a HashSet, so its order is unspecified. If the
 * reflection fails or the method returns null, the result is the string of an empty set.
 */
package app.device.probe;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

final class HookFrameworkScanner
    extends Probes.Probe {
  public HookFrameworkScanner() {
  }

  @Override
  public final Object collect(long l, String str,
                              Object obj) throws Throwable {
    // The matching loop walks targetSignatures.length, so adding a marker means growing this array
    // as well as filling the new slot.
    String[] targetSignatures = new String[19];
    targetSignatures[0] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[1] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[2] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[3] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[4] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[5] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[6] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[7] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[8] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[9] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[10] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[11] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[12] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[13] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[14] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[15] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[16] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[17] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    targetSignatures[18] =
        (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                  new byte[] {});
    // A set, so a marker found in several entries is reported once.
    Set detected = new HashSet();
    try {
      // Fetches a string list through a reflected static method
      Method getClass = Class.forName(
          (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                    new byte[] {}))
          .getDeclaredMethod((String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L,
          "",
          new byte[] {}),
          (Class[])null);
      getClass.setAccessible(true);
      // The null receiver and null argument list fit only a static method with no parameters. A
      // return value that is not a String[] throws ClassCastException, which the catch absorbs.
      String[] libs = (String[])getClass.invoke(null, (Object[])null);
      if (libs != null) {
        String[] items = libs;
        int length = items.length;
        for (int item = 0; item < length; item++) {
          String lib = items[item];
          // Records every signature contained in the lower-cased entry
          for (int sig = 0; sig < targetSignatures.length; sig++) {
            String keySignature = targetSignatures[sig];
            // A null entry throws NullPointerException here, ending the whole scan in the catch
            // and returning only the markers found so far.
            if (lib.toLowerCase()
                .contains(keySignature)) {
              detected.add(keySignature);
            }
          }
        }
      }
    }
    catch (Exception e) {}
    // A set holding two markers prints as both inside square brackets, separated by a comma and a
    // space.
    return detected.toString();
  }
}
