/*
 * Runs one load task per ad request on a fixed worker pool; each task builds an
 * InterstitialAdapter that records success or failure in shared concurrent queues and counts down
 * a shared latch. A scheduled timeout and a pool thread waiting on the latch then race to finish
 * the load, and an AtomicBoolean lets only the first one act, shutting down both pools and
 * choosing the outcome. If any adapter loaded, the main-thread handler picks one, either the queue
 * head or the highest ECPM, stores it as currentLoader and reports 101 to the root listener;
 * otherwise a 102 event with an error is posted. After that, show, close, getECPM and similar
 * calls are forwarded to currentLoader, and other adapter events are relayed to the root listener.
 */
package com.talnobex.qy.ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnobex.qy.settings.VideoPlaySettings;
import com.talnobex.qy.core.api.AdController;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.api.AdParams;
import com.talnobex.qy.core.base.AdBase;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdGroup;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.core.model.event.AdEvent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppUtils2;

/**
 * Loads several ad sources in parallel and keeps the one picked by priority or ECPM.
 */
public class MultiAdLoader implements AdController, AdEventListener {

	/**
	 * Sized to the number of requests; each task counts it down once, from its adapter's 101 or
	 * 102 callback, or directly when it fails before loading.
	 */
	public CountDownLatch loadLatch;
	public List<AdRequest> sources;
    public AdParams params;
	public WeakReference<Activity> activityRef;
	public LoaderHandler mainHandler;
	public int timeoutMs;

	/**
	 * Adapters that reported 101, in arrival order, so in priority mode the earliest to finish is
	 * the one polled.
	 */
	public ConcurrentLinkedQueue<InterstitialAdapter> loadedLoaders;
	public ConcurrentLinkedQueue<AdError2> loadErrors;
	/**
	 * Set by whichever completion path reaches completeLoad first; the other path then does
	 * nothing.
	 */
	public AtomicBoolean started;
	public ScheduledExecutorService scheduler;
	public boolean useEcpmSelection;
	public ExecutorService workers;

	/**
	 * Written on the main thread once selection runs; until then it is null and every forwarding
	 * method below does nothing.
	 */
	public InterstitialAdapter currentLoader;
	public AdEventListener rootListener;


	/**
	 * Bound to the main looper and holding only a weak reference, so a queued message does not
	 * keep the MultiAdLoader reachable, and selection always runs on the main thread.
	 */
	public static class LoaderHandler extends Handler {

		public WeakReference<MultiAdLoader> owner;

		public LoaderHandler(MultiAdLoader owner) {
			super(Looper.getMainLooper());
			this.owner = new WeakReference<>(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (owner == null) return;
			MultiAdLoader loader = owner.get();
			if (loader == null) return;
			int type = msg.what;
			// completeLoad sends 101 only when at least one adapter loaded; any further queued 101
			// is removed so selection runs once per batch.
			if (type == 101) {
				if (loader.mainHandler != null) {
					loader.mainHandler.removeMessages(101);
				}
				InterstitialAdapter ad = loader.selectLoader(loader.loadedLoaders, loader.useEcpmSelection);
				if (ad != null) {
					loader.currentLoader = ad;
					if (loader.rootListener != null) {
						AppUtils2.sendResult(101, loader.rootListener);
					}
				} else {
					if (loader.rootListener != null) {
						loader.rootListener.onResponse(new AdEvent(102)
								.setError(new AdError2(50004, "广告返回为空！"))
								.build());
					}
				}
			}
		}
	}


	public static class LoadTask implements Runnable {
		public InterstitialAdapter loader;
		public final WeakReference<Activity> activityRef;
		public final AdRequest source;

		public final CountDownLatch latch;
		public final ConcurrentLinkedQueue<InterstitialAdapter> loadedQueue;
		public final ConcurrentLinkedQueue<AdError2> errorQueue;
		public AdEventListener listener;
		public final AdParams params;

		public LoadTask(WeakReference<Activity> activityRef, AdRequest source, AdParams params,CountDownLatch latch, ConcurrentLinkedQueue<InterstitialAdapter> loadedQueue,
		                ConcurrentLinkedQueue<AdError2> errorQueue, AdEventListener listener) {
			this.activityRef = activityRef;
			this.source = source;
			this.latch = latch;
			this.loadedQueue = loadedQueue;
			this.errorQueue = errorQueue;
			this.listener = listener;
			this.params = params;
		}

		@Override
		public void run() {
			// With the activity gone, the task records a cancellation error and still counts down,
			// so the latch can reach zero without waiting for the timeout.
			Activity activity = activityRef.get();
			if (activity != null) {
				try {
					loader = new InterstitialAdapter(activity, source);
					loader.setParams(params != null?params:new VideoPlaySettings());
					// Codes 101 and 102 are terminal: they fill the shared queues and count the
					// latch down. Other listed codes are rebuilt as new events and passed to the
					// task's listener, which is the MultiAdLoader; 210 carries ad info and
					// duration, 207 ad info and error, and unlisted codes are dropped.
					loader.setRootEventListener(new AdEventListener() {
						@Override
						public void onResponse(AdResponse event) {
							if (event != null) {
								int code = event.getCode();
								switch (code) {
                                    case 101:
                                        loadedQueue.offer(loader);
                                        latch.countDown();
                                        break;
                                    case 102:
                                        errorQueue.offer(event.getError());
                                        latch.countDown();
                                        break;
                                    case 202:
                                        if (listener != null) {
                                            AppUtils2.sendFromBuilder(event, new AdEvent(202), listener);
                                        }
                                        break;
                                    case 204:
                                        if (listener != null) {
                                            AppUtils2.sendFromBuilder(event, new AdEvent(204), listener);
                                        }
                                        break;
                                    case 206:
                                        if (listener != null) {
                                            AppUtils2.sendFromBuilder(event, new AdEvent(206), listener);
                                        }
                                        break;
                                    case 104:
                                        if (listener != null) {
                                            AppUtils2.sendFromBuilder(event, new AdEvent(104), listener);
                                        }
                                        break;
                                    case 105:
                                        if (listener != null) {
                                            AppUtils2.sendFromBuilder(event, new AdEvent(105), listener);
                                        }
                                        break;
                                    case 106:
                                        if (listener != null) {
                                            AppUtils2.sendFromBuilder(event, new AdEvent(106), listener);
                                        }
                                        break;
                                    case 210:
                                        if (listener != null) {
                                            listener.onResponse(new AdEvent(210).setAdInfo(event.getAdInfo()).setVideoDuration(event.getVideoDuration()).build());
                                        }
                                        break;
                                    case 207:
                                        if (listener != null) {
                                            listener.onResponse(new AdEvent(207).setAdInfo(event.getAdInfo()).setError(event.getError()).build());
                                        }
                                        break;
                                }

							}
						}

						@Override
						public void setSubListener(AdEventListener listener) {
							// Replaces the forwarding target for this task only; 101 and 102
							// handling is not affected.
							LoadTask.this.listener = listener;
						}
					});
					// The adapter's own 101 or 102 callback counts the latch down, so the return
					// skips the final countDown; without it one task would count twice and the
					// latch could reach zero before all sources had answered.
					loader.load();
					return;
				} catch (Exception e) {
					// A failure while creating, configuring or loading the adapter becomes a 20005
					// error, then falls through to the single countDown below.
					errorQueue.offer(new AdError2(20005, "请求异常：" + e.getMessage()));
				}
			} else {
				errorQueue.offer(new AdError2(20005, "加载错误: 请求取消"));
			}
			latch.countDown();
		}
	}

	/**
	 * Takes requests, timeout and selection mode from the group. The pool has min(requests, 2 ×
	 * cores) threads: 3 requests on 4 cores give 3 threads, 20 requests give 8. An empty list
	 * gives 0, for which newFixedThreadPool throws IllegalArgumentException.
	 */
	public MultiAdLoader(Activity activity, AdGroup adGroup) {
		this.sources = adGroup.requests;
		this.timeoutMs = adGroup.timeout;
		this.useEcpmSelection = adGroup.ecpmMode;
		mainHandler = new LoaderHandler(this);
		activityRef = new WeakReference<>(activity);
		loadLatch = new CountDownLatch(sources.size());
		loadedLoaders = new ConcurrentLinkedQueue<>();
		loadErrors = new ConcurrentLinkedQueue<>();
		started = new AtomicBoolean(false);
		loadedLoaders.clear();
		loadErrors.clear();
		// 根据机器CPU核心数设置线程池大小
		workers = Executors.newFixedThreadPool(Math.min(sources.size(),
				Runtime.getRuntime().availableProcessors() << 1  /*最多是CPU核心数2倍线程*/
		));
		scheduler = Executors.newSingleThreadScheduledExecutor();
	}

	/**
	 * params is read when the tasks are built, so setParams must be called before load for the
	 * adapters to receive it; null params fall back to VideoPlaySettings inside each task.
	 */
	public void startLoading() {
		List<AdRequest> requestEntities = sources;
		if (requestEntities == null || requestEntities.isEmpty()) return;
		for (AdRequest entity : requestEntities) {
			LoadTask task = new LoadTask(activityRef, entity, params,loadLatch, loadedLoaders, loadErrors, this);
			workers.submit(task);
		}
		// 定时未完成就行完成（超时）处理
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				completeLoad(activityRef, useEcpmSelection, loadedLoaders, loadErrors, rootListener, started, workers, scheduler, true);
			}
		}, timeoutMs, TimeUnit.MILLISECONDS);

		// 线程池也监听超时
		workers.submit(new Runnable() {
			@Override
			public void run() {
				try {
					loadLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				completeLoad(activityRef, useEcpmSelection, loadedLoaders, loadErrors, rootListener, started, workers, scheduler, false);
			}
		});


	}

	//  等待所有广告源完成后或者超时后返回
	private void completeLoad(WeakReference<Activity> activityRef,
							  boolean useEcpmSelection,
	                          ConcurrentLinkedQueue<InterstitialAdapter> loadedLoaders,
	                          ConcurrentLinkedQueue<AdError2> loadErrors,
	                          AdEventListener listener,
	                          AtomicBoolean started,
	                          ExecutorService workers,
	                          ScheduledExecutorService scheduler,
	                          boolean timeout) {
		// compareAndSet guarantees the body runs once even though the timeout task and the latch
		// waiter can both arrive.
		if (started.compareAndSet(false, true)) {
			// This can run on a worker thread, so the pools are only shut down, without waiting for
			// or interrupting the calling thread.
			workers.shutdown();
			scheduler.shutdown();
			// The runnables read the activityRef field when they run, so after destroy has nulled
			// it the loaded adapters are destroyed and no result is reported.
			if (activityRef == null) {
				destroyLoaders(loadedLoaders);
				return;
			}
			Activity activity = activityRef.get();
			// A vanished or finishing activity yields a 20005 cancellation on the main thread, and
			// any adapters that did load are destroyed rather than handed out.
			if (activity == null || activity.isFinishing()) {
				if (listener != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onResponse(new AdEvent(102)
									.setError(new AdError2(20005, "加载错误: 加载取消"))
									.build());
						}
					});
				}
				destroyLoaders(loadedLoaders);
				return;
			}
			// Selection and the 101 callback happen on the main thread through LoaderHandler,
			// which also sets currentLoader there.
			if (!loadedLoaders.isEmpty()) {
				// 交给主线程处理
				mainHandler.sendEmptyMessage(101);
			} else {
				AdError2 error;
				// With nothing loaded, a timeout win always reports 30002 even if errors were
				// recorded. Otherwise the earliest recorded error is used: two sources that both
				// fail answer with the first failure polled, and 50004 is used only when the queue
				// is empty.
				if (timeout) {
					error = new AdError2(30002, "请求超时!加载广告超时");
				} else {
					error = loadErrors.isEmpty() ? new AdError2(50004, "广告加载失败") : loadErrors.poll();
				}
				if (listener != null) {
					final AdError2 result = error;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onResponse(new AdEvent(102).setError(result).build());
						}
					});
				}
			}

		}
	}


	// 封装线程池关闭逻辑
	private void shutdownExecutor(ExecutorService executor) {
		if (executor != null && !executor.isShutdown()) {
			executor.shutdown(); // 仅标记，不阻塞
			try {
				// 快速等待（最多 100ms）
				if (!executor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
					executor.shutdownNow();
				}
			} catch (InterruptedException e) {
				executor.shutdownNow();
				Thread.currentThread().interrupt(); // 恢复中断
			}
		}
	}

	/**
	 * An exception from one adapter is printed and the loop continues, so the remaining adapters
	 * are still destroyed.
	 */
	private void destroyLoaders(ConcurrentLinkedQueue<InterstitialAdapter> loaders) {
		for (InterstitialAdapter loader : loaders) {
			if (loader != null) {
				try {
					loader.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

    /**
     * Priority mode polls the head, removing the winner from the queue; ECPM mode only iterates,
     * so the winner stays queued. The strict greater-than keeps the earliest on ties: ECPMs 120,
     * 300, 300 pick the first 300. Starting from -1 lets an ECPM of 0 win, while values below that
     * leave best null.
     */
    private InterstitialAdapter selectLoader(ConcurrentLinkedQueue<InterstitialAdapter> loaders, boolean useEcpmSelection) {
        if (loaders.isEmpty()) {
            return null;
        } else if (!useEcpmSelection) {
            return loaders.poll(); // 优先级模式
        } else {
            // ECPM模式，选择ECPM最高的
            long maxEcpm = -1;
            InterstitialAdapter best = null;
            for (InterstitialAdapter loader : loaders) {
				long ecpm = loader.getECPM();
                if (ecpm > maxEcpm) {
                    maxEcpm = ecpm;
                    best = loader;
                }
            }
            return best;
        }
    }

	@Override
	public void prepare() {
	}

	@Override
	public void setViewSize(int width, int height) {
	}



	/**
	 * Same field as setRootEventListener; the last call of either decides where results go.
	 */
	@Override
	public void setSubListener(AdEventListener mListener) {
		this.rootListener = mListener;
	}


	@Override
	public void load() {
		startLoading();
	}


	@Override
	public void show() {
		InterstitialAdapter loader = currentLoader;
		if (loader != null) {
			loader.show();
		}
	}

	@Override
	public void setLoadEvent(AdLoadEvent event) {
		InterstitialAdapter loader = currentLoader;
		if (loader != null) {
			loader.setLoadEvent(event);
		}
	}

	@Override
	public void close() {
		InterstitialAdapter loader = currentLoader;
		if (loader != null) {
			loader.close();
		}
	}

	@Override  
	public void showOnActivity(Activity activity) {
		InterstitialAdapter loader = currentLoader;
		if (loader != null) {
			loader.showOnActivity(activity);
		}
	}

	/**
	 * Returns 0 until an adapter has been selected.
	 */
	@Override  
	public int getECPM() {
		InterstitialAdapter loader = currentLoader;
		if (loader != null) {
			return loader.getECPM();
		}
		return 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

	@Override
	public void onStatus(int code, int extra, String message) {
	}

	/**
	 * Removing all handler messages and posts first keeps a queued selection or error callback
	 * from reaching the listener after destroy.
	 */
	@Override
	public void destroy() {
		if (mainHandler != null) {
			mainHandler.removeCallbacksAndMessages(null);
		}
		// The picked adapter and every other loaded adapter are destroyed, then dropped from the
		// queue.
		InterstitialAdapter ad = currentLoader;
		if (ad !=null) {
			ad.destroy();
		}
		if (loadedLoaders != null) {
			// In ECPM mode the picked adapter is still queued, so removing it avoids destroying it
			// a second time in destroyLoaders.
			loadedLoaders.remove(ad);
			destroyLoaders(loadedLoaders);
			loadedLoaders.clear();
		}
		if (loadErrors != null) {
			loadErrors.clear();
		}
		// Nulling the reference makes a completeLoad that runs later take its early branch and
		// destroy whatever loaded.
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
	}

	@Override
	public void setParams(AdParams params) {
        this.params = params;
	}

	@Override
	public void setBidECPM(int ecpm) {
	}

	@Override
	public void setBidFloor(int floor) {
	}

	@Override
	public void setDownloadConfirmListener(AdEventListener listener) {
		AdBase adBase = currentLoader;
		if (adBase != null) {
			adBase.setDownloadConfirmListener(listener);
		}
	}

	@Override
	public void setRootEventListener(AdEventListener listener) {
		this.rootListener = listener;
	}

	/**
	 * Passes the listener on to the root listener rather than keeping it here; with no root
	 * listener set it is dropped.
	 */
	@Override
	public void setSubEventListener(AdEventListener listener) {
		if (rootListener != null) rootListener.setSubListener(listener);
	}

	/**
	 * Receives the events relayed by each LoadTask, which never passes null. Codes 202, 204, 206,
	 * 104, 105 and 106 go on as bare codes through sendResult; 210 keeps only the video duration
	 * and 207 only the error, so ad info is not passed on. Other codes are ignored.
	 */
	@Override
	public void onResponse(AdResponse event) {
		int code = event.getCode();
		switch (code) {
			case 202:
				if (rootListener != null) {
					AppUtils2.sendResult(202, rootListener);
				}
				break;
			case 204:
				if (rootListener != null) {
					AppUtils2.sendResult(204, rootListener);
				}
				break;
			case 206:
				if (rootListener != null) {
					AppUtils2.sendResult(206, rootListener);
				}
				break;
			case 104:
				if (rootListener != null) {
					AppUtils2.sendResult(104, rootListener);
				}
				break;
			case 105:
				if (rootListener != null) {
					AppUtils2.sendResult(105, rootListener);
				}
				break;
			case 106:
				if (rootListener != null) {
					AppUtils2.sendResult(106, rootListener);
				}
				break;
            case 210:
                if (rootListener != null) {
                    rootListener.onResponse(new AdEvent(210).setVideoDuration(event.getVideoDuration()).build());
                }
                break;
            case 207:
                if (rootListener != null) {
                    rootListener.onResponse(new AdEvent(207).setError(event.getError()).build());
                }
                break;
		}
	}

}
