/*
 * Holds the protobuf ExtensionRegistry class when it is on the classpath, and null when it is
 * absent.
 */
package unnamed;

public abstract class ExtensionRegistryHolder {

    public static final Class extensionRegistryClass;

    static {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.google.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException unused) {
        }
        extensionRegistryClass = cls;
    }
}
