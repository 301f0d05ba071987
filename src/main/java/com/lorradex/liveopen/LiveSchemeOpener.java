/*
 * Opens a live item's deep-link scheme as a view intent in a new task, after a 50 ms delay on a
 * shared handler. It reports an event before the launch, then a success or failure event from the
 * launch callback. On success it also dispatches an event through EventDispatcher. The scheme set
 * with setScheme is attached to each report and dispatch.
 */
package com.lorradex.liveopen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorradex.adinfo.LiveModelApi;
import unnamed.AdSdkInfo;
import com.lorradex.handler.HandlerHolder;
import com.lorradex.meta.Metadata2;
import com.lorradex.params.EventParamBuilder;
import com.lorradex.stats2.EventDispatcher;
import unnamed.StatisticsReporter;
import com.lorradex.util.IntentLauncher;

import java.util.HashMap;
import java.util.Map;

@Metadata2({0, 1, 753, 17})
public class LiveSchemeOpener {

	public String scheme = "";

	public LiveSchemeOpener() {
	}

	public void open (final Context context, final Map<String, Object> config, final LiveModelApi liveModel) {
		// Nothing is posted when the model, its deep-link info or its scheme is missing, so no
		// event is reported either.
		if (liveModel == null || liveModel.getDeepLinkInfo() == null) {
			return;
		}
		final String schemeUrl = liveModel.getDeepLinkInfo().getScheme();
		if (TextUtils.isEmpty(schemeUrl)) {
			return;
		}

		HandlerHolder.getHandler().postDelayed(new Runnable() {
			@Override
			public void run () {
				// Any throwable raised while building, reporting or launching is caught and
				// dropped, so the posted task never passes an error to the handler's thread.
				try {
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(schemeUrl));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// stats
					final HashMap<String, Object> custom = new HashMap<>();
					custom.put("source", "LiveDoubleOpenProcessor");
					custom.put("scheme", schemeUrl);
					StatisticsReporter.report(EventParamBuilder.build(liveModel, config), getScheme(LiveSchemeOpener.this), custom, false);

					IntentLauncher.launch(context, intent, new IntentLauncher.LaunchCallback() {
						@Override
						public void onSuccess () {
							StatisticsReporter.report(EventParamBuilder.build(liveModel, config), getScheme(LiveSchemeOpener.this), null, false, true);
							EventDispatcher dispatcher = EventDispatcher.getInstance();
							dispatcher.dispatch(EventParamBuilder.build(liveModel, config), getScheme(LiveSchemeOpener.this), false, false, null);
						}

						@Override
						public void onFailure (Throwable failReason) {
							StatisticsReporter.report(EventParamBuilder.build(liveModel, config), getScheme(LiveSchemeOpener.this), failReason, false, false);
						}
					}, TextUtils.equals(AdSdkInfo.channel, "internal"));
				} catch (Throwable ignored) {}
			}
		}, 50L);
	}

	public LiveSchemeOpener setScheme (String scheme) {
		this.scheme = scheme;
		return this;
	}

	public static String getScheme (LiveSchemeOpener opener) {
		return opener.scheme;
	}
}
