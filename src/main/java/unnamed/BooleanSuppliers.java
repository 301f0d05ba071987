/*
 * Holds two shared Supplier2 constants, one always returning true and one always returning false.
 */
package unnamed;

public class BooleanSuppliers {
    /**
     * Callers reuse this single instance; get autoboxes the literal to a Boolean.
     */
    public static final Supplier2 TRUE_SUPPLIER = new Supplier2() {
        @Override
        public Boolean get() {
            return true;
        }
    };
    public static final Supplier2 FALSE_SUPPLIER = new Supplier2() {
        @Override
        public Boolean get() {
            return false;
        }
    };

    static {
        new Supplier2() {
            @Override
            public String get() {
                return "";
            }
        };
    }
}
