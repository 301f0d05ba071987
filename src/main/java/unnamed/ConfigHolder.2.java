/*
 * Holds a ConstantSupplier built from Boolean.FALSE. Instances can only be made through the
 * private constructor, which requires a ConstructorToken.
 */
package unnamed;

public class ConfigHolder {
    public final ConstantSupplier config;

    public static final class ConstructorToken {
    }

    private ConfigHolder(ConstructorToken constructorToken) {
        Boolean initial = Boolean.FALSE;
        SupplierMarker marker = BooleanSuppliers.TRUE_SUPPLIER;
        config = new ConstantSupplier(initial);
    }
}
