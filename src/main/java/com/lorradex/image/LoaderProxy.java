/*
 * Converts Loader2 calls into SparseArray messages for a wrapped Function, and decodes such
 * messages into calls on a wrapped Loader2. loadImage uses code 1 and fetchImage code 2, with the
 * id at key 1 and the options at key 2. Either constructor first sends the wrapped object, if it
 * is a Function, a -6 message carrying this proxy so the peer can keep it.
 */
package com.lorradex.image;

import android.util.SparseArray;

import java.util.function.Function;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;

@Metadata2(value={0, 1, 1948, 125})
public class LoaderProxy implements Loader2, Function {
  // Set by a -6 message to the peer's back-reference.
  public Object value;

  public volatile Loader2 target;

  public volatile Function callback;

  public LoaderProxy(final Loader2 rl) {
    target=rl;
    if(rl!=null) {
      if(rl instanceof Function) {
        SparseArray args=new SparseArray();
        args.put(0,-6);
        args.put(1,LoaderProxy.this);
        ((Function)rl).apply(args);
      }
    }
  }

  public LoaderProxy(final Function callback) {
    this.callback=callback;
    if(callback!=null) {
      SparseArray args=new SparseArray();
      args.put(0,-6);
      args.put(1,LoaderProxy.this);
      callback.apply(args);
    }
  }

  // Equality and hash follow the wrapped callback, else the target, else identity, so a proxy
  // equals another proxy around the same equal target.
  @Override
  public boolean equals(final Object obj) {
    if(obj==null) {
      return false;
    }
    if(callback!=null) {
      return obj.equals(callback);
    }
    if(target==null) {
      return this==obj;
    }
    return obj.equals(target);
  }

  @Override
  public int hashCode() {
    if(callback!=null) {
      return callback.hashCode();
    }
    if(target==null) {
      return super.hashCode();
    }
    return target.hashCode();
  }

  // Only the callback is consulted, so a proxy built around a Loader2 does nothing here.
  @Override
  public void loadImage(final String id,final RequestOptions options) {
    SparseArray args=new SparseArray();
    d.l(1,args,0,1,id);
    // Options travel wrapped in DisplayOptionsForwarder; null is sent as null.
    args.put(2, options!=null?(new DisplayOptionsForwarder(options)):options);
    Function callback=this.callback;
    if(callback!=null) {
      callback.apply(args);
    }
  }

  // Same as loadImage with code 2; the peer's apply maps that code to fetchImage.
  @Override
  public void fetchImage(final String id,final RequestOptions options) {
    SparseArray args=new SparseArray();
    d.l(2,args,0,1,id);
    args.put(2, options!=null?(new DisplayOptionsForwarder(options)):options);
    Function callback=this.callback;
    if(callback!=null) {
      callback.apply(args);
    }
  }

  // Key 0 must hold an Integer. Codes 1 and 2 need a non-null target and options that are either
  // null or a Function, otherwise a cast fails.
  @Override
  public Object apply(Object arguments) {
    SparseArray args=(SparseArray)arguments;
    Object id=null;
    Object rawOptions=null;
    Object options=null;
    switch (((Integer)args.get(0)).intValue()) {
      case 2:
      id=args.get(1);
      rawOptions=args.get(2);
      options=rawOptions!=null?(new DisplayOptionsForwarder((Function)rawOptions)):rawOptions;
      target.fetchImage((String)id,(RequestOptions)options);
      break;
      case -6:
      value=args.get(1);
      break;
      case 1:
      id=args.get(1);
      rawOptions=args.get(2);
      options=rawOptions!=null?(new DisplayOptionsForwarder((Function)rawOptions)):rawOptions;
      target.loadImage((String)id,(RequestOptions)options);
      break;
    }
    return null;
  }
}
