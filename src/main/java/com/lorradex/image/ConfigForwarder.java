/*
 * Adapts NetworkConfig across a Function boundary. Built on a local NetworkConfig, it answers
 * numbered requests in apply. Built on a handler Function, it turns each getter into such a
 * request. A request is a SparseArray with the command number at key 0 and any argument after it.
 * Both constructors announce the new object with command -6, so a counterpart stores it as its
 * peer. The numbers in apply and in the getters form one shared table, so changing one side means
 * changing the other.
 */
package com.lorradex.image;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.io.File;
import java.util.function.Function;

/**
 * Bridges NetworkConfig calls either to a local target or through a Function
 * that takes a SparseArray whose key 0 holds the command number.
 */
@Metadata2(values = {0, 1, 1948, 21})
public class ConfigForwarder implements NetworkConfig, Function {
   // Set from key 1 of a -6 request; nothing else here writes it.
   public Object peer;
   public volatile NetworkConfig target;
   // When null, each getter returns its default: 0, false or null.
   public volatile Function handler;

   public ConfigForwarder(NetworkConfig target) {
      this.target = target;
      // Only a target that is also a Function can take the -6 registration; a plain NetworkConfig
      // is just stored.
      if (target != null && target instanceof Function) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         ((Function)target).apply(args);
      }

   }

   public ConfigForwarder(Function handler) {
      this.handler = handler;
      if (handler != null) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         // Registration runs before any getter, so the handler already knows this forwarder when
         // the first request arrives.
         handler.apply(args);
      }

   }

   // Commands 1 to 8 read target and box the answer, so they need a non-null target; unknown
   // commands give null. Example: a request holding 7 at key 0 returns target.getMaxConnections()
   // as an Integer.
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
         return this.target.getTimeoutMillis();
      case 2:
         return this.target.getRetryCount();
      case 3:
         return this.target.isDebug();
      case 4:
         return this.target.isCacheEnabled();
      case 5:
         return this.target.getCacheDir();
      case 6:
         return this.target.isMobileAllowed();
      case 7:
         return this.target.getMaxConnections();
      case 8:
         return this.target.isRetryEnabled();
      }
   }

   @Override
   public long getTimeoutMillis() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 1);
      // The volatile field is read once so the null check and the call see the same handler.
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         if (result != null) {
            // The reply must be a Long; an Integer here throws ClassCastException instead of
            // widening.
            return (Long)result;
         }
      }
      return 0L;
   }

   @Override
   public int getMaxConnections() {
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
   public boolean isCacheEnabled() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 4);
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
   public File getCacheDir() {
      SparseArray args = new SparseArray();
      args.put(0, 5);
      Function function = this.handler;
      // No primitive default applies, so both a missing handler and a null reply return null.
      return function != null ? (File)function.apply(args) : null;
   }

   @Override
   public boolean isDebug() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 3);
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
   public boolean isMobileAllowed() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 6);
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
   public int getRetryCount() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 2);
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
   public boolean isRetryEnabled() {
      SparseArray args;
      args = new SparseArray();
      args.put(0, 8);
      Function function = this.handler;
      if (function != null) {
         Object result = function.apply(args);
         if (result != null) {
            return (Boolean)result;
         }
      }
      return false;
   }

   // Equality goes through the delegate, handler first. For forwarders a and b around one handler
   // h, a.equals(b) calls b.equals(h), which ends in h.equals(h). With neither delegate set, only
   // identity counts.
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

      // Uses the same delegate as equals, so equal forwarders hash alike.
      return delegate.hashCode();
   }
}
