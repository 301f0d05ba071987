/*
 * Reports Boolean false whatever its arguments are; no device state is read.
 */
package app.device.probe;

final class DisabledFlag
    extends Probes.Probe {
  public DisabledFlag() {
  }

  @Override
  public final Object collect(long l, String str,
                              Object obj) throws Throwable {
    return Boolean.valueOf(false);
  }
}
