/*
 * Reports which native ABIs the device supports, for use as a NativeLoader.LibraryFactory. It
 * returns Build.SUPPORTED_ABIS when that list is non-empty, and otherwise falls back to the older
 * single-ABI fields.
 */
package app.device.probe;

import android.os.Build;

final class AbiProvider implements NativeLoader.LibraryFactory {

    public AbiProvider() {}

    @Override
    public String[] supportedAbis() {
        if (Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS;
        } else {
            // CPU_ABI2 is added only when it is non-null and non-empty, so the fallback array has
            // one or two entries.
            String abi2 = Build.CPU_ABI2;
            return (abi2 == null || abi2.length() == 0)
                    ? new String[]{Build.CPU_ABI}
                    : new String[]{Build.CPU_ABI, abi2};
        }
    }
}
