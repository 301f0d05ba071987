/*
 * Runnable that carries an AppConfigCallback and its response onto the thread pool, then passes
 * them, with the callback's context and listener, to handleAppConfigResponse.
 */
package app.media2;

import com.talnobex.okhttp.model.Response;

public class AppConfigTask implements Runnable
{
	public final AppConfigCallback callback;
	public final Response response;

	public AppConfigTask(AppConfigCallback callback, Response response)
	{
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run()
	{
		callback.manager.handleAppConfigResponse(callback.context, response, callback.listener);
	}
}
