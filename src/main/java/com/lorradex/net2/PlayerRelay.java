/*
 * Bridges Player2.PlayerListener callbacks and a generic Function channel in both directions. Each
 * outbound listener method builds a SparseArray with its event code at slot 0, the player wrapped
 * in VideoPlayerProxy at slot 1 and its other arguments from slot 2 on, then passes the array to
 * sink if one is set. apply reverses this: it switches on slot 0, turns the player Function back
 * into a Player2 through VideoPlayerProxy, unboxes the arguments and calls the matching method on
 * target. Codes 1 to 15 map one-to-one onto the fifteen callbacks, and both constructors first
 * send code -6 so the other side can record this relay as its peer.
 */
package com.lorradex.net2;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

import org.json.JSONObject;

import unnamed.AppUtils2;

/**
 * Relays player listener callbacks across a {@link Function} boundary. Each call is
 * packed into a SparseArray: index 0 holds the event code, the following indexes hold
 * the arguments. Code -6 is the handshake by which the other side registers itself.
 */
@Metadata2(
        value = {0, 1, 987, 63}
)
public class PlayerRelay implements Player2.PlayerListener, Function {
   // Receives every event decoded by apply; it is read directly in each case, so it has to be set
   // before any code from 1 to 15 arrives.
   public volatile Player2.PlayerListener target;
   // Outbound channel; each listener method reads it into a local once, so the null check and the
   // call see the same reference even if another thread reassigns it.
   public volatile Function sink;
   // Holds whatever object arrived in slot 1 with code -6.
   public Object peer;

   public PlayerRelay(Player2.PlayerListener target) {
      this.target = target;
      // The handshake goes to target only when it is also a Function; sink is left null, so
      // outbound callbacks are not forwarded until sink is assigned.
      if (target instanceof Function) {
         SparseArray param = new SparseArray();
         param.put(0, -6);
         param.put(1, this);
         ((Function) target).apply(param);
      }
   }

   public PlayerRelay(Function sink) {
      this.sink = sink;
      // A null sink skips the handshake. If sink is another PlayerRelay, its apply stores this
      // relay in its peer field.
      if (sink != null) {
         SparseArray param = new SparseArray();
         param.put(0, -6);
         param.put(1, this);
         sink.apply(param);
      }
   }

   @Override
   public Object apply(Object input) {
      // The input must be a SparseArray with an Integer at slot 0; other types fail the cast, and
      // a missing slot 0 throws when the switch unboxes it.
      SparseArray param = (SparseArray) input;
      switch ((Integer) param.get(0)) {
      case -6:
         this.peer = param.get(1);
         break;
      case 1: {
         Object player = param.get(1);
         // The player handle arrives as a Function and is wrapped in VideoPlayerProxy so target
         // sees a Player2; a null player stays null.
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         this.target.onAttached((Player2) proxy);
         break;
      }
      case 2: {
         Object player = param.get(1);
         Object position = param.get(2);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         // The position must be boxed as a Long; onSeekPosition boxes its long that way, and an
         // Integer in this slot would fail the cast.
         this.target.onSeekPosition((Player2) proxy, ((Long) position).longValue());
         break;
      }
      case 3: {
         Object player = param.get(1);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         this.target.onDetached((Player2) proxy);
         break;
      }
      case 4: {
         Object player = param.get(1);
         Object channel = param.get(2);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         // The channel also arrives as a Function and is wrapped in ProxyChannel to serve as a
         // Controller, with null passed through.
         Object channelProxy = channel != null ? new ProxyChannel((Function) channel) : channel;
         this.target.onTrackSelected((Player2) proxy, (Controller) channelProxy);
         break;
      }
      case 5: {
         Object player = param.get(1);
         Object playing = param.get(2);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         // Expects a Boolean, which matches the autoboxed boolean that onPlayingChanged stores.
         this.target.onPlayingChanged((Player2) proxy, ((Boolean) playing).booleanValue());
         break;
      }
      case 6: {
         Object player = param.get(1);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         this.target.onStopped((Player2) proxy);
         break;
      }
      case 7: {
         Object player = param.get(1);
         Object width = param.get(2);
         Object height = param.get(3);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         // Example: {0:7, 1:f, 2:1920, 3:1080} calls
         // target.onVideoSizeChanged(VideoPlayerProxy(f), 1920, 1080).
         this.target.onVideoSizeChanged((Player2) proxy, ((Integer) width).intValue(), ((Integer) height).intValue());
         break;
      }
      case 8: {
         Object player = param.get(1);
         Object orientation = param.get(2);
         Object widthDp = param.get(3);
         Object heightDp = param.get(4);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         // Reads orientation from slot 2, widthDp from slot 3 and heightDp from slot 4.
         this.target.onViewportChanged((Player2) proxy, ((Integer) orientation).intValue(), ((Integer) widthDp).intValue(), ((Integer) heightDp).intValue());
         break;
      }
      case 9: {
         Object player = param.get(1);
         Object progress = param.get(2);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         this.target.onProgress((Player2) proxy, ((Integer) progress).intValue());
         break;
      }
      case 10: {
         Object player = param.get(1);
         Object volume = param.get(2);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         this.target.onVolumeChanged((Player2) proxy, ((Integer) volume).intValue());
         break;
      }
      case 11: {
         Object player = param.get(1);
         Object start = param.get(2);
         Object end = param.get(3);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         // Start and end must both be Longs, as onRangeChanged stores them.
         this.target.onRangeChanged((Player2) proxy, ((Long) start).longValue(), ((Long) end).longValue());
         break;
      }
      case 12: {
         Object player = param.get(1);
         Object report = param.get(2);
         Object sid = param.get(3);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         // report and sid are only reference-cast, so null values reach target unchanged.
         this.target.onReport((Player2) proxy, (JSONObject) report, (String) sid);
         break;
      }
      case 13: {
         Object player = param.get(1);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         this.target.onPause((Player2) proxy);
         break;
      }
      case 14: {
         Object player = param.get(1);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         this.target.onResume((Player2) proxy);
         break;
      }
      case 15: {
         Object player = param.get(1);
         Object proxy = player != null ? new VideoPlayerProxy((Function) player) : player;
         this.target.onRelease((Player2) proxy);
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
      // sink is checked before target; with neither set, only the same instance counts as equal.
      // The result comes from any.equals(delegate), so it depends on the other object's equals.
      Object delegate;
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
      // Follows the same order as equals and falls back to the identity hash when neither field is
      // set.
      Object delegate;
      if (this.sink != null) {
         delegate = this.sink;
      } else {
         if (this.target == null) {
            return super.hashCode();
         }
         delegate = this.target;
      }
      return delegate.hashCode();
   }

   @Override
   public void onVolumeChanged(Player2 player, int volume) {
      // Every outbound method follows this pattern: build the array, wrap the player so the
      // receiver gets a proxy rather than the object itself, then forward it only if sink is
      // non-null. Nothing is sent otherwise.
      SparseArray param = new SparseArray();
      param.put(0, 10);
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      param.put(2, volume);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onProgress(Player2 player, int progress) {
      SparseArray param = new SparseArray();
      param.put(0, 9);
      // Example: onProgress(p, 40) sends {0:9, 1:VideoPlayerProxy(p), 2:40}.
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      param.put(2, progress);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onPlayingChanged(Player2 player, boolean playing) {
      SparseArray param = new SparseArray();
      param.put(0, 5);
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      // The boolean is autoboxed to a Boolean, which case 5 of the receiving apply casts back.
      param.put(2, playing);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onAttached(Player2 player) {
      SparseArray param = new SparseArray();
      param.put(0, 1);
      // Attach carries no argument besides the player, so the array has only slots 0 and 1.
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onDetached(Player2 player) {
      SparseArray param = new SparseArray();
      param.put(0, 3);
      // Code 3 is detach; code 2 belongs to onSeekPosition, so the codes do not follow the order
      // of the methods.
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onTrackSelected(Player2 player, Controller channel) {
      SparseArray param = new SparseArray();
      param.put(0, 4);
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      // The track controller is wrapped in ProxyChannel the same way the player is wrapped, and
      // null stays null.
      param.put(2, channel != null ? new ProxyChannel(channel) : channel);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onRangeChanged(Player2 player, long start, long end) {
      SparseArray param = new SparseArray();
      param.put(0, 11);
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      // Both longs are autoboxed to Long, matching the Long casts in case 11.
      param.put(2, start);
      param.put(3, end);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onSeekPosition(Player2 player, long position) {
      SparseArray param = new SparseArray();
      param.put(0, 2);
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      // The long position is boxed as a Long for case 2.
      param.put(2, position);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onViewportChanged(Player2 player, int orientation, int widthDp, int heightDp) {
      SparseArray param = new SparseArray();
      param.put(0, 8);
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      param.put(2, orientation);
      // The receiving case 8 reads widthDp from slot 3 and heightDp from slot 4.
      AppUtils2.putTwo(widthDp, param, 3, heightDp, 4);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onVideoSizeChanged(Player2 player, int width, int height) {
      SparseArray param = new SparseArray();
      param.put(0, 7);
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      // Width and height land in slots 2 and 3, the order case 7 reads them back.
      param.put(2, width);
      param.put(3, height);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onStopped(Player2 player) {
      SparseArray param = new SparseArray();
      // Stop, pause, resume and release send only the code and the player.
      param.put(0, 6);
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onPause(Player2 player) {
      SparseArray param = new SparseArray();
      param.put(0, 13);
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onResume(Player2 player) {
      SparseArray param = new SparseArray();
      param.put(0, 14);
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onRelease(Player2 player) {
      SparseArray param = new SparseArray();
      param.put(0, 15);
      // Code 15 is the highest event code that apply handles.
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }

   @Override
   public void onReport(Player2 player, JSONObject report, String sid) {
      SparseArray param = new SparseArray();
      param.put(0, 12);
      param.put(1, player != null ? new VideoPlayerProxy(player) : player);
      // The JSONObject and sid are stored as given, with no copy or wrapping, so both sides share
      // the same report instance.
      param.put(2, report);
      param.put(3, sid);
      Function sink = this.sink;
      if (sink != null) {
         sink.apply(param);
      }
   }
}
