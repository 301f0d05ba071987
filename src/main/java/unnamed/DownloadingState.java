/*
 * Singleton ResultState whose toString is "Downloading". equals accepts any DownloadingState, and
 * hashCode returns one fixed constant, which keeps the two consistent.
 */
package unnamed;

public final class DownloadingState implements ResultState {

    public static final DownloadingState INSTANCE = new DownloadingState();

    /**
     * The private constructor means INSTANCE is the only instance that outside code can obtain.
     */
    private DownloadingState() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof DownloadingState;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 764280322;
    }

    @Override
    public final String toString() {
        return "Downloading";
    }
}
