/*
 * Carries AppInfo queries between two sides over Function, using the same SparseArray request
 * shape as AdInfoBridge but its own codes 1 to 11. Built around an AppInfo, an instance answers
 * requests in apply. Built around a Function, its AppInfo methods send codes to the peer and
 * unpack the replies. Both constructors send the -6 handshake carrying the bridge, and Info
 * results cross the boundary wrapped in InfoProxy.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import java.util.Map;
import java.util.function.Function;

import com.lorradex.meta.Metadata2;
import org.json.JSONObject;

// Bridges AppInfo calls across a Function boundary: slot 0 of the SparseArray holds the action code.
@Metadata2({0, 1, 947, 90})
public class RemoteInfoBridge implements AppInfo, Function {
   // Holds slot 1 of the last -6 handshake received.
   public Object peerValue;
   // Local AppInfo that apply queries; only the AppInfo constructor sets it, and it is volatile so
   // that apply running on another thread sees the value.
   public volatile AppInfo remoteTarget;
   // Peer that the AppInfo methods forward to; when it is null, strings come back as "", flags as
   // false and object results as null.
   public volatile Function functionTarget;

   // Serving side: the handshake goes out only if the target also accepts requests as a Function.
   public RemoteInfoBridge(AppInfo target) {
      this.remoteTarget = target;
      if(target != null && target instanceof Function) {
         SparseArray request = new SparseArray();
         request.put(0, Integer.valueOf(-6));
         request.put(1, this);
         ((Function)target).apply(request);
      }

   }

   // The Integer in slot 0 picks the AppInfo method, and the result, boxed when it is a boolean,
   // replaces input and is returned. This table must match the codes used by the methods below;
   // for example, 7 is getKey on both sides.
   @Override
   public Object apply(Object input) {
      SparseArray request = (SparseArray)input;
      int action = ((Integer)request.get(0)).intValue();
      switch(action) {
      case -6:
         // Registration handshake: remember the peer.
         this.peerValue = request.get(1);
      // Unknown codes and the fall-through from -6 both answer null.
      default:
         return null;
      case 1:
         input = this.remoteTarget.getId();
         break;
      case 2:
         input = this.remoteTarget.isEnabled();
         break;
      // Info is wrapped in InfoProxy so that the requesting side's getInfo can cast the reply to
      // Function.
      case 3:
         Info info = this.remoteTarget.getInfo();
         input = info;
         if(info != null) {
            input = new InfoProxy(info);
         }
         break;
      case 4:
         input = this.remoteTarget.getExtras();
         break;
      case 5:
         input = this.remoteTarget.isValid();
         break;
      case 6:
         input = this.remoteTarget.toJson();
         break;
      case 7:
         input = this.remoteTarget.getKey();
         break;
      case 8:
         input = this.remoteTarget.isSecure();
         break;
      case 9:
         input = this.remoteTarget.isClosed();
         break;
      case 10:
         input = this.remoteTarget.isReady();
         break;
      case 11:
         input = this.remoteTarget.getToken();
      }

      return input;
   }

   // Requesting side: the handshake is sent to any non-null target so that a peer bridge can store
   // this instance.
   public RemoteInfoBridge(Function target) {
      this.functionTarget = target;
      if(target != null) {
         SparseArray request = new SparseArray();
         request.put(0, Integer.valueOf(-6));
         request.put(1, this);
         target.apply(request);
      }

   }

   // Code 3. A non-null reply must be a Function and is rewrapped as InfoProxy; null stays null.
   @Override
   public Info getInfo() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(3));
      if(this.functionTarget != null) {
         Object result = this.functionTarget.apply(request);
         return (Info)(result != null ? new InfoProxy((Function)result) : result);
      }

      return null;
   }

   // Code 1. A missing peer or a null reply gives "", never null.
   @Override
   public String getId() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(1));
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

   // Code 7, with the same "" default as getId.
   @Override
   public String getKey() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(7));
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

   // Code 11, with the same "" default.
   @Override
   public String getToken() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(11));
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

   // Code 4. The result is null when there is no peer, with no empty-map default.
   @Override
   public Map<String, Object> getExtras() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(4));
      return this.functionTarget != null?(Map)this.functionTarget.apply(request):null;
   }

   // Code 9. The Boolean reply is unboxed, and a missing peer or a null reply gives false.
   @Override
   public boolean isClosed() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(9));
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

   // Code 2, with the same false default as isClosed.
   @Override
   public boolean isEnabled() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(2));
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

   // Code 10, with the same false default as isClosed.
   @Override
   public boolean isReady() {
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

   // Code 8, with the same false default as isClosed.
   @Override
   public boolean isSecure() {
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

   // Code 5, with the same false default as isClosed.
   @Override
   public boolean isValid() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(5));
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

   // Code 6. Like getExtras, the result is null rather than an empty object when there is no peer.
   @Override
   public JSONObject toJson() {
      SparseArray request = new SparseArray();
      request.put(0, Integer.valueOf(6));
      return this.functionTarget != null?(JSONObject)this.functionTarget.apply(request):null;
   }

   // Asks other.equals on functionTarget, or on remoteTarget when functionTarget is null; identity
   // is used only when both are null.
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
            if(this.remoteTarget == null) {
               if(this == other) {
                  return true;
               }

               return equal;
            }

            target = this.remoteTarget;
         }

         equal = other.equals(target);
      }

      return equal;
   }

   // Hashes the same target that equals picks, so the two stay consistent.
   @Override
   public int hashCode() {
      Object target;
      if(this.functionTarget != null) {
         target = this.functionTarget;
      } else {
         if(this.remoteTarget == null) {
            return super.hashCode();
         }

         target = this.remoteTarget;
      }

      return target.hashCode();
   }
}
