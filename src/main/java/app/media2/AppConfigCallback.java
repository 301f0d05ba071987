/*
 * Receives the encrypted reply to the app-config POST that AppConfigManager.requestAppConfig
 * sends, and routes it. A failure is logged, passed to the listener and reported with code 200006.
 * A success goes to handleAppConfigResponse, and it is moved onto the thread pool through
 * AppConfigTask when the callback runs on the UI thread.
 */
package app.media2;

import android.content.Context;

import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.ReportUtils;
import com.talnobex.common.utils.ThreadUtils;
import com.talnobex.okhttp.callback.ByteCallback;
import com.talnobex.okhttp.model.Response;
import unnamed.StringDecoder;

public class AppConfigCallback extends ByteCallback
{
	public final AppConfigManager manager;
	public final AppConfigManager.Listener listener;
	public final Context context;

	public AppConfigCallback(AppConfigManager manager, Context context, AppConfigManager.Listener listener)
	{
		this.manager = manager;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onError(Response<byte[]> response)
	{
		super.onError(response);

		String errmsg = "";
		// errmsg stays empty when there is no response or no exception, so the message then
		// carries only its decoded prefix.
		if (response != null && response.getException() != null)
		{
			errmsg = response.code() + StringDecoder.decode("-") + response.getException();
		}

		String msg = StringDecoder.decode("gfudi!bqq!dpogjh!poFssps-") + errmsg;
		DebugLog.common_e(msg);
		if (listener != null)
		{
			listener.onFailed(msg);
		}

		ReportUtils.exReport(context, 200006, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6972\u9d66"), msg);
	}

	@Override
	public void onSuccess(Response<byte[]> response)
	{
		String mt = StringDecoder.decode("gfudiBqqDpogjh.poTvddftt");
		// Decrypting and parsing in handleAppConfigResponse is kept off the UI thread; on any
		// other thread the response is handled inline.
		if (ThreadUtils.isUIThread(mt))
		{
			ThreadUtils.runOnThreadPool(new AppConfigTask(this, response));
		}
		else
		{
			manager.handleAppConfigResponse(context, response, listener);
		}
	}
}
