/*
 * Bridges ResultHolder between a local holder and a handler Function using SparseArray requests
 * keyed by a command number at key 0. A target-backed forwarder answers requests in apply, reading
 * the target or, for command 5, writing it. A handler-backed one turns each getter and setResult
 * into a request and converts the reply. Both constructors send -6 first so the counterpart
 * records this object as peer. Metrics values cross the boundary wrapped in LongSource on both
 * ends.
 */
package com.lorradex.image;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.Map;
import java.util.function.Function;

/**
 * Bridges ResultHolder calls either to a local target or through a Function
 * that takes a SparseArray whose key 0 holds the command number.
 */
@Metadata2(values = {0, 1, 1948, 6})
public class TaskForwarder implements ResultHolder, Function {
   // Filled from key 1 of a -6 request.
   public Object peer;
   // Read only by apply, equals and hashCode.
   public volatile ResultHolder target;
   public volatile Function handler;

   public TaskForwarder(ResultHolder target) {
      this.target = target;
      // Registration with -6 only reaches a target that also implements Function.
      if (target != null && target instanceof Function) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         ((Function)target).apply(args);
      }

   }

   public TaskForwarder(Function handler) {
      this.handler = handler;
      if (handler != null) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         handler.apply(args);
      }

   }

   // Commands: 1 message, 2 key, 3 value, 4 data, 5 setResult, 6 code, 7 type, 8 headers, 9
   // success, 10 completed, 11 source, 12 retry count; anything else returns null. Commands 1 to
   // 12 dereference target.
   @Override
   public Object apply(Object input) {
      SparseArray args = (SparseArray)input;
      int command = (Integer)args.get(0);
      switch(command) {
      case -6:
         // the other side registers itself as peer
         this.peer = args.get(1);
         return null;
      default:
         return null;
      case 1:
         return this.target.getMessage();
      case 2:
         return this.target.getKey();
      case 3:
         return this.target.getValue();
      case 4:
         return this.target.getData();
      case 5:
         Object value = args.get(1);
         // Command 5 is the only one that changes the target; its argument comes from key 1 and
         // the reply is null.
         this.target.setResult(value);
         return null;
      case 6:
         return this.target.getCode();
      case 7:
         return this.target.getType();
      case 8:
         return this.target.getHeaders();
      case 9:
         return this.target.isSuccess();
      case 10:
         return this.target.isCompleted();
      case 11:
         Metrics source = this.target.getSource();
         // A non-null Metrics is wrapped in LongSource, which getSource on the calling side casts
         // to Function, so the reply must be a Function there.
         return source != null ? new LongSource(source) : source;
      case 12:
         return this.target.getRetryCount();
      }
   }

   @Override
   public Object getData() {
      SparseArray args = new SparseArray();
      args.put(0, 4);
      Function function = this.handler;
      // Returns the handler's reply unchanged, null included; no handler also gives null.
      return function != null ? function.apply(args) : null;
   }

   @Override
   public String getKey() {
      SparseArray args = new SparseArray();
      args.put(0, 2);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         // A null reply turns into an empty string, so getKey and getMessage never return null.
         return result == null ? "" : (String)result;
      } else {
         return "";
      }
   }

   @Override
   public String getMessage() {
      SparseArray args = new SparseArray();
      args.put(0, 1);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         return result == null ? "" : (String)result;
      } else {
         return "";
      }
   }

   @Override
   public Metrics getSource() {
      SparseArray args = new SparseArray();
      args.put(0, 11);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         // Example: the far side answers command 11 with a LongSource; that reply is cast to
         // Function and wrapped in a new LongSource here. A null reply stays null.
         return (Metrics)(result != null ? new LongSource((Function)result) : result);
      } else {
         return null;
      }
   }

   @Override
   public Object getValue() {
      SparseArray args = new SparseArray();
      args.put(0, 3);
      Function function = this.handler;
      return function != null ? function.apply(args) : null;
   }

   @Override
   public int getCode() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 6);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         if (result != null) {
            // The reply must be an Integer. A missing handler or a null reply yields 0, which
            // cannot be told apart from a real code of 0.
            return (Integer)result;
         }
      }
      return 0;
   }

   @Override
   public Map getHeaders() {
      SparseArray args = new SparseArray();
      args.put(0, 8);
      Function function = this.handler;
      // Headers pass through as a raw Map, with no copy made here and no empty default.
      return function != null ? (Map)function.apply(args) : null;
   }

   @Override
   public int getRetryCount() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 12);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         if (result != null) {
            return (Integer)result;
         }
      }
      return 0;
   }

   @Override
   public int getType() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 7);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         if (result != null) {
            return (Integer)result;
         }
      }
      return 0;
   }

   @Override
   public boolean isCompleted() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 10);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         if (result != null) {
            return (Boolean)result;
         }
      }
      return false;
   }

   @Override
   public boolean isSuccess() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 9);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         if (result != null) {
            return (Boolean)result;
         }
      }
      return false;
   }

   @Override
   public void setResult(Object value) {
      SparseArray args = new SparseArray();
      args.put(0, 5);
      // The value sits at key 1, where apply case 5 reads it before calling target.setResult.
      args.put(1, value);
      Function function = this.handler;
      if (function != null) {
         // The reply is discarded; with no handler, the value is dropped.
         function.apply(args);
      }

   }

   // Delegates equality to other.equals on the handler, else on the target; with neither set, only
   // identity matches.
   @Override
   public boolean equals(Object other) {
      if (other == null) {
         return false;
      } else {
         Object delegate;
         if (this.handler != null) {
            delegate = this.handler;
         } else {
            if (this.target == null) {
               return this == other;
            }
            delegate = this.target;
         }

         return other.equals(delegate);
      }
   }

   @Override
   public int hashCode() {
      Object delegate;
      if (this.handler != null) {
         delegate = this.handler;
      } else {
         if (this.target == null) {
            return super.hashCode();
         }
         delegate = this.target;
      }

      // Matches the delegate choice of equals.
      return delegate.hashCode();
   }
}
