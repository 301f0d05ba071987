/*
 * Turns an ad request failure into a line written through AdManager.Companion.log, an error event
 * passed to reportError and a null result for the waiting callback, in that order. reportFailure
 * reads the session number, slot, start time and callback captured at construction.
 */
package com.velvoto.crucio.base.tools.ad;

import android.app.Activity;
import android.os.CancellationSignal;
import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.AdEventTracker;
import unnamed.AdFailureCallback;
import unnamed.GmAdComposite;
import unnamed.LuckyBoardBean;

public final class AdRequestFailureReporter implements AdFailureCallback {
  public final int sessionId;
  public final String adSlot;
  /**
   * The elapsed time in the log is SystemClock.uptimeMillis() minus this value, so it must come
   * from the same clock; a start of 1000 logged at 1450 reports 450.
   */
  public final long startTime;
  public final Function1 callback;
  public final AdManager tracker;
  public final CancellationSignal cancellationSignal;
  public final Activity activity;
  public final String extraInfo;
  public final LuckyBoardBean luckyBoardBean;

  public AdRequestFailureReporter(int i, String str, long j, Function1<? super GmAdComposite.GmComposite, Unit> function1, AdManager airtableManager,
                                  CancellationSignal cancellationSignal, Activity activity, String extra, LuckyBoardBean luckyBoardBean) {
    sessionId = i;
    adSlot = str;
    startTime = j;
    callback = function1;
    tracker = airtableManager;
    this.cancellationSignal = cancellationSignal;
    this.activity = activity;
    extraInfo = extra;
    this.luckyBoardBean = luckyBoardBean;
  }

  @Override
  public final void reportFailure(int i, String str) {
    AdManager.Companion.log("Session " + this.sessionId + " 失败原因：广告位=" + this.adSlot + "，SDK信息=" + i + "-" + str + "。 耗时 " + (SystemClock.uptimeMillis() - this.startTime));
    AdEventTracker.AdEventReporter reporter = AdEventTracker.AdEventReporter.INSTANCE;
    int id = this.sessionId;
    String slot = this.adSlot;
    // Dereferences the reporter singleton, so a null instance throws NullPointerException here,
    // before the static reportError call.
    reporter.getClass();
    AdEventTracker.AdEventReporter.reportError(id, slot, "code = " + i + " , msg =  " + str);
    // Completes the callback with null instead of a composite, after the log line and the error
    // report have both run.
    this.callback.invoke(null);
  }
}
