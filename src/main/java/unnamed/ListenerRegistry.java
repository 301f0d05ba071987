package unnamed;

public interface ListenerRegistry {
  /**
   * Listeners are the producers' handoff runnables (BackgroundThreadHandoffProducer), added and
   * removed as plain Runnables.
   */
  void addListener(Runnable listener);

  void remove(Runnable listener);
}
