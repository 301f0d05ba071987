/*
 * Returns whatever DeviceInfoHelper derives from the shared app context, ignoring all three
 * collect arguments.
 */
package app.device.probe;

final class DeviceIdProvider
    extends Probes.Probe {
  public DeviceIdProvider() {
  }

  @Override
  public final Object collect(long l, String str,
                              Object obj) throws Throwable {
    return DeviceInfoHelper.getInfo(AppContextHolder.getInstance().getContext());
  }
}
