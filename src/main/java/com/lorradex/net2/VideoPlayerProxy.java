/*
 * Two-sided bridge that carries Player2 calls as SparseArray messages through a
 * java.util.function.Function, with the operation code at key 0 and arguments from key 1 on. Built
 * over a Function handler, each Player2 method packs its code and arguments, forwards them and
 * unboxes the reply, falling back to false, 0, "" or null when there is no handler or no reply.
 * Built over a local Player2, apply decodes the same codes and calls the player. Media items,
 * listeners and data sources are wrapped in BfProxy, PlayerRelay or ProxyHandler before sending
 * and rebuilt from a Function on arrival, so both ends must agree on every code.
 */
package com.lorradex.net2;

import android.graphics.SurfaceTexture;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

import unnamed.AppUtils2;

@Metadata2(value = {0, 1, 987, 90})
public class VideoPlayerProxy implements Player2, Function {
   // Set only by the Player2 constructor; apply's operation cases dereference it, so only the -6
   // handshake works on a proxy built over a handler.
   public volatile Player2 player;
   // Set only by the Function constructor; while it is null, every outgoing call is skipped and
   // getters return their defaults.
   public volatile Function handler;
   // Holds key 1 of the -6 handshake message this proxy received.
   public Object peer;

   // Wraps a local player; if it is itself a Function, it is told about this proxy with code -6.
   public VideoPlayerProxy(Player2 player) {
      this.player = player;
      // The handshake goes out only when the player can itself receive messages by implementing
      // Function; a plain Player2 receives no -6.
      if (player != null && player instanceof Function) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         ((Function)player).apply(args);
      }
   }

   // Wraps a remote handler; calls are forwarded as SparseArray messages keyed by an operation code.
   public VideoPlayerProxy(Function handler) {
      this.handler = handler;
      // Sent inside the constructor, so the other side records this proxy before any operation can
      // arrive.
      if (handler != null) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         handler.apply(args);
      }
   }

   @Override
   public void start() {
      // Code 5 is matched by case 5 in the receiver's apply, which calls start; with no handler
      // the call is skipped.
      SparseArray args = new SparseArray();
      args.put(0, 5);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void setMuted(boolean muted) {
      SparseArray args = new SparseArray();
      // The receiving case 2 reads key 1 as a Boolean before calling setMuted.
      com.badlogic.gdx.math.d.m(2, args, 0, muted, 1);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void pause() {
      // Pause, stop, prepare, release and resume use codes 6 to 10, each sent as a bare code with
      // no argument.
      SparseArray args = new SparseArray();
      args.put(0, 6);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void stop() {
      SparseArray args = new SparseArray();
      args.put(0, 7);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void prepare() {
      SparseArray args = new SparseArray();
      args.put(0, 8);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void release() {
      SparseArray args = new SparseArray();
      args.put(0, 9);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void resume() {
      SparseArray args = new SparseArray();
      args.put(0, 10);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void seekTo(long position) {
      SparseArray args = new SparseArray();
      args.put(0, 11);
      // The position autoboxes to Long, which case 11 casts back before calling seekTo.
      args.put(1, position);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public boolean isSeeking() {
      boolean out = false;
      SparseArray args = new SparseArray();
      args.put(0, 12);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         // The null check matters: unboxing a null reply to boolean would throw
         // NullPointerException, so no handler and no reply both give false.
         if (ret != null) {
            out = (Boolean)ret;
         }
      }

      return out;
   }

   @Override
   public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
      SparseArray args = new SparseArray();
      args.put(0, 16);
      // Unlike listeners, the texture is stored under key 1 without a wrapper, and case 16 casts
      // it straight back.
      args.put(1, surfaceTexture);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public SurfaceTexture getSurfaceTexture() {
      SurfaceTexture out = null;
      SparseArray args = new SparseArray();
      args.put(0, 17);
      if (this.handler != null) {
         // No null check is needed here, since casting null to SurfaceTexture is allowed; a
         // missing reply just returns null.
         out = (SurfaceTexture)this.handler.apply(args);
      }

      return out;
   }

   @Override
   public void setDisplay(SurfaceHolder surfaceHolder) {
      SparseArray args = new SparseArray();
      args.put(0, 14);
      args.put(1, surfaceHolder);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public SurfaceHolder getDisplay() {
      SurfaceHolder out = null;
      SparseArray args = new SparseArray();
      args.put(0, 15);
      if (this.handler != null) {
         // Same as getSurfaceTexture: the reply is cast directly, so no handler or no reply yields
         // null.
         out = (SurfaceHolder)this.handler.apply(args);
      }

      return out;
   }

   @Override
   public void addListener(Player2.PlayerListener listener) {
      SparseArray args = new SparseArray();
      args.put(0, 32);
      // Listeners cross as a PlayerRelay; case 32 casts key 1 to Function and wraps it in a new
      // PlayerRelay, so the receiving player gets a PlayerListener again. Null passes unwrapped.
      args.put(1, listener != null ? new PlayerRelay(listener) : listener);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void setListener(Player2.PlayerListener listener) {
      SparseArray args = new SparseArray();
      args.put(0, 33);
      // Same wrapping as addListener, but code 33 makes the receiver call setListener instead.
      args.put(1, listener != null ? new PlayerRelay(listener) : listener);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public boolean isPrepared() {
      boolean out = false;
      SparseArray args = new SparseArray();
      // Codes 18 to 20 and 23 to 25 are boolean queries; each reply is unboxed only when it is
      // non-null.
      args.put(0, 18);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Boolean)ret;
         }
      }

      return out;
   }

   @Override
   public boolean isEnded() {
      boolean out = false;
      SparseArray args = new SparseArray();
      args.put(0, 19);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Boolean)ret;
         }
      }

      return out;
   }

   @Override
   public boolean hasVideo() {
      boolean out = false;
      SparseArray args = new SparseArray();
      args.put(0, 20);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Boolean)ret;
         }
      }

      return out;
   }

   @Override
   public long getDuration() {
      long out = 0L;
      SparseArray args = new SparseArray();
      // Duration uses code 29 while nearby queries use 18 to 28; codes follow the switch in apply,
      // not the order of the methods.
      args.put(0, 29);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Long)ret;
         }
      }

      return out;
   }

   @Override
   public int getAudioSessionId() {
      int out = 0;
      SparseArray args = new SparseArray();
      args.put(0, 21);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            // Unboxed as Integer because the receiving case 21 boxes the int returned by
            // getAudioSessionId.
            out = (Integer)ret;
         }
      }

      return out;
   }

   @Override
   public int getVideoWidth() {
      int out = 0;
      SparseArray args = new SparseArray();
      args.put(0, 22);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Integer)ret;
         }
      }

      return out;
   }

   @Override
   public int getVideoHeight() {
      int out = 0;
      SparseArray args = new SparseArray();
      // Height uses code 35, far from width's 22, so changing either code means changing its case
      // in apply as well.
      args.put(0, 35);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Integer)ret;
         }
      }

      return out;
   }

   @Override
   public boolean isPlaying() {
      boolean out = false;
      SparseArray args = new SparseArray();
      args.put(0, 23);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Boolean)ret;
         }
      }

      return out;
   }

   @Override
   public boolean isReady() {
      boolean out = false;
      SparseArray args = new SparseArray();
      args.put(0, 24);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Boolean)ret;
         }
      }

      return out;
   }

   @Override
   public boolean isReleased() {
      boolean out = false;
      SparseArray args = new SparseArray();
      args.put(0, 25);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Boolean)ret;
         }
      }

      return out;
   }

   @Override
   public long getCurrentPosition() {
      long out = 0L;
      SparseArray args = new SparseArray();
      args.put(0, 26);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            // Replies arrive as Long because case 26 boxes the long returned by
            // getCurrentPosition.
            out = (Long)ret;
         }
      }

      return out;
   }

   @Override
   public int getRotation() {
      int out = 0;
      SparseArray args = new SparseArray();
      args.put(0, 27);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Integer)ret;
         }
      }

      return out;
   }

   @Override
   public long getBufferedPosition() {
      long out = 0L;
      SparseArray args = new SparseArray();
      args.put(0, 28);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Long)ret;
         }
      }

      return out;
   }

   @Override
   public void setLooping(boolean looping) {
      SparseArray args = new SparseArray();
      // The receiving case 30 reads key 1 as a Boolean before calling setLooping.
      com.badlogic.gdx.math.d.m(30, args, 0, looping, 1);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public boolean isBuffering() {
      boolean out = false;
      SparseArray args = new SparseArray();
      args.put(0, 31);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Boolean)ret;
         }
      }

      return out;
   }

   @Override
   public void setRepeatMode(int mode) {
      SparseArray args = new SparseArray();
      // The receiving case 3 reads key 1 as an Integer repeat mode.
      AppUtils2.putTwo(3, args, 0, mode, 1);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void setSubtitleTrack(int trackIndex) {
      SparseArray args = new SparseArray();
      // The receiving case 34 reads key 1 as an Integer track index.
      AppUtils2.putTwo(34, args, 0, trackIndex, 1);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void setPlaybackSpeed(float speed) {
      SparseArray args = new SparseArray();
      args.put(0, 36);
      // The speed autoboxes to Float, which case 36 casts back before calling setPlaybackSpeed.
      args.put(1, speed);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void configurePlayback(boolean opt, long offset, boolean flag) {
      SparseArray args = new SparseArray();
      // Case 4 reads keys 1 to 3 as Boolean, Long and Boolean in that order; offset and flag fill
      // keys 2 and 3 here, so this layout must stay aligned with that case.
      com.badlogic.gdx.math.d.m(4, args, 0, opt, 1);
      args.put(2, offset);
      args.put(3, flag);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void setAutoPlay(boolean autoPlay) {
      SparseArray args = new SparseArray();
      // The receiving case 13 reads key 1 as a Boolean before calling setAutoPlay.
      com.badlogic.gdx.math.d.m(13, args, 0, autoPlay, 1);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void setMediaItem(MediaOptions item) {
      SparseArray args = new SparseArray();
      args.put(0, 1);
      // The media item crosses as a BfProxy and is rebuilt by case 1 from the Function it
      // receives; null passes unwrapped.
      args.put(1, item != null ? new BfProxy(item) : item);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void setDataSource(DataSource2 dataSource) {
      SparseArray args = new SparseArray();
      args.put(0, 38);
      // The data source crosses as a ProxyHandler; case 38 wraps the received Function in a new
      // ProxyHandler to rebuild a DataSource2.
      args.put(1, dataSource != null ? new ProxyHandler(dataSource) : dataSource);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public String getName() {
      // Starts as "" so that a missing handler and a null reply both give an empty name rather
      // than null.
      String out = "";
      SparseArray args = new SparseArray();
      args.put(0, 37);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret == null) {
            return out;
         }

         out = (String)ret;
      }

      return out;
   }

   @Override
   public boolean equals(Object obj) {
      // Equality asks obj whether it equals the wrapped handler or player. Example: v1 and v2 both
      // wrap handler h; v1.equals(v2) calls v2.equals(h), which calls h.equals(h) and yields true.
      // A proxy wrapping nothing equals only itself.
      if (obj == null) {
         return false;
      } else {
         Object target;
         if (this.handler != null) {
            target = this.handler;
         } else {
            if (this.player == null) {
               return this == obj;
            }

            target = this.player;
         }

         return obj.equals(target);
      }
   }

   @Override
   public int hashCode() {
      // Hashes the same target equals uses, so equal proxies hash alike; identity hash when
      // nothing is wrapped.
      Object target;
      if (this.handler != null) {
         target = this.handler;
      } else {
         if (this.player == null) {
            return super.hashCode();
         }

         target = this.player;
      }

      return target.hashCode();
   }

   // Receives messages from the other side: -6 stores the peer, other codes invoke the wrapped player.
   @Override
   public Object apply(Object message) {
      // Every message must hold an Integer at key 0; a missing code throws NullPointerException on
      // unboxing.
      SparseArray args = (SparseArray)message;
      switch((Integer)args.get(0)) {
         // Handshake from the other side's constructor; only this case works when no player is
         // wrapped.
         case -6:
            this.peer = args.get(1);
            break;
         case 1:
            Object v_setMediaItem = args.get(1);
            // The received Function is wrapped back into a BfProxy so the player is handed a
            // MediaOptions.
            if (v_setMediaItem != null) {
               v_setMediaItem = new BfProxy((Function)v_setMediaItem);
            }

            this.player.setMediaItem((MediaOptions)v_setMediaItem);
            break;
         case 2:
            Object v_setMuted = args.get(1);
            this.player.setMuted((Boolean)v_setMuted);
            break;
         case 3:
            Object v_setRepeatMode = args.get(1);
            this.player.setRepeatMode((Integer)v_setRepeatMode);
            break;
         case 4:
            Object v_configurePlayback = args.get(1);
            Object v_configurePlayback_1 = args.get(2);
            Object v_configurePlayback_2 = args.get(3);
            // Each cast must match what the sender boxed, a Boolean, a Long and a Boolean; any
            // other type throws ClassCastException.
            this.player.configurePlayback((Boolean)v_configurePlayback, (Long)v_configurePlayback_1, (Boolean)v_configurePlayback_2);
            break;
         case 5:
            this.player.start();
            break;
         case 6:
            this.player.pause();
            break;
         case 7:
            this.player.stop();
            break;
         case 8:
            this.player.prepare();
            break;
         case 9:
            this.player.release();
            break;
         case 10:
            this.player.resume();
            break;
         case 11:
            Object v_seekTo = args.get(1);
            this.player.seekTo((Long)v_seekTo);
            break;
         case 12:
            // Query cases return the player's boxed result for the sender to cast back; setter
            // cases break and fall through to return null.
            return this.player.isSeeking();
         case 13:
            Object v_setAutoPlay = args.get(1);
            this.player.setAutoPlay((Boolean)v_setAutoPlay);
            break;
         case 14:
            Object v_setDisplay = args.get(1);
            this.player.setDisplay((SurfaceHolder)v_setDisplay);
            break;
         case 15:
            return this.player.getDisplay();
         case 16:
            Object v_setSurfaceTexture = args.get(1);
            this.player.setSurfaceTexture((SurfaceTexture)v_setSurfaceTexture);
            break;
         case 17:
            return this.player.getSurfaceTexture();
         case 18:
            return this.player.isPrepared();
         case 19:
            return this.player.isEnded();
         case 20:
            return this.player.hasVideo();
         case 21:
            return this.player.getAudioSessionId();
         case 22:
            return this.player.getVideoWidth();
         case 23:
            return this.player.isPlaying();
         case 24:
            return this.player.isReady();
         case 25:
            return this.player.isReleased();
         case 26:
            return this.player.getCurrentPosition();
         case 27:
            return this.player.getRotation();
         case 28:
            return this.player.getBufferedPosition();
         case 29:
            return this.player.getDuration();
         case 30:
            Object v_setLooping = args.get(1);
            this.player.setLooping((Boolean)v_setLooping);
            break;
         case 31:
            return this.player.isBuffering();
         case 32:
            Object v_addListener = args.get(1);
            if (v_addListener != null) {
               v_addListener = new PlayerRelay((Function)v_addListener);
            }

            this.player.addListener((Player2.PlayerListener)v_addListener);
            break;
         case 33:
            Object v_setListener = args.get(1);
            if (v_setListener != null) {
               v_setListener = new PlayerRelay((Function)v_setListener);
            }

            this.player.setListener((Player2.PlayerListener)v_setListener);
            break;
         case 34:
            Object v_setSubtitleTrack = args.get(1);
            this.player.setSubtitleTrack((Integer)v_setSubtitleTrack);
            break;
         case 35:
            return this.player.getVideoHeight();
         case 36:
            Object v_setPlaybackSpeed = args.get(1);
            this.player.setPlaybackSpeed((Float)v_setPlaybackSpeed);
            break;
         case 37:
            return this.player.getName();
         case 38:
            Object v_setDataSource = args.get(1);
            // Last case: with no break it simply leaves the switch, so it returns null as setters
            // and unknown codes do.
            if (v_setDataSource != null) {
               v_setDataSource = new ProxyHandler((Function)v_setDataSource);
            }

            this.player.setDataSource((DataSource2)v_setDataSource);
      }

      return null;
   }
}
