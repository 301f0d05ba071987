package unnamed;

/**
 * The host StoryScrollReadNextPageListener is built with; ProviderHolder implements it and carries
 * the page binder the listener reads.
 */
public interface Provider2 {
}
