/*
 * Notified when loading starts for a key and when that key's resource is ready.
 */
package app.media2;

public interface ResourceListener
{
	void onLoadStarted(LoadRequest loadRequest, Key key);
	void onResourceReady(Key key, ResourceValue<?> resource);
}
