/*
 * Tracks one ad preload. It holds the ad config, context, orientation and state flags, builds its
 * own AppConfig when constructed, and reports outcomes to a single IPreloadEventListener.
 * startTimeoutChecking arms a 15-second watchdog; if neither notifyPreloadSuccess nor
 * notifyPreloadFail cancels it first, the watchdog logs and reports failure itself. Every listener
 * notification is posted to the UI thread through MainHandler, and the listener is read when each
 * task runs, so events posted while it is null are dropped.
 */
package com.galrenex.leto.game.base.be;

import android.content.Context;

import androidx.annotation.Keep;

import com.galrenex.leto.game.base.LetoScene;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import app.dto.AppConfig;
import com.galrenex.leto.game.base.login.LoginManager;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.galrenex.leto.game.base.utils.BaseAppUtil;
import com.galrenex.leto.game.base.utils.MainHandler;

import java.util.HashSet;
import java.util.Set;

@Keep
public class AdCacheItem {
    private static final int TIMEOUT = 15 * 1000;
    /**
     * Set by setStartTimeAsNow and read only by isLoadTooLong; it stays 0 until set.
     */
    private long _startLoadTime;
    public IPreloadEventListener _listener;
    public AdConfig _adCfg;
    public Context _ctx;
    public boolean _landscape;
    public boolean _failed;
    public boolean _loaded;
    public boolean _loading;
    public AppConfig _appConfig;
    /**
     * Filled by excludeActionType; since it is a set, adding the same type twice changes nothing.
     */
    private Set<Integer> _excludedActionTypes;
    public String mScene = "";
    public int adCategory = 0;

    /**
     * Posted by startTimeoutChecking and removed by cancelTimeoutChecking; the log names platform,
     * type and strategy index only when a config is present.
     */
    private Runnable _timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (_adCfg != null) {
                LetoTrace.d(AdPreloader.TAG, "load timeout: adPlatform=" + _adCfg.getPlatform() + ", adType=" + _adCfg.getAdType() + ", adSourceIndex=" + _adCfg.getStrategyIndex());
            } else {
                LetoTrace.d(AdPreloader.TAG, "load timeout: ");
            }
            notifyPreloadFail();
        }
    };

    public AdCacheItem(Context ctx, AdConfig cfg) {
        this._landscape = false;
        this._ctx = ctx;
        this._adCfg = cfg;
        this._excludedActionTypes = new HashSet<>();
        // Channel id and user id are read from the context once, here, and are not refreshed
        // later.
        this._appConfig = new AppConfig(BaseAppUtil.getChannelID(this._ctx), LoginManager.getUserId(this._ctx));
        // The client key is the current time in milliseconds as text, so items built in different
        // milliseconds get different keys.
        this._appConfig.setClientKey(String.valueOf(System.currentTimeMillis()));
        this._appConfig.setScene(LetoScene.DEFAULT.ordinal());
        this._appConfig.setPackageType(0);
        this._appConfig.setMgcVersion("1.0.0");
        this._appConfig.setClassify(7);
        this._appConfig.setAdEnabled(true);
    }

    public void cancelTimeoutChecking() {
        MainHandler.getInstance().removeUITask(this._timeoutRunnable);
    }

    public void destroy() {
        cancelTimeoutChecking();
    }

    public void excludeActionType(int type) {
        this._excludedActionTypes.add(type);
    }

    public int getAdCategory() {
        return this.adCategory;
    }

    public AdConfig getAdConfig() {
        return this._adCfg;
    }

    public String getAdScene() {
        return this.mScene;
    }

    public BaseAd getLetoAd() {
        return null;
    }

    public boolean isActionTypeExcluded(int type) {
        return this._excludedActionTypes.contains(type);
    }

    public boolean isLandscape() {
        return this._landscape;
    }

    /**
     * Uses a 10-second limit from setStartTimeAsNow. Started at 1,000 ms and checked at 12,000 ms
     * gives 11,000 > 10,000, so the result is true. If the start time was never set, the elapsed
     * value is the whole clock reading, so the result is true.
     */
    public boolean isLoadTooLong() {
        return System.currentTimeMillis() - this._startLoadTime > 10 * 1000;
    }

    public boolean isLoading() {
        return this._loading;
    }

    public void notifyPreloadFail() {
        // Cancelling first keeps a pending watchdog from reporting a second outcome; the watchdog
        // itself also reports through this method.
        cancelTimeoutChecking();
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            public void run() {
                if (AdCacheItem.this._listener != null) {
                    AdCacheItem.this._listener.onPreloadFailed(AdCacheItem.this);
                }
            }
        });
    }

    public void notifyPreloadSuccess() {
        cancelTimeoutChecking();
        MainHandler.getInstance().runOnUIThread(new Runnable() {

            public void run() {
                if (AdCacheItem.this._listener != null) {
                    AdCacheItem.this._listener.onPreloadSuccess(AdCacheItem.this);
                }
            }
        });
    }

    //预缓存视频开始
    public void notifyPreloadVideoCacheStarted() {
        // The video cache notifications leave the watchdog armed; only the success and fail
        // notifications cancel it.
        MainHandler.getInstance().runOnUIThread(new Runnable() {

            public void run() {
                if (AdCacheItem.this._listener != null) {
                    AdCacheItem.this._listener.onPreloadVideoCacheStarted(AdCacheItem.this);
                }
            }
        });
    }

    //预缓存视频成功
    public void notifyPreloadVideoCacheCompleted() {
        MainHandler.getInstance().runOnUIThread(new Runnable() {

            public void run() {
                if (AdCacheItem.this._listener != null) {
                    AdCacheItem.this._listener.onPreloadVideoCacheCompleted(AdCacheItem.this);
                }
            }
        });
    }

    //预缓存视频失败
    public void notifyPreloadVideoCacheFailed() {
        MainHandler.getInstance().runOnUIThread(new Runnable() {

            public void run() {
                if (AdCacheItem.this._listener != null) {
                    AdCacheItem.this._listener.onPreloadVideoCacheFailed(AdCacheItem.this);
                }
            }
        });
    }

    //预缓存视频进度
    public void notifyPreloadVideoCacheProgress(final int progress) {
        MainHandler.getInstance().runOnUIThread(new Runnable() {

            public void run() {
                if (AdCacheItem.this._listener != null) {
                    AdCacheItem.this._listener.onPreloadVideoCacheProgress(AdCacheItem.this, progress);
                }
            }
        });
    }

    public boolean platformMatched(AdConfig config) {
        // The given config's platform is the receiver of equals, so two configs with equal
        // platform text match.
        if (config.getPlatform().equals(this._adCfg.getPlatform())) {
            return true;
        }
        return false;
    }

    public void setAdCategory(int adCategory) {
        this.adCategory = adCategory;
    }

    public void setAdScene(String sceneName) {
        this.mScene = sceneName;
    }

    public void setEventListener(IPreloadEventListener l) {
        this._listener = l;
    }

    public void setLandscape(boolean isLandscape) {
        this._landscape = isLandscape;
    }

    public void setStartTimeAsNow() {
        this._startLoadTime = System.currentTimeMillis();
    }

    public void startTimeoutChecking() {
        // The watchdog fires 15 × 1000 = 15,000 ms after this call unless cancelTimeoutChecking
        // removes it first.
        MainHandler.getInstance().postDelayed(this._timeoutRunnable, 15 * 1000);
    }

    public boolean typeMatched(AdConfig config) {
        if (config.type == this._adCfg.type) {
            return true;
        }
        return false;
    }
}
