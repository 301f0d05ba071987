/*
 * Passes Bitmap transformations between a local Transformation and a handler Function. A forwarder
 * holding a target performs command 1 in apply on the bitmap at key 1. One holding a handler sends
 * that same request from transform. The constructors register this object with -6 first.
 */
package com.lorradex.image;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

/**
 * Bridges Transformation calls either to a local target or through a Function
 * that takes a SparseArray whose key 0 holds the command number.
 */
@Metadata2(values = {0, 1, 1948, 124})
public class TransformationForwarder implements Transformation, Function {
   public Object peer;
   public volatile Transformation target;
   public volatile Function handler;

   public TransformationForwarder(Transformation target) {
      this.target = target;
      // Only a target that is also a Function receives the -6 registration.
      if (target != null && target instanceof Function) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         ((Function)target).apply(args);
      }

   }

   public TransformationForwarder(Function handler) {
      this.handler = handler;
      if (handler != null) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         handler.apply(args);
      }

   }

   @Override
   public Object apply(Object input) {
      SparseArray args = (SparseArray)input;
      int command = (Integer)args.get(0);
      // Only -6 and 1 are understood, and any other command returns null. Command 1 needs a
      // non-null target.
      if (command != -6) {
         if (command != 1) {
            return null;
         } else {
            Bitmap bitmap = (Bitmap)args.get(1);
            // The bitmap from key 1 is passed on as-is, so a missing entry reaches transform as
            // null.
            return this.target.transform(bitmap);
         }
      } else {
         // the other side registers itself as peer
         this.peer = args.get(1);
         return null;
      }
   }

   // Equality uses the handler, then the target, then identity, through other.equals on the chosen
   // delegate.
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

      return delegate.hashCode();
   }

   @Override
   public Bitmap transform(Bitmap bitmap) {
      SparseArray args = new SparseArray();
      args.put(0, 1);
      args.put(1, bitmap);
      Function function = this.handler;
      // Returns the handler's reply cast to Bitmap; with no handler the result is null rather than
      // the input bitmap.
      return function != null ? (Bitmap)function.apply(args) : null;
   }
}
