/*
 * Provides the single built-in default app theme. Its image ids are chosen once, when the class
 * loads, by comparing DomainConfig's API domain with one specific host, so a later domain change
 * does not alter them.
 */
package app.nav.style;

import java.util.Arrays;

import unnamed.DomainConfig;
import app.theme.ThemeItem;

public class ThemeDefaults extends ThemeItem {
    public static final String[] primaryKeys = new String[]{"udVZkyCVvLXs3vww5T0zkg", "ABvdrnYUigp0UPZV498VrQ", "n5jdIL39Enw33Tol5zD_0A"};
    public static final String[] backupKeys = new String[]{"xJIxpQM6RCoMvocGYIuEdA", "5hpDxyWcqcOeKtquURDk_A", "GMslwL3ZmLfkPEb7oiHPNw"};
    /**
     * Declared after both key arrays so that they are set before the constructor wraps one of them
     * with Arrays.asList.
     */
    public static final ThemeDefaults instance = new ThemeDefaults();

    public static ThemeDefaults getInstance() {
        return instance;
    }

    private ThemeDefaults() {
        uuid = "default";
        type = "app_theme";

        if ("main-host.example".equals(DomainConfig.getApiDomain())) {
            imageUuid = "U20YiopS53kqSpllgC3SmQ";
            landscapeThumbImageUuid = "ctEWolG4ekKahs_ExGLe2w";
            screenshotImageUuids = Arrays.asList(primaryKeys);
        } else {
            imageUuid = "U58BCEq5f_tXn-3m8YAMNA";
            landscapeThumbImageUuid = "0s4FA0-l4CRUTulfgrrg4g";
            screenshotImageUuids = Arrays.asList(backupKeys);
        }
    }
}
