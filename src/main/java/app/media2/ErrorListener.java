/*
 * Receives either an error code with a description or a plain message.
 */
package app.media2;

public interface ErrorListener
{
	void onError(int code, String description);
	void onMessage(String message);
}
