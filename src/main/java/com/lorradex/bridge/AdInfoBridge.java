/*
 * Carries AdInfo2 queries between two sides that share only java.util.function.Function, with each
 * request built as a SparseArray and any argument placed in slot 1. Each side builds its own
 * instance. Built around an AdInfo2, an instance answers incoming requests in apply by calling
 * that object. Built around a Function, its AdInfo2 methods put a code in the request, call the
 * peer's apply and unpack the reply. Both constructors first send the -6 handshake carrying the
 * bridge itself, and metric and list results cross the boundary wrapped in NumericProxy and
 * ListProxy.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import java.util.Map;
import java.util.function.Function;

import com.lorradex.meta.Metadata2;
import unnamed.AppUtils2;

// Bridges AdInfo2 calls across a Function boundary: slot 0 of the SparseArray holds the action code.
@Metadata2({0, 1, 947, 32})
public class AdInfoBridge implements AdInfo2, Function {
   // Holds slot 1 of an incoming -6 handshake.
   public Object peerValue;
   // Local implementation that apply calls; only the AdInfo2 constructor sets it, and volatile
   // makes that write visible to whichever thread later calls apply.
   public volatile AdInfo2 infoTarget;
   // Peer that the AdInfo2 methods send requests to; when it is null, each method returns its
   // default ("" for strings, false for flags, null for objects) without sending anything.
   public volatile Function functionTarget;

   // Serving side: the handshake is sent only when the target can also accept requests as a
   // Function, so a plain AdInfo2 receives no call.
   public AdInfoBridge(AdInfo2 target) {
      this.infoTarget = target;
      if(target != null && target instanceof Function) {
         SparseArray request = new SparseArray();
         request.put(0, Integer.valueOf(-6));
         request.put(1, this);
         ((Function)target).apply(request);
      }

   }

   // The code in slot 0 picks the AdInfo2 method, so a request without an Integer there throws.
   // The answer, autoboxed when it is a boolean, overwrites input and is returned. This code table
   // must match the one the requesting methods below use; for example, 9 is getAdType on both
   // sides.
   @Override
   public Object apply(Object input) {
      SparseArray request = (SparseArray)input;
      int action = ((Integer)request.get(0)).intValue();
      switch(action) {
      case -6:
         // Registration handshake: remember the peer.
         this.peerValue = request.get(1);
      // Reached for unknown codes and by fall-through from -6, so a handshake is always answered
      // with null.
      default:
         return null;
      case 1:
         input = this.infoTarget.isReady();
         break;
      // The metric object is wrapped in NumericProxy because the requesting side's getMetrics
      // casts the reply to Function; a null result passes through unwrapped.
      case 2:
         MetricSource metrics = this.infoTarget.getMetrics();
         input = metrics;
         if(metrics != null) {
            input = new NumericProxy(metrics);
         }
         break;
      case 3:
         input = this.infoTarget.isExpired();
         break;
      case 4:
         input = this.infoTarget.isDirect();
         break;
      case 5:
         input = this.infoTarget.getAppName();
         break;
      case 6:
         input = this.infoTarget.isClosed();
         break;
      case 7:
         input = this.infoTarget.getCreativeId();
         break;
      case 8:
         input = this.infoTarget.isSkippable();
         break;
      case 9:
         input = this.infoTarget.getAdType();
         break;
      case 10:
         input = this.infoTarget.isValid();
         break;
      // Same wrapping as code 2, using ListProxy.
      case 11:
         StringListInfo subInfo = this.infoTarget.getSubInfo();
         input = subInfo;
         if(subInfo != null) {
            input = new ListProxy(subInfo);
         }
         break;
      case 12:
         input = this.infoTarget.getSlotId();
         break;
      case 13:
         input = this.infoTarget.isPaused();
         break;
      case 14:
         input = this.infoTarget.getExtras();
         break;
      case 15:
         input = this.infoTarget.isInteractive();
         break;
      // This is the only code with an argument, and it reads the feature number from slot 1 as an
      // Integer.
      case 16:
         input = this.infoTarget.hasFeature(((Integer)request.get(1)).intValue());
      }

      return input;
   }

   // Requesting side: the handshake goes to any non-null Function, so a peer bridge stores this
   // instance as its peerValue. A null target leaves every query at its default.
   public AdInfoBridge(Function target) {
      this.functionTarget = target;
      if(target != null) {
         SparseArray request = new SparseArray();
         request.put(0, Integer.valueOf(-6));
         request.put(1, this);
         target.apply(request);
      }

   }

   // Code 9. A null reply, or a missing peer, becomes "", so callers never get null, but a reply
   // that is not a String fails the cast.
   @Override
   public String getAdType() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(9));
      if(this.functionTarget != null) {
         String result = (String)this.functionTarget.apply(request);
         if(result == null) {
            result = "";
         }

         return result;
      } else {
         return "";
      }
   }

   // Code 5, with the same "" default as getAdType.
   @Override
   public String getAppName() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(5));
      if(this.functionTarget != null) {
         String result = (String)this.functionTarget.apply(request);
         if(result == null) {
            result = "";
         }

         return result;
      } else {
         return "";
      }
   }

   // Code 7, with the same "" default.
   @Override
   public String getCreativeId() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(7));
      if(this.functionTarget != null) {
         String result = (String)this.functionTarget.apply(request);
         if(result == null) {
            result = "";
         }

         return result;
      } else {
         return "";
      }
   }

   // Code 14. There is no empty-map default here: a missing peer and a null reply both give null.
   @Override
   public Map<String, Object> getExtras() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(14));
      return this.functionTarget != null?(Map)this.functionTarget.apply(request):null;
   }

   // Code 2. A non-null reply must be a Function, which is the NumericProxy the serving side
   // builds, and it is rewrapped in a NumericProxy so it can be used here as a MetricSource.
   @Override
   public MetricSource getMetrics() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(2));
      if(this.functionTarget != null) {
         Object result = this.functionTarget.apply(request);
         return (MetricSource)(result != null ? new NumericProxy((Function)result) : result);
      }

      return null;
   }

   // Code 12, with the same "" default.
   @Override
   public String getSlotId() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(12));
      String result;
      if(this.functionTarget != null) {
         result = (String)this.functionTarget.apply(request);
         if(result == null) {
            result = "";
         }

         return result;
      } else {
         return "";
      }
   }

   // Code 11, rewrapped the same way as getMetrics but with ListProxy.
   @Override
   public StringListInfo getSubInfo() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(11));
      if(this.functionTarget != null) {
         Object result = this.functionTarget.apply(request);
         return (StringListInfo)(result != null ? new ListProxy((Function)result) : result);
      }

      return null;
   }

   // The request must carry code 16 in slot 0 and the feature in slot 1, which are the slots apply
   // reads on the serving side. A missing peer or a null reply gives false.
   @Override
   public boolean hasFeature(int feature) {
      SparseArray request = new SparseArray();
      AppUtils2.putTwo(16, request, 0, feature, 1);
      if(this.functionTarget != null) {
         Boolean result = (Boolean)this.functionTarget.apply(request);
         if(result != null) {
            return result.booleanValue();
         }
      }

      return false;
   }

   // Code 6. Every flag query has this shape: the Boolean reply is unboxed, and a missing peer or
   // a null reply counts as false.
   @Override
   public boolean isClosed() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(6));
      boolean value;
      if(this.functionTarget != null) {
         Boolean result = (Boolean)this.functionTarget.apply(request);
         if(result != null) {
            value = result.booleanValue();
            return value;
         }
      }

      value = false;
      return value;
   }

   // Code 4, with the same shape as isClosed.
   @Override
   public boolean isDirect() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(4));
      boolean value;
      if(this.functionTarget != null) {
         Boolean result = (Boolean)this.functionTarget.apply(request);
         if(result != null) {
            value = result.booleanValue();
            return value;
         }
      }

      value = false;
      return value;
   }

   // Code 3, with the same shape as isClosed.
   @Override
   public boolean isExpired() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(3));
      boolean value;
      if(this.functionTarget != null) {
         Boolean result = (Boolean)this.functionTarget.apply(request);
         if(result != null) {
            value = result.booleanValue();
            return value;
         }
      }

      value = false;
      return value;
   }

   // Code 15, with the same shape as isClosed.
   @Override
   public boolean isInteractive() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(15));
      boolean value;
      if(this.functionTarget != null) {
         Boolean result = (Boolean)this.functionTarget.apply(request);
         if(result != null) {
            value = result.booleanValue();
            return value;
         }
      }

      value = false;
      return value;
   }

   // Code 13, with the same shape as isClosed.
   @Override
   public boolean isPaused() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(13));
      boolean value;
      if(this.functionTarget != null) {
         Boolean result = (Boolean)this.functionTarget.apply(request);
         if(result != null) {
            value = result.booleanValue();
            return value;
         }
      }

      value = false;
      return value;
   }

   // Code 1, with the same shape as isClosed.
   @Override
   public boolean isReady() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(1));
      boolean value;
      if(this.functionTarget != null) {
         Boolean result = (Boolean)this.functionTarget.apply(request);
         if(result != null) {
            value = result.booleanValue();
            return value;
         }
      }

      value = false;
      return value;
   }

   // Code 8, with the same shape as isClosed.
   @Override
   public boolean isSkippable() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(8));
      boolean value;
      if(this.functionTarget != null) {
         Boolean result = (Boolean)this.functionTarget.apply(request);
         if(result != null) {
            value = result.booleanValue();
            return value;
         }
      }

      value = false;
      return value;
   }

   // Code 10, with the same shape as isClosed.
   @Override
   public boolean isValid() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(10));
      boolean value;
      if(this.functionTarget != null) {
         Boolean result = (Boolean)this.functionTarget.apply(request);
         if(result != null) {
            value = result.booleanValue();
            return value;
         }
      }

      value = false;
      return value;
   }

   // The comparison goes through the wrapped target, preferring functionTarget over infoTarget, by
   // calling other.equals(target). Only a bridge with neither target falls back to identity. For
   // example, a bridge built around object X counts as equal to X whenever X.equals(X) holds.
   @Override
   public boolean equals(Object other) {
      boolean equal = false;
      if(other == null) {
         equal = false;
      } else {
         Object target;
         if(this.functionTarget != null) {
            target = this.functionTarget;
         } else {
            if(this.infoTarget == null) {
               if(this == other) {
                  return true;
               }

               return equal;
            }

            target = this.infoTarget;
         }

         equal = other.equals(target);
      }

      return equal;
   }

   // Picks the same target as equals, so a bridge hashes like the object it wraps; the identity
   // hash is used only when both targets are null.
   @Override
   public int hashCode() {
      Object target;
      if(this.functionTarget != null) {
         target = this.functionTarget;
      } else {
         if(this.infoTarget == null) {
            return super.hashCode();
         }

         target = this.infoTarget;
      }

      return target.hashCode();
   }
}
