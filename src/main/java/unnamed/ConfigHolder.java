/*
 * Holds one config field, set to ConfigValue.DEFAULT in every instance.
 */
package unnamed;

public final class ConfigHolder {
    public final ConfigValue config = ConfigValue.DEFAULT;
}
