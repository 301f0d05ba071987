/*
 * Builds one shortcut entry for this app and passes it to ShortcutInstaller, returning its result.
 * Without a scan config, the entry holds just the package and shortcut names. With one, it also
 * carries the config's target package, token, type, flash and picture settings.
 */
package shortcut;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import launcher.ShortcutInstaller;
import scan.ScanConfig;
import scan.ShortcutEntry;

public class ShortcutHelper {
    public static boolean addShortcut(Context context, String shortcutName, ScanConfig scanConfig) {
        String packageName = context.getPackageName();

        List<ShortcutEntry> list = new ArrayList<>();
        if (scanConfig == null) {
            list.add(new ShortcutEntry(packageName, shortcutName));
        } else {
            String token = scanConfig.getToken();
            int type = scanConfig.getType();
            boolean flash = scanConfig.isFlash();
            boolean showPicture = scanConfig.isShowPicture();
            list.add(new ShortcutEntry(scanConfig.getTargetPackage(), packageName, token, type, shortcutName, null, flash, showPicture));
        }

        return ShortcutInstaller.addShortcuts(context, list);
    }
}
