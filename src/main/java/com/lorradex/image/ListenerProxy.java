/*
 * Bridges ResultCallback calls and SparseArray messages in both directions. When built around a
 * Function, onSuccess and onError are packed into messages for that function. When built around a
 * ResultCallback, apply decodes such messages and calls it. The Function constructor always sends
 * its peer a -6 message carrying this proxy; the other constructor does so only if the callback is
 * itself a Function.
 */
package com.lorradex.image;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.meta.Metadata2;
import unnamed.AppUtils2;

@Metadata2(value={0, 1, 1948, 131})
public class ListenerProxy implements ResultCallback, Function {
  public Object value;

  // The constructors set only one of target and callback; both are volatile so a change is seen by
  // other threads.
  public volatile ResultCallback target;

  public volatile Function callback;

  public ListenerProxy(final ResultCallback rl) {
    target=rl;
    if(rl!=null) {
      if(rl instanceof Function) {
        SparseArray args=new SparseArray();
        args.put(0,-6);
        args.put(1,ListenerProxy.this);
        ((Function)rl).apply(args);
      }
    }
  }

  public ListenerProxy(final Function callback) {
    this.callback=callback;
    if(callback!=null) {
      SparseArray args=new SparseArray();
      args.put(0,-6);
      args.put(1,ListenerProxy.this);
      callback.apply(args);
    }
  }

  // Only the callback is used, so a proxy built around a ResultCallback does nothing here; the
  // peer's apply expects the code, message and error at keys 1 to 3.
  @Override
  public void onError(final int code,final String msg,final Throwable error) {
    SparseArray args=new SparseArray();
    AppUtils2.putTwo(2,args,0,code,1);
    args.put(2, msg);
    args.put(3, error);
    // Copied to a local so a concurrent change cannot null it between the check and the call.
    Function callback=this.callback;
    if(callback!=null) {
      callback.apply(args);
    }
  }

  // A non-null result is wrapped in TaskForwarder before sending; null is sent as null.
  @Override
  public void onSuccess(final ResultHolder r) {
    SparseArray args=new SparseArray();
    args.put(0,1);
    args.put(1,r!=null?(new TaskForwarder(r)):r);
    Function callback=this.callback;
    if(callback!=null) {
      callback.apply(args);
    }
  }

  // Delegates to the wrapped callback, else to the target, else to identity. For two proxies a and
  // b around the same target t, a.equals(b) becomes b.equals(t), which becomes t.equals(t), so
  // they compare equal.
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

  // Hashes the same object equals delegates to, keeping the two consistent.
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

  // Key 0 must hold an Integer or the cast throws. Codes 1 and 2 need target to be set, meaning
  // this proxy was built around a ResultCallback. An incoming result Function is wrapped in
  // TaskForwarder.
  @Override
  public Object apply(Object arguments) {
    SparseArray args=(SparseArray)arguments;
    Object first=null;
    Object second=null;
    Object third=null;
    switch (((Integer)args.get(0)).intValue()) {
      case 2:
      first=args.get(1);
      second=args.get(2);
      third=args.get(3);
      target.onError(((Integer)first).intValue(),(String)second,(Throwable)third);
      break;
      case -6:
      value=args.get(1);
      break;
      case 1:
      first=args.get(1);
      target.onSuccess((ResultHolder)((first!=null)?(new TaskForwarder((Function)first)):first));
      break;
    }
    return null;
  }
}
