/*
 * Two-sided bridge that carries Session calls as SparseArray messages through a
 * java.util.function.Function, with an operation code at key 0 and any argument at key 1. Built
 * over a Function handler, each Session method sends its code and converts the reply, falling back
 * to "", false or 0 when there is no handler or no reply. Built over a local Session, apply
 * decodes the same codes and calls the session. Both constructors first send a -6 handshake
 * carrying this proxy, which the receiving proxy stores in peer.
 */
package com.lorradex.net2;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

@Metadata2(value = {0, 1, 987, 32})
public class MediaPlayerProxy implements Session, Function {
   // Set only by the Session constructor; apply's operation cases dereference it, so only the -6
   // handshake works on a proxy built over a handler.
   public volatile Session player;
   // Set only by the Function constructor; while it is null, outgoing calls are skipped and
   // getters return their defaults.
   public volatile Function handler;
   public Object peer;

   // Wraps a local session; if it is itself a Function, it is told about this proxy with code -6.
   public MediaPlayerProxy(Session player) {
      this.player = player;
      if (player != null && player instanceof Function) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         ((Function)player).apply(args);
      }
   }

   // Wraps a remote handler; calls are forwarded as SparseArray messages keyed by an operation code.
   public MediaPlayerProxy(Function handler) {
      this.handler = handler;
      // The handshake runs inside the constructor, so it reaches the other side before any
      // operation can be sent.
      if (handler != null) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         handler.apply(args);
      }
   }

   @Override
   public void release() {
      SparseArray args = new SparseArray();
      args.put(0, 6);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public void setDataSource(String dataSource) {
      SparseArray args = new SparseArray();
      // The receiving case 1 reads key 1 as the data source String.
      com.badlogic.gdx.math.d.l(1, args, 0, 1, dataSource);
      if (this.handler != null) {
         this.handler.apply(args);
      }

   }

   @Override
   public String getDataSource() {
      // Starts as "" so that a missing handler and a null reply both give an empty string rather
      // than null.
      String out = "";
      SparseArray args = new SparseArray();
      args.put(0, 2);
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
   public long openWith(MediaOptions options) {
      long out = 0L;
      SparseArray args = new SparseArray();
      args.put(0, 8);
      // Options cross as a BfProxy; the receiving case 8 casts key 1 to Function and wraps it in a
      // new BfProxy to rebuild a MediaOptions. Null is passed through unwrapped.
      args.put(1, options != null ? new BfProxy(options) : options);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         // The null check is required because unboxing a null reply to long would throw
         // NullPointerException; without it a missing reply could not fall back to 0.
         if (ret != null) {
            out = (Long)ret;
         }
      }

      return out;
   }

   @Override
   public boolean canOpen(MediaOptions options) {
      boolean out = false;
      SparseArray args = new SparseArray();
      args.put(0, 7);
      args.put(1, options != null ? new BfProxy(options) : options);
      if (this.handler != null) {
         Object ret = this.handler.apply(args);
         if (ret != null) {
            out = (Boolean)ret;
         }
      }

      return out;
   }

   @Override
   public String getTitle() {
      String out = "";
      SparseArray args = new SparseArray();
      // Title uses code 4 and label code 3: codes follow the switch in apply, not method order,
      // and both sides must agree on each one.
      args.put(0, 4);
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
   public String getLabel() {
      String out = "";
      SparseArray args = new SparseArray();
      args.put(0, 3);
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
   public String getInfo() {
      String out = "";
      SparseArray args = new SparseArray();
      args.put(0, 5);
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
      // Equality is delegated to the wrapped target by asking obj whether it equals that target.
      // Example: p1 and p2 both wrap handler h; p1.equals(p2) calls p2.equals(h), which calls
      // h.equals(h) and yields true. A proxy wrapping nothing equals only itself.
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
      // Hashes the same target equals uses, so proxies that compare equal also hash alike.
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

   // Receives messages from the other side: -6 stores the peer, other codes invoke the wrapped session.
   @Override
   public Object apply(Object message) {
      // Every message must carry an Integer at key 0; a missing one throws NullPointerException on
      // unboxing.
      SparseArray args = (SparseArray)message;
      switch((Integer)args.get(0)) {
         case -6:
            this.peer = args.get(1);
            break;
         case 1:
            Object v_dataSource = args.get(1);
            this.player.setDataSource((String)v_dataSource);
            break;
         case 2:
            // Query cases return the session's boxed result for the sender to cast back; setter
            // cases break and return null, as unknown codes do.
            return this.player.getDataSource();
         case 3:
            return this.player.getLabel();
         case 4:
            return this.player.getTitle();
         case 5:
            return this.player.getInfo();
         case 6:
            this.player.release();
            break;
         case 7:
            Object v_canOpen = args.get(1);
            if (v_canOpen != null) {
               // Wrapping the received Function back into a BfProxy lets the session be handed a
               // MediaOptions again; null stays null.
               v_canOpen = new BfProxy((Function)v_canOpen);
            }

            return this.player.canOpen((MediaOptions)v_canOpen);
         case 8:
            Object v_openWith = args.get(1);
            if (v_openWith != null) {
               v_openWith = new BfProxy((Function)v_openWith);
            }

            return this.player.openWith((MediaOptions)v_openWith);
      }

      return null;
   }
}
