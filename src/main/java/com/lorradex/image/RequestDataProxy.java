/*
 * Presents RequestData in two ways. Its getters ask a wrapped Function through SparseArray
 * messages: 1 path, 2 URL, 3 flags, 4 timeout and 5 headers. Its apply answers the same codes from
 * a wrapped RequestData. ImageManager.apply and ManagerProxy wrap request arguments in it, so
 * request fields cross as replies to messages rather than as copied values.
 */
package com.lorradex.image;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.meta.Metadata2;

@Metadata2(value={0, 1, 1948, 553})
public class RequestDataProxy implements RequestData, Function {
  public Object value;

  // The constructors set only one of target and callback.
  public volatile RequestData target;

  public volatile Function callback;

  public RequestDataProxy(final RequestData rl) {
    target=rl;
    if(rl!=null) {
      if(rl instanceof Function) {
        SparseArray args=new SparseArray();
        args.put(0,-6);
        args.put(1,RequestDataProxy.this);
        ((Function)rl).apply(args);
      }
    }
  }

  public RequestDataProxy(final Function callback) {
    this.callback=callback;
    if(callback!=null) {
      SparseArray args=new SparseArray();
      args.put(0,-6);
      args.put(1,RequestDataProxy.this);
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

  // Only the callback is consulted: without one, or with a null reply, the result is an empty
  // string; a reply that is not a String fails the cast.
  @Override
  public String getPath() {
    if(callback!=null) {
      SparseArray args=new SparseArray();
      args.put(0,1);
      Object res=callback.apply(args);
      return res==null?"":((String)res);
    }
    return "";
  }

  @Override
  public String getUrl() {
    if(callback!=null) {
      SparseArray args=new SparseArray();
      args.put(0,2);
      Object res=callback.apply(args);
      return res==null?"":((String)res);
    }
    return "";
  }

  // Returns 0 with no callback or a null reply; any other reply must be an Integer.
  @Override
  public int getFlags() {
    if(callback!=null) {
      SparseArray args=new SparseArray();
      args.put(0,3);
      Object res=callback.apply(args);
      return res==null?0:(((Integer)res).intValue());
    }
    return 0;
  }

  @Override
  public int getTimeout() {
    if(callback!=null) {
      SparseArray args=new SparseArray();
      args.put(0,4);
      Object res=callback.apply(args);
      return res==null?0:(((Integer)res).intValue());
    }
    return 0;
  }

  // Unlike the other getters, gives null rather than a default, and returns the reply uncast
  // beyond SparseArray.
  @Override
  public SparseArray getHeaders() {
    if(callback!=null) {
      SparseArray args=new SparseArray();
      args.put(0,5);
      Object res=callback.apply(args);
      return (SparseArray)res;
    }
    return null;
  }

  // Codes other than -6 read from target, which is set only by the RequestData constructor;
  // unknown codes return null.
  @Override
  public Object apply(Object arguments) {
    SparseArray args=(SparseArray)arguments;
    switch (((Integer)args.get(0)).intValue()) {
      case -6:
      value=args.get(1);
      break;
      case 3:
      return Integer.valueOf(target.getFlags());
      case 5:
      return target.getHeaders();
      case 1:
      return target.getPath();
      case 4:
      return Integer.valueOf(target.getTimeout());
      case 2:
      return target.getUrl();
    }
    return null;
  }
}
