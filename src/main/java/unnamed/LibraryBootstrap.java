/*
 * Loading this class creates one ObserverRegistry in its static initializer.
 */
package unnamed;

public abstract class LibraryBootstrap {

    static {
        new ObserverRegistry();
    }

}
