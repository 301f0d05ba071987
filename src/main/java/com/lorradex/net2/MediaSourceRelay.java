/*
 * Bridges Launcher.Listener callbacks and a generic Function channel in both directions. Going
 * out, onStateChanged, onError and onLoaded pack codes 1, 2 and 3 with their arguments into a
 * SparseArray, wrap the task in BfProxy and hand the array to sink. Coming in, apply unpacks the
 * same layout, wraps the task Function in BfProxy and calls target. Each constructor announces
 * this relay to the other side with code -6, and that side keeps the announced object in peer.
 */
package com.lorradex.net2;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

/**
 * Relays launcher listener callbacks across a {@link Function} boundary, packing each
 * call into a SparseArray keyed by event code. Code -6 registers the peer.
 */
@Metadata2(
        value = {0, 1, 987, 124}
)
public class MediaSourceRelay implements Launcher.Listener, Function {
   // Receives the events that apply decodes; it is read on every inbound call, so it has to be set
   // before codes 1 to 3 arrive.
   public volatile Launcher.Listener target;
   // Outbound channel; each listener method copies it into a local once, so a concurrent change
   // cannot turn it null between the check and the call.
   public volatile Function sink;
   // Holds whatever object arrived in slot 1 with code -6.
   public Object peer;

   public MediaSourceRelay(Launcher.Listener target) {
      this.target = target;
      // Only a target that is also a Function gets the handshake; sink stays null here, so the
      // outbound methods send nothing until sink is assigned.
      if (target instanceof Function) {
         SparseArray param = new SparseArray();
         param.put(0, -6);
         param.put(1, this);
         ((Function) target).apply(param);
      }
   }

   public MediaSourceRelay(Function sink) {
      this.sink = sink;
      // A null sink skips the handshake, and later outbound calls are dropped.
      if (sink != null) {
         SparseArray param = new SparseArray();
         param.put(0, -6);
         param.put(1, this);
         sink.apply(param);
      }
   }

   @Override
   public Object apply(Object input) {
      SparseArray param = (SparseArray) input;
      // Slot 0 must hold an Integer code; a missing slot yields null, and unboxing it for the
      // switch throws.
      switch ((Integer) param.get(0)) {
      case -6:
         this.peer = param.get(1);
         break;
      case 1: {
         Object task = param.get(1);
         Object newState = param.get(2);
         // The task arrives as a raw Function and becomes a MediaOptions view through BfProxy;
         // null passes through unwrapped.
         Object proxy = task != null ? new BfProxy((Function) task) : task;
         this.target.onStateChanged((MediaOptions) proxy, (Integer) newState);
         break;
      }
      case 2: {
         Object task = param.get(1);
         Object errorCode = param.get(2);
         Object errorString = param.get(3);
         Object proxy = task != null ? new BfProxy((Function) task) : task;
         // The error code must be boxed as an Integer; onError boxes its int that way, so arrays
         // built by another MediaSourceRelay match this cast.
         this.target.onError((MediaOptions) proxy, ((Integer) errorCode).intValue(), (String) errorString);
         break;
      }
      case 3: {
         Object task = param.get(1);
         Object sid = param.get(2);
         Object proxy = task != null ? new BfProxy((Function) task) : task;
         this.target.onLoaded((MediaOptions) proxy, ((Integer) sid).intValue());
         break;
      }
      // Unknown codes are ignored, and apply returns null in every case.
      default:
         break;
      }

      return null;
   }

   // Equality and hashing delegate to the wrapped sink or target, if any.
   @Override
   public boolean equals(Object any) {
      if (any == null) {
         return false;
      }
      Object delegate;
      // sink is checked before target; with neither set, only the same instance counts as equal.
      // The test calls any.equals(delegate), so the result depends on the other object's equals.
      if (this.sink != null) {
         delegate = this.sink;
      } else {
         if (this.target == null) {
            return this == any;
         }
         delegate = this.target;
      }
      return any.equals(delegate);
   }

   @Override
   public int hashCode() {
      Object delegate;
      if (this.sink != null) {
         delegate = this.sink;
      } else {
         // Uses the same order as equals and falls back to the identity hash when neither field is
         // set.
         if (this.target == null) {
            return super.hashCode();
         }
         delegate = this.target;
      }
      return delegate.hashCode();
   }

   @Override
   public void onError(MediaOptions task, int errorCode, String errorString) {
      SparseArray param = new SparseArray();
      param.put(0, 2);
      // Example: onError(task, 5, "x") sends {0:2, 1:BfProxy(task), 2:5, 3:"x"}, which case 2 of
      // the receiving relay unpacks in that order.
      param.put(1, task != null ? new BfProxy(task) : task);
      param.put(2, errorCode);
      param.put(3, errorString);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onStateChanged(MediaOptions task, int newState) {
      SparseArray param = new SparseArray();
      param.put(0, 1);
      param.put(1, task != null ? new BfProxy(task) : task);
      param.put(2, newState);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onLoaded(MediaOptions task, int sid) {
      SparseArray param = new SparseArray();
      param.put(0, 3);
      param.put(1, task != null ? new BfProxy(task) : task);
      param.put(2, sid);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }
}
