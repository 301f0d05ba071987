/*
 * Carries Listener.onResult across a SparseArray message boundary. When built around a Function,
 * onResult packs the code and result into a code 1 message. When built around a Listener, apply
 * decodes that message and calls onResult. Either constructor first sends the wrapped object, if
 * it is a Function, a -6 message carrying this proxy.
 */
package com.lorradex.image;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.meta.Metadata2;
import unnamed.AppUtils2;

@Metadata2(value={0, 1, 1948, 62})
public class ValueListenerProxy implements Listener, Function {
  public Object value;

  // The constructors set only one of target and callback.
  public volatile Listener target;

  public volatile Function callback;

  public ValueListenerProxy(final Listener rl) {
    target=rl;
    if(rl!=null) {
      if(rl instanceof Function) {
        SparseArray args=new SparseArray();
        args.put(0,-6);
        args.put(1,ValueListenerProxy.this);
        ((Function)rl).apply(args);
      }
    }
  }

  public ValueListenerProxy(final Function callback) {
    this.callback=callback;
    if(callback!=null) {
      SparseArray args=new SparseArray();
      args.put(0,-6);
      args.put(1,ValueListenerProxy.this);
      callback.apply(args);
    }
  }

  // Delegates to the callback, else the target, else identity; hashCode follows the same order.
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

  // The result object is sent as is, unwrapped, and the peer's apply reads the code from key 1 and
  // the result from key 2; a proxy built around a Listener sends nothing.
  @Override
  public void onResult(final int code,final Object result) {
    SparseArray args=new SparseArray();
    AppUtils2.putTwo(1,args,0,code,1);
    args.put(2, result);
    Function callback=this.callback;
    if(callback!=null) {
      callback.apply(args);
    }
  }

  @Override
  public Object apply(Object arguments) {
    SparseArray args=(SparseArray)arguments;
    switch (((Integer)args.get(0)).intValue()) {
      case -6:
      value=args.get(1);
      break;
      case 1:
      // Needs target to be set, and key 1 must hold an Integer.
      target.onResult(((Integer)args.get(1)).intValue(),args.get(2));
      break;
    }
    return null;
  }
}
