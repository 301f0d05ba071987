/*
 * Fetches the remote app configuration and writes it into process-wide ConstantInfo state. It
 * keeps a stored list of filtered material IDs in step with a remote URL, fetches mediation
 * settings and posts action reports. Request bodies are serialized to JSON, GZIP-compressed, then
 * AES-encrypted with the app token, and replies are undone in the reverse order. requestAppConfig
 * starts the main chain: AppConfigCallback hands the reply to handleAppConfigResponse, which
 * applies realm, blacklist and app settings in that order before telling the listener. The
 * blacklist step may call fetchCreativeIds, whose CreativeIdsCallback ends in handleCreativeIds
 * or, on error, a reload of the stored list.
 */
package app.media2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnobex.appsdkdex.WMDexAdHelper;
import com.talnobex.common.bean.ActionReqBean;
import com.talnobex.common.bean.AppConfigReqBean;
import com.talnobex.common.bean.AppConfigRespBean;
import com.talnobex.common.bean.Appconfig;
import com.talnobex.common.bean.SdkMediationAppResp;
import com.talnobex.common.runnable.HasTypeRunnable;
import com.talnobex.okhttp.utils.AesUtil;
import com.talnobex.common.utils.AppConfigUtil;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.DebugLog;
import com.talnobex.okhttp.utils.GZIPUtils;
import com.talnobex.common.utils.GsonUtils;
import com.talnobex.common.utils.PrivateInfoHelper;
import com.talnobex.common.utils.ReportUtils;
import com.talnobex.common.utils.SharedPreferencesHelper;
import com.talnobex.common.utils.ThreadUtils;
import com.talnobex.okhttp.OkHttp;
import com.talnobex.okhttp.callback.ByteCallback;
import com.talnobex.okhttp.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import unnamed.StringDecoder;

public class AppConfigManager
{
	public interface Listener
	{
		void onSuccess();

		void onFailed(String errMessage);
	}

	/**
	 * volatile so that the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	public static volatile AppConfigManager instance;

	public static AppConfigManager getInstance()
	{
		if (instance == null)
		{
			synchronized (AppConfigManager.class)
			{
				if (instance == null)
				{
					instance = new AppConfigManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Static entry used by CreativeIdsCallback.onError to fall back to the stored filter list.
	 */
	public static void reloadFilterList(AppConfigManager manager, Context context)
	{
		manager.loadFilterList(context);
	}

	/**
	 * 获取本地存储的物料黑名单
	 */
	public final void loadFilterList(final Context context)
	{
		DebugLog.common_weak(StringDecoder.decode("smdj!"));

		// The stored text is split on a decoded separator and replaces filterMaterialIdList as a
		// whole; any exception, such as from a null value, is only logged and leaves the previous
		// list in place.
		PluginUpdater.readStorageFile(context, StringDecoder.decode("cmbdlmjtu"), new PluginUpdater.StringResultCallback() {
			@Override
			public void onStringResult(String value) {
				try {
					DebugLog.common_weak(StringDecoder.decode("smdjt!"));
					ConstantInfo.Config.filterMaterialIdList = Arrays.asList(value.split(StringDecoder.decode("-")));
				} catch (Throwable t) {
					DebugLog.common_w(StringDecoder.decode("s.m.d.jet.g.?") + t);
				}
			}
		});
	}

	public void requestAppConfig(final Context context, final Listener listener)
	{
		try
		{
			System.currentTimeMillis();
			//请求数据
			AppConfigReqBean reqBean = RequestBeanFactory.createAppConfigReqest(context, ConstantInfo.getAppToken(), ConstantInfo.getAppKey());
			// handleAppConfigResponse reverses these steps: it decrypts with the same app token,
			// then un-GZIPs.
			byte[] bytes = AesUtil.encryptByt(GZIPUtils.compress(GsonUtils.getInstance().toJson(reqBean), StringDecoder.decode("vug.9")), ConstantInfo.getAppToken());
			// The path is appended to the current realm URL, which applyRealmConfig can replace
			// after an earlier successful response.
			OkHttp.post(ConstantInfo.getRealNameUrl() + StringDecoder.decode("tel0bqq0nd/bqj"))
					.upBytes(bytes)
					.execute(new AppConfigCallback(this, context, listener));
		}
		catch (Throwable t)
		{
			// A failure while building or sending is treated like a network error: it is logged,
			// passed to listener.onFailed and reported with code 200006.
			String msg = StringDecoder.decode("gfudi!bqq!dpogjh!gbjm-") + Log.getStackTraceString(t);
			DebugLog.common_e(msg);
			if (listener != null)
			{
				listener.onFailed(msg);
			}

			ReportUtils.exReport(context, 200006, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6972\u9d66"), msg);
		}
	}

	public void handleAppConfigResponse(final Context context, Response<byte[]> response, Listener listener)
	{
		try
		{
			byte[] raw = response.body();
			// The body is decrypted with the app token first and then decompressed into the JSON
			// text.
			String str = GZIPUtils.unZipStringToByte(AesUtil.decryptToByte(raw, ConstantInfo.getAppToken(), StringDecoder.decode("gfudiBqqDpogjhSftqpotf")));

			AppConfigRespBean responseBean = GsonUtils.getInstance().fromJson(str, AppConfigRespBean.class);
			// A missing bean or a nonzero result code counts as failure, and the code and message
			// are added when present.
			if (responseBean == null || responseBean.getNbr().getCode() != 0)
			{
				String msg = StringDecoder.decode("gfudi!bqq!dpogjh!sftqpotf!gbjm-");
				if (responseBean != null && responseBean.getNbr() != null)
				{
					msg += responseBean.getNbr().getCode() + StringDecoder.decode("-") + responseBean.getNbr().getMsg();
				}

				DebugLog.common_e(msg);
				if (listener != null)
				{
					listener.onFailed(msg);
				}

				ReportUtils.exReport(context, 200006, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6972\u9d66"), msg);
			}
			else
			{
				// The listener hears onSuccess only after all three apply steps return.
				// applyRealmConfig and applyBlackConfig catch their own errors, but saveAppConfig
				// in applyAppConfig does not, so its exception reaches the catch below and becomes
				// onFailed.
				applyRealmConfig(context, responseBean);

				applyBlackConfig(responseBean, context);

				applyAppConfig(context, responseBean);

				if (listener != null)
				{
					listener.onSuccess();
				}
			}
		}
		catch (Throwable t)
		{
			// Catches failures from decryption and parsing, and anything the apply steps let
			// escape.
			String msg = StringDecoder.decode("gfudi!bqq!dpogjh!sftqpotf!gbjm-") + Log.getStackTraceString(t);
			DebugLog.common_e(msg);
			if (listener != null)
			{
				listener.onFailed(msg);
			}
			ReportUtils.exReport(context, 200006, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6972\u9d66"), msg);
		}
	}

	/**
	 * 应用后台配置信息
	 */
	public void applyAppConfig(final Context context, AppConfigRespBean responseBean)
	{
		// This call sits outside the try, so a failure here reaches handleAppConfigResponse's
		// catch instead of being swallowed.
		AppConfigUtil.getInstance().saveAppConfig(context,responseBean);
		try
		{
			// The permission config is converted to PrivateInfoHelper.BeanInfo by a round trip
			// through JSON. A null result is replaced with a default BeanInfo, so putPrivateInfo
			// always gets an object. Failures are only logged.
			String appPermissionConfig = GsonUtils.getInstance().toJson(responseBean.getAppConfig().getAppPermissionConfig());
			PrivateInfoHelper.BeanInfo beanInfo = GsonUtils.getInstance().fromJson(appPermissionConfig, PrivateInfoHelper.BeanInfo.class);
			if (beanInfo == null){
				beanInfo = new PrivateInfoHelper.BeanInfo();
			}
			PrivateInfoHelper.putPrivateInfo(context,beanInfo);
		}
		catch (Throwable t)
		{
			DebugLog.common_w(StringDecoder.decode("qfsnjttjpo!tbwf!gbjmfe-")+ Log.getStackTraceString(t));
		}

	}

	/**
	 * 应用黑名单配置信息
	 */
	public void applyBlackConfig(AppConfigRespBean responseBean, final Context context)
	{
		try
		{
			// When a blacklist config exists, the sensitive-word list is replaced even if the new
			// value is null.
			if (responseBean.getAppConfig().getAppBlackConfig() != null)
			{
				//敏感词
				ConstantInfo.Config.filterMaterialKeyWorldList = responseBean.getAppConfig().getAppBlackConfig().getSensitiveWord();
				//创意id
				final String creativeIdsUrl = responseBean.getAppConfig().getAppBlackConfig().getCreativeIdsUrl();
				if (!TextUtils.isEmpty(creativeIdsUrl))
				{
					//判断黑名单过滤列表Url是否更新
					String oldUrl = SharedPreferencesHelper.getInstance(context).getPreferencesString(StringDecoder.decode("nn`tq`l7"), "");

					if (!creativeIdsUrl.equals(oldUrl))
					{
						//有更新，重新下载
						DebugLog.common_weak(StringDecoder.decode("scd!"));
						fetchCreativeIds(context, creativeIdsUrl);
						// Returning here skips loadFilterList, because the download path sets the
						// list on success and reloads the stored one on failure through
						// CreativeIdsCallback.onError or the non-successful branch of
						// handleCreativeIds.
						return;
					}
					else
					{
						DebugLog.common_weak(StringDecoder.decode("cod!"));
					}
				}
				else
				{
					//无URL，加载本地列表
					DebugLog.common_weak(StringDecoder.decode("scj!"));
				}
			}
			else
			{
				//无配置，加载本地列表
				DebugLog.common_weak(StringDecoder.decode("scj!"));
			}
		}
		catch (Throwable t)
		{
			DebugLog.common_w(StringDecoder.decode("g.s.cm.g.?") + t);
			ReportUtils.exReport(context, 999957, StringDecoder.decode("\u8d61\u7791\ufffd\ufffd\ufffd\u7f25\ua18e\u8faf\u6945\u8447\u6972\u9d66"), StringDecoder.decode("jojuBeGjmufsDpogjh!gbjm!") + t);
		}

		// Every path except a changed URL ends here, including after an exception, so the list is
		// restored from storage.
		loadFilterList(context);
	}

	/**
	 * 下载黑名单配置文件
	 */
	public final void fetchCreativeIds(final Context context, final String creativeIdsUrl)
	{
		DebugLog.common_weak(StringDecoder.decode("gscd!"));
		final long start = System.currentTimeMillis();
		OkHttp.get(creativeIdsUrl)
				.execute(new CreativeIdsCallback(this, context, creativeIdsUrl));
	}

	public void handleCreativeIds(final Context context, Response<String> response, String creativeIdsUrl)
	{
		try
		{
			if (response.isSuccessful())
			{
				String filterIds = response.body();
				long end = System.currentTimeMillis();

				// Each CRLF line break becomes the decoded separator, so the body splits the same
				// way loadFilterList splits the saved file. Bare LF breaks are left as they are.
				String finalIds = filterIds.replaceAll("\r" + "\n", StringDecoder.decode("-"));
				ConstantInfo.Config.filterMaterialIdList = Arrays.asList(finalIds.split(StringDecoder.decode("-")));

				//保存到本地存储
				PluginUpdater.saveStorageFile(context, StringDecoder.decode("cmbdlmjtu"), finalIds);

				//更新保存在SP里的下载地址
				SharedPreferencesHelper.getInstance(context).savePreferencesString(StringDecoder.decode("nn`tq`l7"), creativeIdsUrl);
			}
			else
			{
				DebugLog.common_w(StringDecoder.decode("g.s.cm.m.g.?") + response.code() + StringDecoder.decode("-") + response.message());
				// A non-successful status falls back to the stored list. An exception in the catch
				// below does not reload it, so the list in memory is left unchanged.
				loadFilterList(context);
			}
		}
		catch (Throwable t)
		{
			DebugLog.common_w(StringDecoder.decode("g.s.cm.m.g.?") + t);
			ReportUtils.exReport(context, 900001, StringDecoder.decode("\u75b1\u73af\u6945\u8447\u6972\u9d66"), StringDecoder.decode("epGfudiBeCmbdlMjtuDpogjhSftqpotf!gbjm!") + t);
		}
	}

	public void requestMediationConfig(final HasTypeRunnable runnable)
	{
		// The POST is sent with no body. Errors are only logged and nothing is retried.
		OkHttp.post(ConstantInfo.getRealNameUrl() + StringDecoder.decode("tel0nfejbujpo0dpogjh/bqj"))
				.execute(new ByteCallback()
				{
					@Override
					public void onError(Response<byte[]> response)
					{
						super.onError(response);
						String message = "";
						if (response != null && response.getException() != null)
						{
							message = response.code() + StringDecoder.decode("-") + response.getException();
						}
						DebugLog.common_w(StringDecoder.decode("dpogjh!w3!poFssps-") + message);
					}

					@Override
					public void onSuccess(Response<byte[]> response)
					{
						try
						{
							byte[] body = response.body();
							String str = GZIPUtils.unZipStringToByte(AesUtil.decryptToByte(body, ConstantInfo.getAppToken(), StringDecoder.decode("gfudiBqqDpogjhW3")));
							final SdkMediationAppResp resp = GsonUtils.getInstance().fromJson(str, SdkMediationAppResp.class);

							// Each of these checks returns early without calling the runnable or
							// saving anything: a nonzero code, a missing app section, the check
							// switch at 0, or a missing or empty bundle list.
							if (resp.getCode() != 0)
							{
								DebugLog.common_w(StringDecoder.decode("dpogjh!w3!gbjm!") + resp.getCode());
								return;
							}
							if (resp.getApp() == null)
							{
								//app配置信息为空
								DebugLog.common_weak(StringDecoder.decode("bqq!dpogjh!jt!ovmm"));

								return;
							}
							if (resp.getApp().getCheckInstalledAppOnOff() == 0)
							{
								DebugLog.common_weak(StringDecoder.decode("jotubmm!pgg"));

								return;
							}

							if (resp.getBundle() == null || resp.getBundle().isEmpty())
							{
								DebugLog.common_weak(StringDecoder.decode("jotubmm!cvoemf!jt!ovmm"));

								return;
							}

							if (runnable != null)
							{
								//index = 0：检测间隔、index = 1：bundle列表
								List<Object> paramsList = new ArrayList<>();
								paramsList.add(resp.getApp().getCheckInstalledAppDuration());    //时间间隔
								paramsList.add(resp.getBundle());
								runnable.run(paramsList);
							}

							//保存bundle信息
							ThreadUtils.runOnThreadPool(new Runnable()
							{
								@Override
								public void run()
								{
									SharedPreferencesHelper.getInstance(WMDexAdHelper.gapc()).savePreferencesString(StringDecoder.decode("nn`tq`l:"), GsonUtils.getInstance().toJson(resp.getBundle()));
								}
							});
						}
						catch (Throwable t)
						{
							String error = Log.getStackTraceString(t);
							DebugLog.common_w(StringDecoder.decode("dpogjh!w3!gbjm-") + error);
						}
					}
				});
	}

	public void applyRealmConfig(final Context context, AppConfigRespBean responseBean)
	{
		try
		{
			String realname = responseBean.getRealmName();
			// An empty realm or track host leaves the current URL in place.
			if (!TextUtils.isEmpty(realname))
			{
				DebugLog.common_weak(StringDecoder.decode("vqebuf!bqj!sfnpuf"));
				ConstantInfo.updateRealNameUrl(realname);
			}
			String track_host = responseBean.getTrackHost();
			if (!TextUtils.isEmpty(track_host))
			{
				DebugLog.common_weak(StringDecoder.decode("vqebuf!usbdl!sfnpuf"));
				ConstantInfo.updateTrackHostUrl(track_host);
			}

			Appconfig config = responseBean.getAppConfig();
			if (config != null)
			{
				// The logo URLs and the event ratio are overwritten with whatever the config
				// holds, including null.
				ConstantInfo.Config.adLogoUrl = config.getCornerLogo();
				ConstantInfo.Config.adTextLogoUrl = config.getCornerLogoAd();

				ConstantInfo.Config.trackEventRatio = config.getTrackeventRatio();
				ConstantInfo.Config.setEnableStrictInterceptQuickApp(config.getShieldFastappOnOff() != 0);
				if (config.getShieldFastappSensitiveWords() != null && !config.getShieldFastappSensitiveWords().isEmpty())
				{
					// quickAppSchemes is appended to, not replaced, so each response adds its
					// words to those already there.
					ConstantInfo.Config.quickAppSchemes.addAll(config.getShieldFastappSensitiveWords());
				}
				// The scheme map and check duration change only when the check object is present;
				// otherwise the earlier values stay.
				if (config.getCheckDPObj() != null)
				{
					ConstantInfo.Config.schemeMap = config.getCheckDPObj().getSchemeMap();
					ConstantInfo.Config.appWakeupCheckDuration = config.getCheckDPObj().getCheckDuration();
				}
			}
		}
		catch (Throwable t)
		{
			String error = StringDecoder.decode("vqebuf!wbsjbcmf)sfnpuf*!gbjm-") + Log.getStackTraceString(t);
			DebugLog.common_w(error);
			ReportUtils.exReport(context, 200006, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6972\u9d66"), error);
		}
	}

	/**
	 * A null bean returns early. The bean is filled by RequestBeanFactory, encoded like the config
	 * request and posted to the track host, which applyRealmConfig can change. The outcome is only
	 * logged.
	 */
	public void reportAction(ActionReqBean reqBean)
	{
		if (reqBean == null)
		{
			DebugLog.common_weak(StringDecoder.decode("sfqpsuBdujpo!gbjm-ebub!jt!ovmm"));
			return;
		}
		Context context = WMDexAdHelper.gapc();

		RequestBeanFactory.fillActionReport(context, reqBean);
		String json = GsonUtils.getInstance().toJson(reqBean);
		byte[] zipedData = GZIPUtils.compress(json, StringDecoder.decode("vug.9"));

		byte[] encryptBt = AesUtil.encryptByt(zipedData, ConstantInfo.getAppToken());

		OkHttp.post(ConstantInfo.getTrackHostUrl() + StringDecoder.decode("tel0dtdSfqpsu/bqj"))
				.upBytes(encryptBt)
				.execute(new ByteCallback()
				{
					@Override
					public void onSuccess(Response<byte[]> response)
					{
						DebugLog.common_weak(StringDecoder.decode("sbett!"));
					}

					@Override
					public void onError(Response<byte[]> response)
					{
						super.onError(response);

						Throwable exception = response.getException();

						DebugLog.common_w(StringDecoder.decode("s.b.e.t.g.?-") + response.code() + StringDecoder.decode("-") + exception);
					}
				});
	}
}
