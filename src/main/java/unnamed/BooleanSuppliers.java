package unnamed;

/**
 * Shared fixed suppliers, so callers can reuse one instance instead of making new ones.
 */
public class BooleanSuppliers {
    public static final ValueProvider TRUE_SUPPLIER = new ValueProvider() {
        @Override
        public Boolean get() {
            return true;
        }
    };
    public static final ValueProvider FALSE_SUPPLIER = new ValueProvider() {
        @Override
        public Boolean get() {
            return false;
        }
    };

    static {
        // This supplier is created and dropped right away; no field keeps it.
        new ValueProvider() {
            @Override
            public String get() {
                return "";
            }
        };
    }
}
