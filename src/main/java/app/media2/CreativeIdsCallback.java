/*
 * Receives the text body of the creative-ID download started by AppConfigManager.fetchCreativeIds,
 * and carries the manager, context and URL that handling needs. On error it logs and reloads the
 * stored list. On success it calls handleCreativeIds, moving onto the thread pool through
 * CreativeIdsTask when on the UI thread.
 */
package app.media2;

import android.content.Context;

import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.ThreadUtils;
import com.talnobex.okhttp.callback.StringCallback;
import com.talnobex.okhttp.model.Response;
import unnamed.StringDecoder;

public class CreativeIdsCallback extends StringCallback
{
	public final AppConfigManager manager;
	public final Context context;
	public final String creativeIdsUrl;

	public CreativeIdsCallback(AppConfigManager manager, Context context, String creativeIdsUrl)
	{
		this.manager = manager;
		this.context = context;
		this.creativeIdsUrl = creativeIdsUrl;
	}

	@Override
	public void onError(Response<String> response)
	{
		super.onError(response);
		// errmsg stays null when there is no exception, and the concatenation below then prints
		// "null".
		String errmsg = null;
		if (response != null && response.getException() != null)
		{
			errmsg = response.code() + StringDecoder.decode("-") + response.message() + StringDecoder.decode("-") + response.getException();
		}

		DebugLog.common_w(StringDecoder.decode("g.s.cm.m.g.?") + errmsg);

		// The URL is not saved on error, so a later config response with the same URL downloads
		// again.
		AppConfigManager.reloadFilterList(manager, context);
	}

	@Override
	public void onSuccess(Response<String> response)
	{
		String mt = StringDecoder.decode("gfudiBeCmbdlMjtuDpogjh.poTvddftt");
		if (ThreadUtils.isUIThread(mt))
		{
			ThreadUtils.runOnThreadPool(new CreativeIdsTask(this, response));
		}
		else
		{
			manager.handleCreativeIds(context, response, creativeIdsUrl);
		}
	}
}
