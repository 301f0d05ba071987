/*
 * Loads a native library through System.loadLibrary, returning 1 on success and 0 when an
 * Exception is thrown. toString includes the class-loader library path reported by SysUtil.
 */
package unnamed;

import android.os.StrictMode;

import com.facebook.soloader.SysUtil;

public class SystemLibrarySoSource extends ThreadPolicyHandler {

  @Override
  public final String describe() {
    return "SystemLoadWrapperSoSource";
  }

  @Override
  public final int applyPolicy(String soName, int loadFlags, StrictMode.ThreadPolicy oldPolicy) {
    try {
      // Strip the "lib" prefix and ".so" suffix.
      soName = soName.substring(3, soName.length() - 3);
      System.loadLibrary(soName);
      return 1;
    } catch (Exception e) {
      return 0;
    }
  }

  @Override
  public final String toString() {
    return "SystemLoadWrapperSoSource[" + SysUtil.getClassLoaderLdLoadLibrary() + "]";
  }
}
