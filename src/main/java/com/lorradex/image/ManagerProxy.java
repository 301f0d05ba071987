/*
 * Forwards RequestManager calls directly to a wrapped RequestManager or, when there is none, as
 * SparseArray messages to a wrapped Function. The codes are 1 load, 2 invalidate, 3 remove and 4
 * trimCaches, which ImageManager.apply understands. Its own apply decodes the same codes and adds
 * -5, which returns the wrapped object, and -4, which installs a new Function and drops the target
 * so later calls go out as messages.
 */
package com.lorradex.image;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.meta.Metadata2;

@Metadata2(value={0, 1, 1948, 93})
public class ManagerProxy implements RequestManager, Function {
  public Object value;

  public volatile RequestManager target;

  public volatile Function callback;

  // Sends the target this proxy with -6 only when the target is itself a Function.
  public ManagerProxy(final RequestManager rl) {
    target=rl;
    if(rl!=null) {
      if(rl instanceof Function) {
        SparseArray args=new SparseArray();
        args.put(0,-6);
        args.put(1,ManagerProxy.this);
        ((Function)rl).apply(args);
      }
    }
  }

  public ManagerProxy(final Function callback) {
    this.callback=callback;
    if(callback!=null) {
      SparseArray args=new SparseArray();
      args.put(0,-6);
      args.put(1,ManagerProxy.this);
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

  // Reads target once into a local so a concurrent -4 switch cannot change it mid-call. Without a
  // target it sends code 1 with the request in a RequestDataProxy, and wraps a non-null reply,
  // which must be a Function, in ImageRequest2. With neither target nor callback it returns null.
  @Override
  public ImageRequestBuilder2 load(RequestData r) {
    RequestManager target=this.target;
    if(target!=null) {
      return target.load(r);
    }
    else {
      SparseArray args=new SparseArray();
      args.put(0,1);
      args.put(1,r!=null?(new RequestDataProxy(r)):r);
      Function callback=this.callback;
      if(callback!=null) {
        Object res=callback.apply(args);
        return (ImageRequestBuilder2)(res!=null?(new ImageRequest2((Function)res)):res);
      }
    }
    return null;
  }

  @Override
  public Object apply(Object arguments) {
    // With no target every message is ignored, -6 and -4 included, so a proxy built from a
    // Function, or switched by -4, stops answering messages.
    if(target==null) {
      return null;
    }
    if(arguments instanceof SparseArray) {
      SparseArray args=(SparseArray)arguments;
      Object arg=null;
      Object function=null;
      if(args.get(0) instanceof Integer) {
        switch (((Integer)args.get(0)).intValue()) {
          case 2:
          arg=args.get(1);
          invalidate((RequestData)((arg!=null)?(new RequestDataProxy((Function)arg)):arg));
          break;
          case -5:
          // The null check on entry means this returns the target.
          return (target!=null)?target:callback;
          case 1:
          arg=args.get(1);
          function=load((RequestData)((arg!=null)?(new RequestDataProxy((Function)arg)):arg));
          return (function!=null)?(new ImageRequest2((ImageRequestBuilder2)function)):function;
          case 4:
          trimCaches();
          break;
          case -6:
          value=args.get(1);
          break;
          case -4:
          // switch over to forwarding through the supplied function
          arg=args.get(1);
          // A null argument leaves both fields unchanged; an argument that is not a Function fails
          // the cast.
          function=arg!=null?((Function)arg):arg;
          if(function!=null) {
            // callback is assigned before target is cleared; both are volatile, so a thread that
            // sees the null target also sees the new callback.
            callback=((Function)function);
            target=null;
          }
          break;
          case 3:
          arg=args.get(1);
          remove((RequestData)((arg!=null)?(new RequestDataProxy((Function)arg)):arg));
          break;
        }
      }
    }
    return null;
  }

  // Same direct-or-message pattern as load, using code 2; nothing happens when neither field is
  // set.
  @Override
  public void invalidate(RequestData r) {
    RequestManager target=this.target;
    if(target!=null) {
      target.invalidate(r);
    }
    else {
      SparseArray args=new SparseArray();
      args.put(0,2);
      args.put(1,r!=null?(new RequestDataProxy(r)):r);
      Function callback=this.callback;
      if(callback!=null) {
        callback.apply(args);
      }
    }
  }

  // Same pattern with code 3.
  @Override
  public void remove(RequestData r) {
    RequestManager target=this.target;
    if(target!=null) {
      target.remove(r);
    }
    else {
      SparseArray args=new SparseArray();
      args.put(0,3);
      args.put(1,r!=null?(new RequestDataProxy(r)):r);
      Function callback=this.callback;
      if(callback!=null) {
        callback.apply(args);
      }
    }
  }

  // Same pattern with code 4 and no argument.
  @Override
  public void trimCaches() {
    RequestManager target=this.target;
    if(target!=null) {
      target.trimCaches();
    }
    else {
      SparseArray args=new SparseArray();
      args.put(0,4);
      Function callback=this.callback;
      if(callback!=null) {
        callback.apply(args);
      }
    }
  }
}
