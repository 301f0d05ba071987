/*
 * Routes CacheStore operations either straight to a local target or, when no target is set,
 * through a handler Function as numbered SparseArray requests. Each CacheStore method tries target
 * first and uses the handler only while target is null. apply serves the handler's side. Besides
 * operation commands 1 to 8, it returns the current delegate on -5, records a peer on -6, and on
 * -4 replaces the local target with a supplied Function. Both constructors send -6 so the
 * counterpart learns of this object.
 */
package com.lorradex.image;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.io.InputStream;
import java.util.function.Function;

/**
 * Bridges CacheStore calls either to a local target or through a Function
 * that takes a SparseArray whose key 0 holds the command number.
 */
@Metadata2(values = {0, 1, 1948, 824})
public class SessionForwarder implements CacheStore, Function {
   // Set by command -6 while a target is present.
   public Object peer;
   public volatile CacheStore target;
   public volatile Function handler;

   public SessionForwarder(CacheStore target) {
      this.target = target;
      // A target that is also a Function is told about this forwarder via -6; other targets are
      // just stored.
      if (target != null && target instanceof Function) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         ((Function)target).apply(args);
      }

   }

   public SessionForwarder(Function handler) {
      this.handler = handler;
      if (handler != null) {
         SparseArray args = new SparseArray();
         args.put(0, -6);
         args.put(1, this);
         // The handler hears about this forwarder before any operation is forwarded to it.
         handler.apply(args);
      }

   }

   @Override
   public Object apply(Object input) {
      // With no local target nothing can be served, so every command, including -6 and -4, returns
      // null without effect.
      if (this.target == null) {
         return null;
      }
      // Input that is not a SparseArray, or whose key 0 is not an Integer, is ignored and returns
      // null instead of throwing.
      if (input instanceof SparseArray) {
         SparseArray args = (SparseArray)input;
         Object commandValue = args.get(0);
         if (commandValue instanceof Integer) {
            int command = (Integer)commandValue;
            if (command != -6) {
               if (command == -5) {
                  // hands out the current delegate
                  if (this.target != null) {
                     return this.target;
                  }
                  return this.handler;
               }
               if (command != -4) {
                  // Cases 2 to 8 call this object's own CacheStore methods, which reach target
                  // while it is set; cases 2 to 5 end by returning null.
                  switch(command) {
                  case 1: {
                     // Wraps a non-null entry in ImageRequest2 before handing it back; a null
                     // entry comes back as null.
                     ImageRequestBuilder2 entry = openEntry((String)args.get(1));
                     return entry != null ? new ImageRequest2(entry) : entry;
                  }
                  case 2:
                     // Cases 2 to 4 expect a Double at key 1, matching what the setters below
                     // store by autoboxing; a Float or Integer would fail the cast.
                     setTtl(((Double)args.get(1)).doubleValue());
                     break;
                  case 3:
                     setMaxSize(((Double)args.get(1)).doubleValue());
                     break;
                  case 4:
                     setMinFreeSpace((Double)args.get(1));
                     break;
                  case 5:
                     clear();
                     break;
                  case 6: {
                     Object key = args.get(1);
                     Object path = args.get(2);
                     return openStream((String)key, (String)path);
                  }
                  case 7: {
                     Object key = args.get(1);
                     Object path = args.get(2);
                     Object suffix = args.get(3);
                     return openStreamWithSuffix((String)key, (String)path, (String)suffix);
                  }
                  case 8: {
                     Object key = args.get(1);
                     Object directory = args.get(2);
                     Object fileName = args.get(3);
                     return copyToFile((String)key, (String)directory, (String)fileName);
                  }
                  default:
                     break;
                  }
               } else {
                  // switches from the local target to the given Function
                  Function function = (Function)args.get(1);
                  // A null Function leaves both fields untouched, so the forwarder keeps its
                  // target and from then on every method would otherwise take the handler path.
                  if (function != null) {
                     this.handler = function;
                     this.target = null;
                  }
               }
            } else {
               this.peer = args.get(1);
            }
         }
      }
      return null;
   }

   @Override
   public boolean copyToFile(String key, String directory, String fileName) {
      CacheStore current = this.target;
      if (current != null) {
         return current.copyToFile(key, directory, fileName);
      } else {
         SparseArray args = new SparseArray();
         com.badlogic.gdx.math.d.l(8, args, 0, 1, key);
         // Without a target, the request also carries directory at key 2 and fileName at key 3.
         // The reply must be a Boolean, and a null reply or absent handler gives false.
         args.put(2, directory);
         args.put(3, fileName);
         Function function = this.handler;
         if (function != null) {
            Object result = function.apply(args);
            if (result != null) {
               return (Boolean)result;
            }
         }

         return false;
      }
   }

   @Override
   public InputStream openStream(String key, String path) {
      CacheStore current = this.target;
      if (current != null) {
         return current.openStream(key, path);
      } else {
         SparseArray args = new SparseArray();
         com.badlogic.gdx.math.d.l(6, args, 0, 1, key);
         args.put(2, path);
         Function function = this.handler;
         // No handler means null, not an empty stream, so callers must check the result.
         return function != null ? (InputStream)function.apply(args) : null;
      }
   }

   @Override
   public InputStream openStreamWithSuffix(String key, String path, String suffix) {
      CacheStore current = this.target;
      if (current != null) {
         return current.openStreamWithSuffix(key, path, suffix);
      } else {
         SparseArray args = new SparseArray();
         com.badlogic.gdx.math.d.l(7, args, 0, 1, key);
         args.put(2, path);
         // The suffix goes at key 3, after path at key 2, matching the reads in apply case 7.
         args.put(3, suffix);
         Function function = this.handler;
         return function != null ? (InputStream)function.apply(args) : null;
      }
   }

   @Override
   public ImageRequestBuilder2 openEntry(String key) {
      CacheStore current = this.target;
      if (current != null) {
         return current.openEntry(key);
      } else {
         SparseArray args = new SparseArray();
         com.badlogic.gdx.math.d.l(1, args, 0, 1, key);
         Function function = this.handler;
         if (function != null) {
            Object result = function.apply(args);
            // The handler must answer with a Function, which is wrapped in ImageRequest2; a reply
            // of another type throws ClassCastException.
            return (ImageRequestBuilder2)(result != null ? new ImageRequest2((Function)result) : result);
         } else {
            return null;
         }
      }
   }

   @Override
   public void clear() {
      // clear and the three setters return nothing, so with neither target nor handler they do
      // nothing at all.
      CacheStore current = this.target;
      if (current != null) {
         current.clear();
      } else {
         SparseArray args = new SparseArray();
         args.put(0, 5);
         Function function = this.handler;
         if (function != null) {
            function.apply(args);
         }

      }
   }

   @Override
   public void setMaxSize(double size) {
      CacheStore current = this.target;
      if (current != null) {
         current.setMaxSize(size);
      } else {
         SparseArray args = new SparseArray();
         args.put(0, 3);
         // The double is boxed to Double at key 1. For example, setMaxSize(50.0) sends command 3
         // with 50.0, which apply case 3 unboxes back to 50.0.
         args.put(1, size);
         Function function = this.handler;
         if (function != null) {
            function.apply(args);
         }

      }
   }

   @Override
   public void setMinFreeSpace(double space) {
      CacheStore current = this.target;
      if (current != null) {
         current.setMinFreeSpace(space);
      } else {
         SparseArray args = new SparseArray();
         args.put(0, 4);
         args.put(1, space);
         Function function = this.handler;
         if (function != null) {
            function.apply(args);
         }

      }
   }

   @Override
   public void setTtl(double ttl) {
      CacheStore current = this.target;
      if (current != null) {
         current.setTtl(ttl);
      } else {
         SparseArray args = new SparseArray();
         args.put(0, 2);
         args.put(1, ttl);
         Function function = this.handler;
         if (function != null) {
            function.apply(args);
         }

      }
   }

   // The delegate is the handler, else the target; with neither, only identity matches. After a -4
   // swap the new handler becomes the delegate, so equals and hashCode follow it.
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

      // The hash follows the same delegate as equals, so the two stay consistent.
      return delegate.hashCode();
   }
}
