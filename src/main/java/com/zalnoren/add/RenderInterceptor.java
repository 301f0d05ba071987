/*
 * Adds a timeout and a single outcome around a render step. render schedules a timeout on the
 * scheduler of the "thread_service" service and registers a callback with the ListenerGroup. A
 * click, an error and the timeout then race, and the responded flag lets only the first one report
 * through the session's listener. A failure goes to callback.handle when canHandle accepts this
 * interceptor, and otherwise to the display's fail. Every decision runs under this object's
 * monitor, and cancel silences all of them through finished.
 */
package com.zalnoren.add;

import android.content.Context;
import android.view.View;

import com.lorradex.ad.AdCallback;
import com.lorradex.ad.AdDisplay;
import com.lorradex.ad.AdRenderer;
import com.lorradex.ad.AdRequest;
import com.lorradex.ad.AdSession;
import com.lorradex.ad.TouchInfo;
import com.lorradex.adevent.AdEventHandler;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.ExecutorProvider;
import com.lorradex.bridge2.EventMessage;
import com.lorradex.meta.Metadata2;
import com.lorradex.util.AppLog;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@Metadata2({0, 1, 1076, 63})
public class RenderInterceptor implements AdRenderer {
   // Pending timeout from render; cancelTimeout clears it.
   public ScheduledFuture<?> timeoutFuture;
   // Set by cancel. Once it is true, render returns at once and no callback or timeout reports
   // anything.
   public boolean finished;
   public Context context;
   public ListenerGroup listenerGroup;
   public AdSession session;
   // Flips to true once, for whichever of click, error or timeout arrives first. It is never
   // reset, so a second render on the same instance cannot report again.
   public AtomicBoolean responded;

   // Registers the request and the event handler on the group at construction, before any callback
   // exists.
   public RenderInterceptor(Context context, ListenerGroup listenerGroup, AdRequest request, AdSession session, AdEventHandler eventHandler) {
      this.context = context;
      this.listenerGroup = listenerGroup;
      this.session = session;
      this.responded = new AtomicBoolean(false);
      listenerGroup.addRequest(request);
      listenerGroup.addEventHandler(eventHandler);
   }

   // Reports the failure only once, then hands over to the next renderer or to the display.
   private synchronized void failWithCode(AdRenderer.RenderCallback callback, int code) {
      // Cancellation is checked again after the timer is cancelled and after the report, so a
      // callback cancelled in between gets no handle or fail. The session must be an
      // ExposureConfig for the report cast to succeed.
      if(!this.finished && !callback.isCancelled()) {
         if(this.responded.compareAndSet(false, true)) {
            this.cancelTimeout();
            if(callback.isCancelled()) {
               return;
            }

            EventMessage message = new EventMessage();
            message.setCode(code);
            ((ExposureConfig)this.session).getListener().report(message);
            if(callback.canHandle(this)) {
               callback.handle(this);
               return;
            }

            if(callback.isCancelled()) {
               return;
            }

            AdDisplay display = callback.getDisplay();
            if(display == null) {
               return;
            }

            callback.setDone(true);
            display.fail(code);
         }
      }

   }

   // finished is set under the monitor, so a click, error or timeout waiting on the lock sees it
   // and returns. The group is told outside the lock.
   @Override
   public void cancel(boolean canceled) {
      synchronized(this) {
         this.finished = true;
         this.cancelTimeout();
      }

      ListenerGroup group = this.listenerGroup;
      if(group != null) {
         group.setCanceled(canceled);
      }

   }

   // Static accessors through which the anonymous callback and the timeout task reach this
   // instance's members.
   public static ListenerGroup accessListenerGroup(RenderInterceptor interceptor) {
      return interceptor.listenerGroup;
   }

   public static AtomicBoolean accessResponded(RenderInterceptor interceptor) {
      return interceptor.responded;
   }

   public static boolean accessFinished(RenderInterceptor interceptor) {
      return interceptor.finished;
   }

   public static void accessFailWithCode(RenderInterceptor interceptor, AdRenderer.RenderCallback callback, int code) {
      interceptor.failWithCode(callback, code);
   }

   public static void accessCancelTimeout(RenderInterceptor interceptor) {
      interceptor.cancelTimeout();
   }

   public static AdSession accessSession(RenderInterceptor interceptor) {
      return interceptor.session;
   }

   // Always returns true. A negative timeout or a missing thread service fails at once with code
   // 137, the same code the timeout uses. For example, a timeout of 3000 schedules the task 3000
   // ms ahead, and a click at 1200 ms cancels it.
   @Override
   public synchronized boolean render(final AdRenderer.RenderCallback callback) {
      if(this.finished) {
         return true;
      } else {
         int timeout = this.session.getTimeout();
         if(timeout < 0) {
            this.failWithCode(callback, 137);
            return true;
         } else {
            ExecutorProvider executorProvider = (ExecutorProvider)AutoServiceManager.getService("thread_service");
            if(executorProvider == null) {
               this.failWithCode(callback, 137);
               return true;
            } else {
               ScheduledExecutorService scheduler = executorProvider.getScheduler();
               Runnable timeoutTask = new RenderInterceptor.RenderTimeoutTask(1, callback);
               TimeUnit unit = TimeUnit.MILLISECONDS;
               this.timeoutFuture = scheduler.schedule(timeoutTask, (long)timeout, unit);
               // The callback is registered after the timer is scheduled, so any response it
               // handles finds a future to cancel.
               this.listenerGroup.addCallback(new AdCallback() {
                  // A click reports code 0, releases the session's media view and then passes the
                  // touch to the display; setDone is called only when a display exists.
                  @Override
                  public void onClick(View view, TouchInfo touchInfo) {
                     synchronized(RenderInterceptor.this) {
                        if(RenderInterceptor.accessFinished(RenderInterceptor.this) || callback.isCancelled()) {
                           return;
                        }

                        if(RenderInterceptor.accessResponded(RenderInterceptor.this).compareAndSet(false, true)) {
                           RenderInterceptor.accessCancelTimeout(RenderInterceptor.this);
                           EventMessage message = new EventMessage();
                           message.setCode(0);
                           ((ExposureConfig)RenderInterceptor.accessSession(RenderInterceptor.this)).getListener().report(message);
                           RenderInterceptor.accessSession(RenderInterceptor.this).getMediaView().release();
                           AdDisplay display = callback.getDisplay();
                           if(display == null) {
                              return;
                           }

                           display.dispatchTouch(RenderInterceptor.accessListenerGroup(RenderInterceptor.this), touchInfo);
                           callback.setDone(true);
                        }
                     }

                  }

                  // Mirrors failWithCode but also sends the reason text, and the error's own code
                  // reaches the display.
                  @Override
                  public void onError(int code, String reason) {
                     synchronized(RenderInterceptor.this) {
                        if(RenderInterceptor.accessFinished(RenderInterceptor.this) || callback.isCancelled()) {
                           return;
                        }

                        if(RenderInterceptor.accessResponded(RenderInterceptor.this).compareAndSet(false, true)) {
                           RenderInterceptor.accessCancelTimeout(RenderInterceptor.this);
                           EventMessage message = new EventMessage();
                           message.setCode(code);
                           message.setReason(reason);
                           ((ExposureConfig)RenderInterceptor.accessSession(RenderInterceptor.this)).getListener().report(message);
                           if(callback.canHandle(RenderInterceptor.this)) {
                              callback.handle(RenderInterceptor.this);
                           } else {
                              if(callback.isCancelled()) {
                                 return;
                              }

                              AdDisplay display = callback.getDisplay();
                              if(display == null) {
                                 return;
                              }

                              callback.setDone(true);
                              display.fail(code);
                           }
                        }

                     }
                  }
               });
               return true;
            }
         }
      }
   }

   // The field is cleared first, so later calls find null and do nothing. cancel(false) does not
   // interrupt a task that is already running, but that task then waits on the monitor and finds
   // finished or responded set.
   private void cancelTimeout() {
      try {
         Future future = this.timeoutFuture;
         this.timeoutFuture = null;
         if(future != null && !future.isCancelled()) {
            future.cancel(false);
         }
      } catch (Throwable error) {
         AppLog.error("RenderInterceptor", "ugen Render cancel timeout timer error", error);
      }
   }

   // render creates only mode 1, and only mode 1 acts.
   @Metadata2({0, 1, 1076, 101})
   private class RenderTimeoutTask implements Runnable {
      public int mode;
      public AdRenderer.RenderCallback callback;

      public RenderTimeoutTask(int mode, AdRenderer.RenderCallback callback) {
         this.mode = mode;
         this.callback = callback;
      }

      @Override
      public void run() {
         synchronized(RenderInterceptor.this) {
            // responded is only read here. failWithCode then performs the compare-and-set, which
            // cannot lose a race because this code holds the same monitor. The group is marked as
            // timed out before the failure is reported.
            if(!RenderInterceptor.accessFinished(RenderInterceptor.this) && !this.callback.isCancelled() && !RenderInterceptor.accessResponded(RenderInterceptor.this).get() && this.mode == 1) {
               RenderInterceptor.accessListenerGroup(RenderInterceptor.this).setTimedOut(true);
               RenderInterceptor.accessFailWithCode(RenderInterceptor.this, this.callback, 137);
            }
         }
      }
   }
}
