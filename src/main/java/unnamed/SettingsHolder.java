/*
 * Mutable holder for a single UserAccountBean, which is null until assigned.
 */
package unnamed;

public final class SettingsHolder {
    public UserAccountBean settings;
}
