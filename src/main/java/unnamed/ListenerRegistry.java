package unnamed;

public interface ListenerRegistry {
  /**
   * Listeners are added as producers but removed as plain Runnables.
   */
  void addListener(BackgroundThreadHandoffProducer listener);

  void remove(Runnable listener);
}
