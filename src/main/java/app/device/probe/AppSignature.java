/*
 * Reads the first signing certificate of the running app from the package manager and returns its
 * raw bytes. Returns null when the package info carries no signatures.
 */
package app.device.probe;

import android.content.Context;
import android.content.pm.Signature;

final class AppSignature
    extends Probes.Probe {
  public AppSignature() {
  }

  @Override
  public final Object collect(long l, String str,
                              Object obj) throws Throwable {
    Context context =
        AppContextHolder.getInstance()
            .getContext();
    // 64 is PackageManager.GET_SIGNATURES
    Signature[] signatures =
        context.getPackageManager()
            .getPackageInfo(context.getPackageName(), 64)
            .signatures;
    // A null or empty array yields null rather than an index error.
    if ((signatures != null) &&
        (signatures.length > 0)) {
      return signatures[0].toByteArray();
    }
    return null;
  }
}
