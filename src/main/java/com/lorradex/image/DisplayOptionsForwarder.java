/*
 * Carries RequestOptions values between a local RequestOptions and a remote Function. A forwarder
 * holding a target serves numbered SparseArray requests in apply. One holding a handler sends
 * those requests from every getter and converts the reply. Each constructor first sends command -6
 * with itself at key 1, so the other side can record it. The command numbers must match on both
 * sides.
 */
package com.lorradex.image;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.ImageView;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

/**
 * Bridges RequestOptions calls either to a local target or through a Function
 * that takes a SparseArray whose key 0 holds the command number.
 */
@Metadata2(values = {0, 1, 1948, 70})
public class DisplayOptionsForwarder implements RequestOptions, Function {
   // Holds whatever arrived at key 1 of a -6 request.
   public Object peer;
   // handler is consulted by the getters and target serves apply; both are volatile, so a
   // reference set on one thread is seen by others.
   public volatile RequestOptions target;
   public volatile Function handler;

   public DisplayOptionsForwarder(RequestOptions target) {
      this.target = target;
      // A RequestOptions that does not implement Function gets no registration call.
      if (target != null && target instanceof Function) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         ((Function)target).apply(args);
      }

   }

   public DisplayOptionsForwarder(Function handler) {
      this.handler = handler;
      if (handler != null) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         handler.apply(args);
      }

   }

   // Table: 1 fade-in, 2 key, 3 height, 4 width, 5 scale type, 6 tag, 7 error URL, 8 bitmap
   // config; other numbers return null. Commands 1 to 8 dereference target, so it must be set.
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
         return this.target.isFadeIn();
      case 2:
         return this.target.getKey();
      case 3:
         return this.target.getHeight();
      case 4:
         return this.target.getWidth();
      case 5:
         return this.target.getScaleType();
      case 6:
         return this.target.getTag();
      case 7:
         return this.target.getErrorUrl();
      case 8:
         return this.target.getConfig();
      }
   }

   @Override
   public Bitmap.Config getConfig() {
      SparseArray args = new SparseArray();
      args.put(0, 8);
      Function function = this.handler;
      // Returns the reply cast to Bitmap.Config; with no handler the result is null rather than a
      // default config.
      return function != null ? (Bitmap.Config)function.apply(args) : null;
   }

   @Override
   public String getErrorUrl() {
      SparseArray args = new SparseArray();
      args.put(0, 7);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         // A null reply becomes the empty string, so callers of the string getters never receive
         // null.
         return result == null ? "" : (String)result;
      } else {
         return "";
      }
   }

   @Override
   public int getHeight() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 3);
      Function function = this.handler;
      if (function != null) {
         // Example: the handler answers 240 for command 3, boxed as Integer, and getHeight returns
         // 240. An absent handler or a null reply gives 0, and a Long reply would fail the Integer
         // cast.
         Object result = function.apply(args);
         if (result != null) {
            return (Integer)result;
         }
      }
      return 0;
   }

   @Override
   public String getKey() {
      SparseArray args = new SparseArray();
      args.put(0, 2);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         return result == null ? "" : (String)result;
      } else {
         return "";
      }
   }

   @Override
   public ImageView.ScaleType getScaleType() {
      SparseArray args = new SparseArray();
      args.put(0, 5);
      Function function = this.handler;
      // As with getConfig, a missing handler yields a null scale type.
      return function != null ? (ImageView.ScaleType)function.apply(args) : null;
   }

   @Override
   public String getTag() {
      SparseArray args = new SparseArray();
      args.put(0, 6);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         return result == null ? "" : (String)result;
      } else {
         return "";
      }
   }

   @Override
   public int getWidth() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 4);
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
   public boolean isFadeIn() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 1);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         if (result != null) {
            return (Boolean)result;
         }
      }
      return false;
   }

   // With a handler or target present, the outcome depends on other.equals(delegate), so a
   // forwarder sharing that delegate compares equal. Without either, only this instance matches.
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
      // Follows the same delegate choice as equals, falling back to the identity hash when both
      // fields are null.
      Object delegate;
      if (this.handler != null) {
         delegate = this.handler;
      } else {
         if (this.target == null) {
            return super.hashCode();
         }
         delegate = this.target;
      }

      return delegate.hashCode();
   }
}
