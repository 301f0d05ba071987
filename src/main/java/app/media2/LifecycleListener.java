/*
 * Receives start, stop and release lifecycle callbacks.
 */
package app.media2;

public interface LifecycleListener {
     void start();

      void stop();

     void release();
}
