package app.media2;

/**
 * Callback that receives the lifecycle listener whose state changed.
 */
public interface LifecycleStateListener {
  void onStateChanged(LifecycleListener lifecycleListener);
}
