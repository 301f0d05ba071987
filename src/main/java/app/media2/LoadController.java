/*
 * Lifecycle control for a load: start, stop, pause, resume and state queries.
 */
package app.media2;

public interface LoadController
{
	void start();

	void stop();

	void pause();

	void resume();

	boolean isStarted();

	boolean isPaused();

	boolean isReleased();

	boolean isCancelled();
}
