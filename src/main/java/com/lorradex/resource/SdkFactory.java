/*
 * Builds the objects that the SDK hands to its image, settings, host-info and event-reporting
 * layers. createNetworkService sizes a memory cache from the heap, pairs it with a disk cache
 * under the image cache directory, and plugs in a Fetcher that performs a GET through the app's
 * HttpClient. The other factories return local classes that answer each query live from shared
 * static state such as AdManager, AdSdkContext, AdSdkInfo and HostApp. The three local classes
 * also implement Function, so a caller can pass in a SparseArray that stores a reference on the
 * instance. The static database field is shared state: the EventConfig's getDatabase fills it
 * lazily under a lock on SdkFactory.class, and getDatabase reads it back.
 */
package com.lorradex.resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lorradex.adsdk.AdSdkContext;
import unnamed.AdSdkInfo;
import com.lorradex.admanager.AdManager;
import com.lorradex.appinfo.AppVersion;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.RemoteTextSource;
import com.lorradex.bridge7.SettingsReader;
import com.lorradex.cache.ImageCacheConfig;
import app.media2.AppContext;
import com.lorradex.core.SdkRuntime;
import com.lorradex.adapter.DatabaseHelper;
import com.lorradex.adapter.DatabaseManager;
import com.lorradex.debug.DebugSwitch;
import com.lorradex.device3.DeviceIds;
import com.lorradex.device3.HostResolver;
import com.lorradex.device3.NetworkInfo;
import com.lorradex.event.EventConfig;
import com.lorradex.event.EventRecord;
import com.lorradex.event.SdkConfig;
import com.lorradex.event2.EventModule;
import com.lorradex.fetch.FetchMetrics;
import com.lorradex.fetch.FetchResult;
import com.lorradex.ad.AdSdkHolder;
import com.lorradex.host.HostApp;
import com.lorradex.http.Data2;
import com.lorradex.http.Headers;
import com.lorradex.http.HttpClient;
import com.lorradex.http.HttpRequest;
import com.lorradex.http.Response2;
import com.lorradex.image.Fetcher;
import com.lorradex.image.Request2;
import com.lorradex.image.ServiceLocator;
import com.lorradex.image2.ErrorReporter;
import com.lorradex.imageloader2.CachePaths;
import com.lorradex.io.Closeables;
import com.lorradex.kvstore.SettingsLoader;
import com.lorradex.meta.Metadata2;
import com.lorradex.network.NetworkChecker;
import com.lorradex.params.CommonParams;
import com.lorradex.permission.PermissionManager;
import com.lorradex.platform.PlatformState;
import com.lorradex.sdkinfo.SdkEnvironment;
import com.lorradex.sdkinfo.SdkInfoProvider;
import com.lorradex.bridge.SessionInfo;
import com.lorradex.splash.SplashConfig;
import unnamed.StatisticsReporter;
import com.lorradex.stats2.StatsReporter;
import com.lorradex.storage.StoragePaths;
import com.lorradex.task.TaskExecutor;
import com.lorradex.ui.ActionHandler;
import com.lorradex.util.ThreadHandlers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK 组件工厂
 * <p>
 * 创建图片网络服务、配置提供者、宿主信息、SDK 信息与事件上报配置
 * </p>
 */
@Metadata2(value = {0, 1, 581, 32})
public class SdkFactory {

	/**
	 * 创建基础图片网络服务
	 * <p>
	 * 初始化流程：
	 * </p>
	 * <ol>
	 *     <li>计算内存缓存大小</li>
	 *     <li>创建图片缓存配置</li>
	 *     <li>创建网络拉取器：用于网络请求</li>
	 *     <li>构建 ServiceLocator 服务定位器</li>
	 * </ol>
	 *
	 * @return {@link ServiceLocator} 图片服务
	 */
	public static ServiceLocator createNetworkService() {
		// 内存缓存大小：最大堆内存的 1/16，限制在 5MB ~ 10MB 之间
		int _4rd = Long.valueOf(Runtime.getRuntime().maxMemory()).intValue() / 16;
		int _1mb = 1024 * 1024;
		// Example: a 256 MB max heap gives 16 MB, which is capped to 10 MB; a 64 MB heap gives 4
		// MB, which is raised to the 5 MB floor.
		int memoryCacheSize = Math.max(Math.min(_4rd, 10 * _1mb), 5 * _1mb);

		File rootDir = new File(StoragePaths.getImageCacheDir());
		// The sizes are written as products: 512 * 1024 is 524,288 bytes and 40 * 1024 * 1024 is
		// 41,943,040 bytes. The computed memory size is the first argument, and the image cache
		// directory from StoragePaths is the root.
		ImageCacheConfig imageDiskCache = new ImageCacheConfig(
				memoryCacheSize,
				512 * 1024,
				40 * 1024 * 1024,
				true,
				true,
				rootDir
		);

		// The builder receives the cache config, the TaskExecutor singleton and the fetcher below,
		// and build() produces the returned ServiceLocator.
		return new CachePaths.Builder()
				.cacheConfig(imageDiskCache)
				.executor(TaskExecutor.getInstance())
				.fetcher(new Fetcher() {
					@Override
					public FetchResult call(final Request2 request) {
						// The timestamp is taken before the client lookup and request building, so
						// a recorded start time also covers that setup.
						final long requestAt = System.currentTimeMillis();

						final HttpClient client = AppContext.getInstance().getNetworkModule().getHttpClient();

						// The request key is used directly as the URL. Every fetch is a GET
						// carrying the same fixed header.
						final HttpRequest httpReq = new HttpRequest.RequestBuilder()
								.url(request.getKey())
								.get()
								.header("csj_client_source_from", "2")
								.build();
						// Timing metrics exist only for forced requests. For any other request
						// metrics stays null, every metrics step below is skipped, and setMetrics
						// receives null.
						boolean isFullImg = request.isForced();
						FetchMetrics metrics = isFullImg ? new FetchMetrics() : null;
						if (metrics != null) {
							metrics.setStartTime(requestAt);
						}

						Response2 resp = null;
						// resp starts as null so that the finally block can close whatever was
						// obtained, even when newCall or execute throws.
						try {
							resp = client.newCall(httpReq).execute();
							if (metrics != null) {
								metrics.setResponseTime(System.currentTimeMillis());
							}

							// The listener gets result code 3 once the response arrives and before
							// the body is read.
							if (request.getListener() != null) {
								request.getListener().onResult(3, null);
							}
							final Data2 data = resp.body();
							final int code = resp.code();
							// The header map is built first and image_size is added afterwards. As
							// a result, the size entry is present even when no headers were
							// copied.
							final Map<String, String> res = buildHeaders(request, resp);
							byte[] imageBytes = data.bytes();
							// A null byte array from the body is recorded as size 0; for example,
							// a 2048-byte image gives "2048".
							int length = (imageBytes == null) ? 0 : imageBytes.length;
							res.put("image_size", String.valueOf(length));

							// The HTTP status is passed through unchanged. A non-2xx response
							// therefore still comes back as a normal result carrying its body
							// bytes, not through the error path.
							final FetchResult<byte[]> result = new FetchResult<byte[]>(code, imageBytes, "", res);
							if (metrics != null) {
								metrics.setEndTime(System.currentTimeMillis());
							}
							result.setMetrics(metrics);
							return result;
						} catch (Throwable tr) {
							// Any Throwable in the block, including one raised while reading the
							// body, becomes an error result here.
							return buildErrorResult(metrics, tr);
						} finally {
							// Runs on both the success and the error path, after the bytes have
							// already been copied out of the body.
							Closeables.close(resp);
						}
					}

					/**
					 * 可缓存的请求才复制响应头
					 *
					 * @param request    请求信息
					 * @param httpResult http 请求返回值
					 * @return 响应头映射
					 */
					private Map<String, String> buildHeaders(Request2 request, Response2 httpResult) {

						// Always returns a new mutable map, even for requests that are not
						// cacheable, because the caller writes image_size into it.
						Map<String, String> res = new HashMap<String, String>();
						if (request.isCacheable()) {
							Headers headers = httpResult.headers();
							int size = headers.size();
							for (int i = 0; i < size; ++i) {
								String key = headers.name(i), value = headers.value(i);
								// Header entries with a null name are skipped; a null value under
								// a non-null name is still stored.
								if (key != null) {
									res.put(key, value);
								}
							}
						}
						return res;
					}

					// Returns code 0 with the throwable. The end time is stamped here because on a
					// failure the success path's setEndTime never ran.
					private FetchResult<byte[]> buildErrorResult(FetchMetrics metrics, Throwable tr) {
						String errMsg = tr.getMessage();
						if (metrics != null) {
							metrics.setEndTime(System.currentTimeMillis());
						}
						final FetchResult<byte[]> errResult = new FetchResult<byte[]>(0, tr, "net failed");
						errResult.setMetrics(metrics);
						return errResult;
					}
				}).build();
	}

	/**
	 * 获取 SDK 上下文
	 *
	 * @return Context 上下文对象
	 */
	public static Context getContext() {
		// AppInfo.getContext uses the same source.
		return AdSdkContext.getContext();
	}

	/**
	 * 配置信息提供者
	 */
	public static SessionInfo createConfigProvider() {
		// Each createConfigProvider call returns a new instance. Every getter reads static state
		// at call time instead of caching it.
		@Metadata2(value = {0, 1, 581, 98})
		final class ConfigProvider implements SessionInfo, Function {
			/**
			 * 通过 apply 传入的代理对象
			 */
			public Object ats_proxy_ref;

			public ConfigProvider() {}

			/**
			 * @return 配置读取器 {@link SettingsReader}
			 */
			@Override
			public SettingsReader getResult() {
				return AdSdkHolder.getSettings();
			}

			/**
			 * @return {@link AdSdkInfo#settingsEnabled}
			 */
			@Override
			public boolean isEmpty() {
				// Returns the settingsEnabled flag as it stands, without negation.
				return AdSdkInfo.settingsEnabled;
			}

			@Override
			public boolean isActive() {
				return AdSdkContext.getSharedHelper().isSettingsActive();
			}

			/**
			 * @return {@link AdSdkInfo#configCount}
			 */
			@Override
			public int getCount() {
				return AdSdkInfo.configCount;
			}

			/**
			 * 收到 key 0 为 -6 的 SparseArray 时，保存 key 1 对应的代理对象
			 */
			@Override
			public Object apply(Object returnStash) {
				// Only a SparseArray whose key 0 holds the Integer -6 updates ats_proxy_ref, which
				// takes the value stored at key 1. Any other input leaves the field unchanged. The
				// method always returns null.
				if (returnStash instanceof SparseArray) {
					SparseArray<Object> temp = (SparseArray<Object>) returnStash;
					Object o = temp.get(0);
					if (o instanceof Integer) {
						// The unboxing cast cannot fail, because the instanceof check above
						// already confirmed an Integer.
						if ((int) o == -6) {
							ats_proxy_ref = temp.get(1);
						}
					}
				}
				return null;
			}

			/**
			 * @return 配置映射表 {@code Map<String, Object>}
			 */
			@Override
			public Map<String, Object> getAttributes() {
				// The map from CommonParams is returned as is, without wrapping.
				return CommonParams.getExtraParams();
			}

			/**
			 * @return false
			 */
			@Override
			public boolean isDirty() {
				return false;
			}
		}
		return new ConfigProvider();
	}

	/**
	 * 宿主信息 {@link ActionHandler}
	 *
	 * @return 宿主信息实例
	 */
	public static ActionHandler createAppInfo() {
		// Host info comes from AdSdkContext, AppVersion and AdSdkInfo. The SDK version code and
		// isEnabled are fixed values.
		@Metadata2(value = {0, 1, 581, 278})
		final class AppInfo implements ActionHandler, Function {
			/**
			 * 通过 apply 传入的代理对象
			 */
			public Object ats_proxy_ref;

			public AppInfo() {}

			/**
			 * @return 宿主侧 Context 实例
			 */
			@Override
			public Context getContext() {
				return AdSdkContext.getContext();
			}

			@Override
			public Object apply(Object returnStash) {
				// Follows the same rule as ConfigProvider.apply: key 0 must be the Integer -6, and
				// key 1 is then stored.
				if (returnStash instanceof SparseArray) {
					SparseArray<Object> temp = (SparseArray<Object>) returnStash;
					Object o = temp.get(0);
					if (o instanceof Integer) {
						if ((int) o == -6) {
							ats_proxy_ref = temp.get(1);
						}
					}
				}
				return null;
			}

			/**
			 * @return SDK 版本号
			 */
			@Override
			public String getSdkVersionCode() {
				// This is the string form of the int that SdkInfo.getSdkVersionCode returns.
				return "7913";
			}

			/**
			 * @return 宿主侧版本号
			 */
			@Override
			public long getVersionCode() {
				return AppVersion.getVersionCode();
			}

			/**
			 * @return 宿主侧版本名称
			 */
			@Override
			public String getVersionName() {
				return AdSdkInfo.getVersionName();
			}

			/**
			 * @return true
			 */
			@Override
			public boolean isEnabled() {
				return true;
			}
		}
		return new AppInfo();
	}

	/**
	 * SDK 信息提供者
	 *
	 * @return SDK 信息提供者
	 */
	public static SdkInfoProvider createSdkInfo() {
		// The state is read once, when createSdkInfo runs, and the SdkInfo instance captures it.
		// If AdManager later replaces its platform state object, this instance does not see the
		// new one. A null state drives the fallbacks below.
		final PlatformState state = AdManager.getInstance().getPlatformState();
		@Metadata2(value = {0, 1, 581, 277})
		final class SdkInfo implements SdkInfoProvider, Function {
			/**
			 * 通过 apply 传入的代理对象
			 */
			public Object ats_proxy_ref;

			public SdkInfo() {}

			@Override
			public HashMap<String, Object> getCommonParams() {
				HashMap<String, Object> result = new HashMap<>();
				// Falls back to HostApp's app id when AdManager's value is null or empty.
				String appId = AdManager.getInstance().getHostAppId();
				if (TextUtils.isEmpty(appId)) {
					appId = HostApp.getAppId();
				}
				result.put("host_appid", appId);
				result.put("is_plugin", AdSdkInfo.isPlugin());
				result.put("sdk_version", "7.9.1.3");
				result.put("plugin_version", "7.9.1.3");
				result.put("sdk_api_version", AdSdkInfo.sdkApiVersion);
				result.put("channel", AdSdkInfo.getChannel());
				boolean isUserApmAnalysis = AdSdkContext.getSharedHelper().isUseApmSdk();

				// use_apm_sdk is added only when APM use is on; otherwise the key is left out, not
				// set to 0.
				if (isUserApmAnalysis) {
					result.put("use_apm_sdk", "1");
				}
				return result;
			}

			@Override
			public String getAppId() {
				return HostApp.getAppId();
			}

			/**
			 * 无平台状态时视为受限
			 */
			@Override
			public boolean isLocationRestricted() {
				if (state == null) {
					return true;
				}
				// With a non-null state, only flag 2 decides the result; for example, a state
				// without flag 2 returns false.
				return PlatformState.hasFlag(state, 2);
			}

			/**
			 * 无平台状态时视为受限
			 */
			@Override
			public boolean isDeviceInfoRestricted() {
				if (state != null) {
					// Flags 0 and 3 must both be set to report a restriction; either one alone
					// gives false.
					return PlatformState.hasFlag(state, 0) && PlatformState.hasFlag(state, 3);
				}
				return true;
			}

			@Override
			public boolean isRegistered() {
				return AdSdkContext.getSharedHelper().isRegistered();
			}

			@Override
			public boolean isSplashDisabled() {
				return !SplashConfig.isEnabled();
			}

			@Override
			public String getPlatformSdkVersion() {
				String platformSdkVersion = "";
				// Gives an empty string, not null, when the state is missing or platform info is
				// turned off.
				if (state != null && AdSdkInfo.isPlatformInfoEnabled()) {
					platformSdkVersion = state.getSdkVersion();
				}
				return platformSdkVersion;
			}

			@Override
			public String getPlatformAppId() {
				// Stays empty when the state is null or when flags 0 and 3 are both set, which is
				// the same condition under which isDeviceInfoRestricted reports true.
				String platformAppId = "";
				if (state != null) {
					// 标志位 0 与 3 同时存在时不返回
					if (!PlatformState.hasFlag(state, 0) || !PlatformState.hasFlag(state, 3)) {
						platformAppId = state.getAppId();
					}
				}
				return platformAppId;
			}

			@Override
			public String getPackageName() {
				return HostApp.getPackageName();
			}

			@Override
			public String getUserId() {
				// getUserInfo() must return a non-null value, because its result is dereferenced
				// directly.
				return AdManager.getInstance().getUserInfo().getId();
			}

			@Override
			public int getSdkVersionCode() {
				return 7913;
			}

			@Override
			public boolean isInitialized() {
				return AdManager.getInstance().isInitialized();
			}

			@Override
			public boolean isReportEnabled() {
				return true;
			}

			@Override
			public boolean isAvailable() {
				// Available only when initialized and not disabled; isInitialized on its own
				// ignores the disabled flag.
				boolean initialized = AdManager.getInstance().isInitialized();
				boolean disabled = AdManager.getInstance().isDisabled();
				return initialized && !disabled;
			}

			@Override
			public boolean isPlatformEnabled() {
				// Unlike the restriction checks, a missing state here counts as enabled.
				if (state == null) {
					return true;
				}
				return state.isEnabled();
			}

			@Override
			public SettingsReader getSettings() {
				return AdSdkHolder.getSettings();
			}

			@Override
			public Object apply(Object returnStash) {
				if (returnStash instanceof SparseArray) {
					SparseArray<Object> temp = (SparseArray<Object>) returnStash;
					Object o = temp.get(0);
					if (o instanceof Integer) {
						if ((int) o == -6) {
							ats_proxy_ref = temp.get(1);
						}
					}
				}
				return null;
			}

			@Override
			public SdkEnvironment getEnvironment() {
				// Each call creates a new SdkEnvironment.
				return new SdkEnvironment() {
					@Override
					public Looper getReportLooper() {
						// The report looper and the work looper both come from the same default
						// handler.
						return ThreadHandlers.getDefault().getLooper();
					}

					@Override
					public Looper getWorkLooper() {
						return ThreadHandlers.getDefault().getLooper();
					}

					@Override
					public boolean isMonitorEnabled() {
						return AdSdkContext.getSharedHelper().isMonitorEnabled();
					}

					@Override
					public String resolve(String key) {
						return HostResolver.resolve(key);
					}

					@Override
					public String getProcessName(Context context) {
						String processName = "";
						// Gives an empty string when the app_process service lookup returns null.
						RemoteTextSource remotePn = (RemoteTextSource) AutoServiceManager.getService("app_process");
						if (remotePn != null) {
							processName = remotePn.getText();
						}
						return processName;
					}

					@Override
					public void onRequestPermissionsResult(String[] permission, int[] grantResults, boolean canSuggestAskPermission) {
						// Only the grant results are forwarded; the permission names and the
						// suggestion flag are dropped.
						PermissionManager.getInstance().onPermissionResult(grantResults);
					}

					@Override
					public boolean isNetworkAvailable() {
						return NetworkChecker.isAvailable();
					}

					@Override
					public void onReport(JSONObject bk, JSONObject bg) {
						ErrorReporter.getInstance().report(bk, bg);
					}

					@Override
					public JSONObject addIpv6List(JSONObject json) {
						// A null json is returned as null. Otherwise ipv6_list is added only for a
						// non-empty list. Any exception from reading the list or from put is
						// swallowed, and the json comes back unchanged.
						if (json != null) {
							final JSONArray ipv6ListArr = NetworkInfo.getIpv6List(AdSdkHolder.getSettings());
							try {
								if (ipv6ListArr.length() != 0) {
									json.put("ipv6_list", ipv6ListArr);
								}
							} catch (Exception ignored) {
							}
						}
						return json;
					}
				};
			}
		}
		return new SdkInfo();
	}

	/**
	 * 事件上报使用的 SQLite 数据库实例（延迟创建）
	 */
	public static volatile SQLiteDatabase database = null;

	/**
	 * 设置 SQLite 数据库实例
	 *
	 * @param db 数据库实例
	 * @return 传入的数据库实例
	 */
	public static SQLiteDatabase setDatabase(SQLiteDatabase db) {
		// A plain volatile write with no lock of its own. The first-time call from
		// getDatabase(Context) is made while holding the SdkFactory.class monitor.
		database = db;
		return db;
	}

	/**
	 * 获取 SQLite 数据库实例
	 *
	 * @return 数据库实例，未创建时为 null
	 */
	public static SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * 配置事件上报器
	 *
	 * @return 配置事件上报器实例
	 */
	public static SdkConfig createEventReporter() {
		// Options come from SplashConfig. The EventConfig supplies identity, storage and reporting
		// hooks to the event module.
		return new EventModule.Builder()
				.options(SplashConfig.getConfig())
				.config(new EventConfig() {
					@Override
					public String getSdkVersion() {
						return "7.9.1.3";
					}

					@Override
					public int getAppId() {
						return SdkRuntime.appId;
					}

					@Override
					public String getPpeContent() {
						if (AdManager.getInstance().isPpeEnabled()) {
							// The stored content is read only when PPE is enabled, defaulting to
							// an empty string. When PPE is disabled the method returns null
							// instead, so a disabled state differs from empty content.
							SharedPreferences msp = SettingsLoader.getSharedPreferences(null, "gm_tt_mediation_ppe_info");
							return msp.getString("tt_ppe_content", "");
						}
						return null;
					}

					/**
					 * 开启跳过时，不上报发送成功的日志
					 */
					@Override
					public void onLogSent(JSONObject logJson, JSONObject adb) {
						boolean isAhead = AdSdkContext.getSharedHelper().isSkipSuccessLog();
						// A log is dropped only when adb is non-null, its success field equals 1,
						// and skipping is on. A missing success field reads as 0, so that log is
						// still reported.
						if (adb != null && adb.optInt("success") == 1 && isAhead) {
							return;
						}
						StatisticsReporter.report(logJson, adb);
					}

					@Override
					public SQLiteDatabase getDatabase(Context context) {
						// Uses double-checked locking. The first read avoids the monitor once the
						// database exists. The second read under SdkFactory.class stops two
						// threads from both opening the helper. The context argument is ignored in
						// favour of AdSdkContext's context.
						if (SdkFactory.getDatabase() == null) {
							synchronized (SdkFactory.class) {
								if (SdkFactory.getDatabase() == null) {
									final DatabaseHelper helper = DatabaseManager.getInstance(AdSdkContext.getContext()).getHelper();
									helper.open();
									SdkFactory.setDatabase(helper.getDatabase());
								}
							}
						}
						return SdkFactory.getDatabase();
					}

					@Override
					public boolean isUploadEnabled() {
						return !AdManager.getInstance().isReportDisabled();
					}

					@Override
					public void onMonitorEvent(JSONObject log) {
						if (log != null) {
							// Logs carrying armor_load_status go to the armor report, where absent
							// fields default to 0 or an empty string. Other logs are forwarded
							// only for the three event types listed below.
							if (log.has("armor_load_status")) {
								ErrorReporter.getInstance().reportArmorLoad(
										log.optInt("error_code"),
										log.optLong("cost_time"),
										log.optString("type"),
										log.optInt("armor_load_status")
								);
							} else {
								String eventName = log.optString("type");
								if (TextUtils.equals(eventName, "new_adlog_monitor")
										|| TextUtils.equals(eventName, "delete_event") || TextUtils.equals(eventName, "exception")) {
									// type is removed because it is passed separately as the event
									// name. This changes the caller's JSONObject.
									log.remove("type");
									StatsReporter.report(eventName, log, true);
								}
							}
						}
					}

					@Override
					public String getDeviceId() {
						return DeviceIds.getDeviceId();
					}

					@Override
					public String getIpAddress() {
						// The cast fixes the static type of the null argument that is passed.
						final String value = NetworkInfo.getIpAddress((String) null);
						return value;
					}

					@Override
					public String getAppKey() {
						return AdSdkInfo.appKey;
					}

					@Override
					public boolean isDebug() {
						return DebugSwitch.isEnabled();
					}

					@Override
					public void onEvents(int n, List<EventRecord> list) {
						for (EventRecord record : list) {

						}
					}
				}).build();
	}
}
