package unnamed;

// Holds the binder it was created with.
public final class ProviderHolder implements Provider2 {
    /**
     * Only stored; this class adds no behaviour of its own.
     */
    public final StoryPageBinder provider;

    public ProviderHolder(StoryPageBinder provider) {
        this.provider = provider;
    }

    /** The binder under the name StoryScrollReadNextPageListener reads (controller). */
    public StoryPageBinder getController() {
        return provider;
    }
}
