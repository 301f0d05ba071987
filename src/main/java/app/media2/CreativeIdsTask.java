/*
 * Runnable that moves a creative-ID response onto the thread pool, then calls handleCreativeIds
 * with the callback's context and URL.
 */
package app.media2;

import com.talnobex.okhttp.model.Response;

public class CreativeIdsTask implements Runnable
{
	public final CreativeIdsCallback callback;
	public final Response response;

	public CreativeIdsTask(CreativeIdsCallback callback, Response response)
	{
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run()
	{
		callback.manager.handleCreativeIds(callback.context, response, callback.creativeIdsUrl);
	}
}
