/*
 * Carries Settings2 calls across a link of Function objects that exchange SparseArray messages, in
 * which key 0 holds an Integer action code and key 1 holds the argument. Each Settings2 method
 * here packs its own code and sends it through handler. A null reply becomes 0, 0L, 0.0, false or
 * an empty string. apply works the other way: it reads a message and calls the matching method on
 * target. Code -6 is a handshake: each constructor sends this proxy under key 1 to the wrapped
 * object, and an incoming -6 stores the sender in lastValue. Getter and setter codes pair up
 * across the link, so code 2 sent from one side runs setHeight on the other.
 */
package com.lorradex.net2;

import android.util.SparseArray;

import java.util.function.Function;

import org.json.JSONObject;

import unnamed.AppUtils2;

/**
 * Implements both Settings2 and Function, so one instance can stand in for a Settings2 on the
 * calling side and also act as the Function that receives messages on the serving side.
 */
@com.lorradex.meta.Metadata2({0, 1, 987, 43})
public class RemoteProxy implements Settings2, Function {
   // Outgoing channel that every Settings2 method sends its message to. When it is null, getters
   // return their defaults and setters do nothing. It is volatile so that a replacement made on
   // another thread is seen by the next call.
   public volatile Function handler;
   // Incoming side: apply forwards decoded messages to this object. Only the second constructor
   // sets it.
   public volatile Settings2 target;
   // Holds whatever arrived under key 1 of the last -6 message passed to apply; the shown code
   // only writes it.
   public Object lastValue;

   // Wraps an outgoing channel and, if there is one, introduces itself with a -6 message so the
   // other end can hold a reference to this proxy. target stays null.
   public RemoteProxy(Function handler) {
      this.handler = handler;
      if (handler != null) {
         // Handshake message: key 0 is the code -6 and key 1 is this proxy itself, which the
         // receiving apply stores as its peer.
         SparseArray params = new SparseArray();
         params.put(0, -6);
         params.put(1, this);
         handler.apply(params);
      }
   }

   // Wraps a local Settings2 so it can serve incoming messages. handler stays null, so this
   // proxy's own getters return defaults and its setters are dropped.
   public RemoteProxy(Settings2 target) {
      this.target = target;
      if (target != null) {
         // Only a target that is itself a Function can receive the -6 handshake; any other target
         // is wrapped without one.
         if (target instanceof Function) {
            SparseArray params = new SparseArray();
            params.put(0, -6);
            params.put(1, this);
            ((Function)target).apply(params);
         }
      }
   }

   @Override
   public Object apply(Object o) {
      // Precondition: o must be a SparseArray whose key 0 holds an Integer. Otherwise the cast
      // throws ClassCastException, or unboxing a missing key throws NullPointerException.
      SparseArray params = (SparseArray)o;
      int action = (Integer)params.get(0);
      switch(action) {
      case -6:
         // the other side of the link hands itself over
         this.lastValue = params.get(1);
         break;
      // Each code must match the one that the sending proxy's method puts under key 0. For
      // example, getHeight sends 1 and lands here, and the reply is target.getHeight() boxed as an
      // Integer.
      case 1:
         return this.target.getHeight();
      // Setter cases leave the switch through break and reply null, and the sending setter
      // discards the reply.
      case 2:
         // Key 1 must hold an Integer; a missing value fails on unboxing with
         // NullPointerException.
         this.target.setHeight((Integer)params.get(1));
         break;
      case 3:
         return this.target.getAnchor();
      case 4:
         this.target.setAnchor((Integer)params.get(1));
         break;
      case 5:
         return this.target.getQuality();
      case 6:
         this.target.setQuality((Integer)params.get(1));
         break;
      case 7:
         return this.target.getKind();
      case 8:
         this.target.setKind((Integer)params.get(1));
         break;
      case 9:
         return this.target.getTimestamp();
      // The Long cast pairs with setHeightTicks, which boxes its long argument; an Integer under
      // key 1 would fail this cast.
      case 10:
         this.target.setHeightTicks((Long)params.get(1));
         break;
      case 11:
         return this.target.getRatio();
      case 12:
         // Calling setHeightScale(1.5) on the sender puts a Double 1.5 under key 1, which this
         // cast unboxes and hands to target.setHeightScale(1.5).
         this.target.setHeightScale((Double)params.get(1));
         break;
      case 13:
         return this.target.getUnits();
      case 14:
         this.target.setAnchorOffset((Double)params.get(1));
         break;
      case 15:
         return this.target.getScale();
      case 16:
         // Float rather than Double, because setHeightRatio boxes a float; a Double under key 1
         // would throw here.
         this.target.setHeightRatio((Float)params.get(1));
         break;
      case 17:
         return this.target.getClipName();
      case 18:
         // A String cast accepts null, so a null unit passes through to the target unchanged.
         this.target.setHeightUnit((String)params.get(1));
         break;
      // From here on, getters and setters do not simply alternate. Codes 19 and 20 are both reads,
      // as are 36 and 37 and also 41 and 42, so check any new code against both this switch and
      // the sending methods.
      case 19:
         return this.target.getIndices();
      case 20:
         return this.target.getWatermark();
      case 21:
         this.target.setAnchorLabel((String)params.get(1));
         break;
      case 22:
         return this.target.getJoinKey();
      case 23:
         this.target.setQualityName((String)params.get(1));
         break;
      case 24:
         return this.target.getTitle();
      case 25:
         this.target.setKindName((String)params.get(1));
         break;
      case 26:
         return this.target.getOwner();
      case 27:
         this.target.setTimestampLabel((String)params.get(1));
         break;
      case 28:
         return this.target.getBuffer();
      case 29:
         this.target.setRatioLabel((String)params.get(1));
         break;
      case 30:
         return this.target.getDepth();
      case 31:
         this.target.setTimestampOffset((Integer)params.get(1));
         break;
      case 32:
         return this.target.getVersion();
      case 33:
         this.target.setRatioStep((Integer)params.get(1));
         break;
      case 34:
         return this.target.getFillValue();
      case 35:
         this.target.setUnitCount((Integer)params.get(1));
         break;
      case 36:
         return this.target.getExtras();
      case 37:
         return this.target.getRank();
      case 38:
         this.target.setScaleStep((Integer)params.get(1));
         break;
      case 39:
         return this.target.getMode();
      case 40:
         this.target.setClipIndex((Integer)params.get(1));
         break;
      case 41:
         // Boolean replies are boxed here and unboxed by the sender's isAzimuthEnabled, which maps
         // a null reply to false.
         return this.target.isAzimuthEnabled();
      case 42:
         return this.target.isUpdated();
      case 43:
         this.target.setIndex((Integer)params.get(1));
         break;
      case 44:
         return this.target.getZone();
      // Codes not listed, including -6 after its break, reply null, which a sending getter turns
      // into its default.
      default:
         break;
      }

      return null;
   }

   @Override
   public int getAnchor() {
      // Code 3 matches case 3 in apply, where the serving proxy calls target.getAnchor().
      SparseArray params = new SparseArray();
      int action = 3;
      params.put(0, action);
      // Reads the volatile field once, so the null check and the call use the same reference even
      // if another thread swaps handler in between.
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // No handler or a null reply yields 0, while a reply of another type throws
      // ClassCastException.
      return result != null ? (Integer)result : 0;
   }

   @Override
   public String getClipName() {
      SparseArray params = new SparseArray();
      int action = 17;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // String getters such as this one return an empty string rather than null when no reply
      // arrives.
      return result != null ? (String)result : "";
   }

   @Override
   public int getHeight() {
      SparseArray params = new SparseArray();
      int action = 1;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // getHeight sends code 1, the first real code in apply's switch.
      return result != null ? (Integer)result : 0;
   }

   @Override
   public int[] getIndices() {
      SparseArray params = new SparseArray();
      int action = 19;
      params.put(0, action);
      Function handler = this.handler;
      // Unlike the scalar getters, this has no default: no handler and a null reply both give
      // null, so callers must check.
      return handler != null ? (int[])handler.apply(params) : null;
   }

   @Override
   public int getKind() {
      SparseArray params = new SparseArray();
      int action = 7;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Code 7 pairs with setKind's code 8.
      return result != null ? (Integer)result : 0;
   }

   @Override
   public int getQuality() {
      SparseArray params = new SparseArray();
      int action = 5;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Code 5 pairs with setQuality's code 6.
      return result != null ? (Integer)result : 0;
   }

   @Override
   public long getTimestamp() {
      SparseArray params = new SparseArray();
      int action = 9;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Expects a Long, because case 9 returns target.getTimestamp() boxed. 0L stands for no
      // reply.
      return result != null ? (Long)result : 0L;
   }

   @Override
   public double getRatio() {
      SparseArray params = new SparseArray();
      int action = 11;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Unboxes a Double; getUnits under code 13 is the other getter that reads a double.
      return result != null ? (Double)result : 0.0D;
   }

   @Override
   public float getScale() {
      SparseArray params = new SparseArray();
      int action = 15;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Expects a Float, because case 15 returns target.getScale() boxed as one; a Double reply
      // would throw here.
      return result != null ? (Float)result : 0.0F;
   }

   @Override
   public double getUnits() {
      SparseArray params = new SparseArray();
      int action = 13;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      return result != null ? (Double)result : 0.0D;
   }

   @Override
   public void setAnchorOffset(double anchor_offset) {
      SparseArray params = new SparseArray();
      int action = 14;
      params.put(0, action);
      // Autoboxes to Double, the type that case 14 casts key 1 to.
      params.put(1, anchor_offset);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setClipIndex(int clip_index) {
      SparseArray params = new SparseArray();
      // Builds the message for code 40 through AppUtils2.putTwo. The receiving apply expects the
      // code under key 0 and clip_index as an Integer under key 1.
      AppUtils2.putTwo(40, params, 0, clip_index, 1);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setHeightScale(double height_scale) {
      SparseArray params = new SparseArray();
      int action = 12;
      params.put(0, action);
      params.put(1, height_scale);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setIndex(int index) {
      SparseArray params = new SparseArray();
      // Code 43 is read by case 43, which calls target.setIndex.
      AppUtils2.putTwo(43, params, 0, index, 1);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setKind(int kind) {
      SparseArray params = new SparseArray();
      // Code 8 goes to case 8 in the serving proxy, which casts key 1 to Integer.
      AppUtils2.putTwo(8, params, 0, kind, 1);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setQuality(int quality) {
      SparseArray params = new SparseArray();
      AppUtils2.putTwo(6, params, 0, quality, 1);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setTimestampOffset(int timestamp_offset) {
      SparseArray params = new SparseArray();
      // Code 31 goes to case 31, which calls target.setTimestampOffset.
      AppUtils2.putTwo(31, params, 0, timestamp_offset, 1);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setRatioStep(int ratio_step) {
      SparseArray params = new SparseArray();
      // Code 33 goes to case 33, which calls target.setRatioStep.
      AppUtils2.putTwo(33, params, 0, ratio_step, 1);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setScaleStep(int scale_step) {
      SparseArray params = new SparseArray();
      // Code 38 goes to case 38, which calls target.setScaleStep.
      AppUtils2.putTwo(38, params, 0, scale_step, 1);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setUnitCount(int unit_count) {
      SparseArray params = new SparseArray();
      // Code 35 goes to case 35, which calls target.setUnitCount.
      AppUtils2.putTwo(35, params, 0, unit_count, 1);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setAnchor(int anchor) {
      SparseArray params = new SparseArray();
      AppUtils2.putTwo(4, params, 0, anchor, 1);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setHeightRatio(float hratio) {
      SparseArray params = new SparseArray();
      int action = 16;
      params.put(0, action);
      // Boxed as Float, which matches the cast in case 16.
      params.put(1, hratio);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setHeight(int height) {
      SparseArray params = new SparseArray();
      // Code 2 is the setter partner of getHeight's code 1.
      AppUtils2.putTwo(2, params, 0, height, 1);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setKindName(String kind_name) {
      SparseArray params = new SparseArray();
      // Fills the message for code 25 with kind_name; the receiving side reads it as a String from
      // key 1.
      com.badlogic.gdx.math.d.l(25, params, 0, 1, kind_name);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setQualityName(String quality_name) {
      SparseArray params = new SparseArray();
      // Code 23 goes to case 23, which calls target.setQualityName.
      com.badlogic.gdx.math.d.l(23, params, 0, 1, quality_name);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setTimestampLabel(String timestamp_label) {
      SparseArray params = new SparseArray();
      // Code 27 goes to case 27, which calls target.setTimestampLabel.
      com.badlogic.gdx.math.d.l(27, params, 0, 1, timestamp_label);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setRatioLabel(String ratio_label) {
      SparseArray params = new SparseArray();
      // Code 29 goes to case 29, which calls target.setRatioLabel.
      com.badlogic.gdx.math.d.l(29, params, 0, 1, ratio_label);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setAnchorLabel(String anchor_label) {
      SparseArray params = new SparseArray();
      // Code 21 goes to case 21, which calls target.setAnchorLabel.
      com.badlogic.gdx.math.d.l(21, params, 0, 1, anchor_label);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setHeightTicks(long tsticks) {
      SparseArray params = new SparseArray();
      int action = 10;
      params.put(0, action);
      // Boxed as Long, as the cast in case 10 requires.
      params.put(1, tsticks);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public void setHeightUnit(String unit) {
      SparseArray params = new SparseArray();
      // Code 18 goes to case 18, which calls target.setHeightUnit with the String from key 1.
      com.badlogic.gdx.math.d.l(18, params, 0, 1, unit);
      Function handler = this.handler;
      if (handler != null) {
         handler.apply(params);
      }

   }

   @Override
   public boolean isAzimuthEnabled() {
      SparseArray params = new SparseArray();
      int action = 41;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Boolean reply; no handler or a null reply reads as false.
      return result != null ? (Boolean)result : false;
   }

   @Override
   public String getBuffer() {
      SparseArray params = new SparseArray();
      int action = 28;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      return result != null ? (String)result : "";
   }

   @Override
   public int getDepth() {
      SparseArray params = new SparseArray();
      int action = 30;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Code 30 pairs with case 30, which returns target.getDepth().
      return result != null ? (Integer)result : 0;
   }

   @Override
   public boolean equals(Object obj) {
      // Null is never equal, even when both handler and target are null.
      if (obj == null) {
         return false;
      } else {
         // equals and hashCode go through the same wrapped object, handler first and target
         // second. A proxy therefore compares equal to whatever that object's equals accepts,
         // including the wrapped object itself.
         Object other = this.handler != null ? this.handler : this.target;
         if (other == null) {
            // With nothing wrapped, this falls back to identity, which matches the super.hashCode
            // fallback below.
            return this == obj;
         }
         // Runs obj.equals(other), so comparing two proxies ends in the wrapped objects' own
         // equals: b.equals(handlerA) becomes handlerA.equals(handlerB).
         return obj.equals(other);
      }
   }

   @Override
   public int getFillValue() {
      SparseArray params = new SparseArray();
      int action = 34;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Code 34 pairs with case 34, which returns target.getFillValue().
      return result != null ? (Integer)result : 0;
   }

   @Override
   public int hashCode() {
      Object other = this.handler != null ? this.handler : this.target;
      if (other == null) {
         // Identity hash for an empty proxy, matching the identity check in equals.
         return super.hashCode();
      }
      // Uses the wrapped object's hash, so equal proxies that wrap equal objects hash alike.
      return other.hashCode();
   }

   @Override
   public String getJoinKey() {
      SparseArray params = new SparseArray();
      int action = 22;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // String default as in the other text getters; code 22 pairs with case 22.
      return result != null ? (String)result : "";
   }

   @Override
   public int getMode() {
      SparseArray params = new SparseArray();
      int action = 39;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Code 39 pairs with setClipIndex's code 40.
      return result != null ? (Integer)result : 0;
   }

   @Override
   public String getOwner() {
      SparseArray params = new SparseArray();
      int action = 26;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      return result != null ? (String)result : "";
   }

   @Override
   public int getRank() {
      SparseArray params = new SparseArray();
      int action = 37;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Code 37 is a getter with no setter partner; setScaleStep uses 38.
      return result != null ? (Integer)result : 0;
   }

   @Override
   public boolean isUpdated() {
      SparseArray params = new SparseArray();
      int action = 42;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Code 42 is the second of two Boolean getters, read through case 42.
      return result != null ? (Boolean)result : false;
   }

   @Override
   public String getTitle() {
      SparseArray params = new SparseArray();
      int action = 24;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      return result != null ? (String)result : "";
   }

   @Override
   public int getVersion() {
      SparseArray params = new SparseArray();
      int action = 32;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Code 32 pairs with setRatioStep's code 33.
      return result != null ? (Integer)result : 0;
   }

   @Override
   public String getWatermark() {
      SparseArray params = new SparseArray();
      int action = 20;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Code 20 is a getter that follows getIndices, and setAnchorLabel uses 21.
      return result != null ? (String)result : "";
   }

   @Override
   public JSONObject getExtras() {
      SparseArray params = new SparseArray();
      int action = 36;
      params.put(0, action);
      Function handler = this.handler;
      // No default JSONObject; the result is null when there is no handler or no reply.
      return handler != null ? (JSONObject)handler.apply(params) : null;
   }

   @Override
   public int getZone() {
      SparseArray params = new SparseArray();
      int action = 44;
      params.put(0, action);
      Function handler = this.handler;
      Object result = handler != null ? handler.apply(params) : null;
      // Code 44 is the highest code that apply handles.
      return result != null ? (Integer)result : 0;
   }
}
