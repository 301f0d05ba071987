/*
 * Receives a single boolean result from an asynchronous operation.
 */
package app.media2;

public interface BooleanCallback {

	void onResult(boolean result);
}
