/*
 * Adapts an ExecutorProvider in both directions between typed calls and untyped Function messages.
 * Each interface method forwards to the delegate when one is set. Otherwise it puts an action code
 * in slot 0 of a SparseArray and its arguments in slots 1 and up, then hands the array to the
 * callback; with neither set it returns null or does nothing. apply() decodes the same codes and
 * calls the matching method, and also takes control codes: -4 swaps in a new callback and drops
 * the delegate, -5 returns the wrapped target, and -6 records an owner.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

import org.json.JSONObject;

@com.lorradex.meta.Metadata2(data={0,1,1817,940})
public class ExecutorProxy implements com.lorradex.bridge7.ExecutorProvider,java.util.function.Function{
 // Each forwarding method reads this once into a local. It is volatile so that the replacement
 // made by action -4 is seen by other threads.
 public volatile com.lorradex.bridge7.ExecutorProvider delegate;
 // Receives the encoded SparseArray when no delegate is set; it is set by the second constructor
 // or by action -4.
 public volatile java.util.function.Function callback;
 // Written only by action -6; nothing in this class reads it.
 public Object owner;
 // When the delegate is itself a Function, for example another proxy, action -6 tells it that this
 // proxy now wraps it.
 public ExecutorProxy(com.lorradex.bridge7.ExecutorProvider delegate) {
  this.delegate=delegate;
  if(delegate!=null){
   if(delegate instanceof Function){
    SparseArray params=new SparseArray();
    params.put(0,-6);
    params.put(1,this);
    ((Function)delegate).apply(params);
   }
  }
 }
 // Any non-null callback receives action -6 with this proxy in slot 1 before any other call can
 // reach it.
 public ExecutorProxy(Function callback) {
  this.callback=callback;
  if(callback!=null){
   SparseArray params=new SparseArray();
   params.put(0,-6);
   params.put(1,this);
   callback.apply(params);
  }
 }
 @SuppressWarnings("unchecked")
 @Override
 public java.util.concurrent.ExecutorService getExecutor() {
  // Copying the volatile field once means a concurrent -4 cannot null it between the check and the
  // call.
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   return delegate.getExecutor();
  }
  // Fallback path: action 1 with no arguments. The result stays null when there is no callback,
  // and a reply that is not an ExecutorService throws ClassCastException.
  java.util.concurrent.ExecutorService result = null;
  SparseArray params=new SparseArray();
  params.put(0,1);
  Function callback=this.callback;
  if(callback!=null){
   result=(java.util.concurrent.ExecutorService) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public android.os.Handler getMainHandler() {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   return delegate.getMainHandler();
  }
  android.os.Handler result = null;
  SparseArray params=new SparseArray();
  params.put(0,5);
  Function callback=this.callback;
  if(callback!=null){
   result=(android.os.Handler) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public android.os.Handler getBackgroundHandler() {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   return delegate.getBackgroundHandler();
  }
  android.os.Handler result = null;
  SparseArray params=new SparseArray();
  params.put(0,6);
  Function callback=this.callback;
  if(callback!=null){
   result=(android.os.Handler) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public android.os.Handler getUiHandler() {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   return delegate.getUiHandler();
  }
  android.os.Handler result = null;
  SparseArray params=new SparseArray();
  params.put(0,7);
  Function callback=this.callback;
  if(callback!=null){
   result=(android.os.Handler) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public java.util.concurrent.ExecutorService getWorkExecutor() {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   return delegate.getWorkExecutor();
  }
  java.util.concurrent.ExecutorService result = null;
  SparseArray params=new SparseArray();
  params.put(0,8);
  Function callback=this.callback;
  if(callback!=null){
   result=(java.util.concurrent.ExecutorService) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public java.util.concurrent.ExecutorService getIoExecutor() {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   return delegate.getIoExecutor();
  }
  java.util.concurrent.ExecutorService result = null;
  SparseArray params=new SparseArray();
  params.put(0,3);
  Function callback=this.callback;
  if(callback!=null){
   result=(java.util.concurrent.ExecutorService) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public java.util.concurrent.ScheduledExecutorService getScheduler() {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   return delegate.getScheduler();
  }
  java.util.concurrent.ScheduledExecutorService result = null;
  SparseArray params=new SparseArray();
  params.put(0,9);
  Function callback=this.callback;
  if(callback!=null){
   result=(java.util.concurrent.ScheduledExecutorService) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public java.util.concurrent.ExecutorService getCachedExecutor() {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   return delegate.getCachedExecutor();
  }
  java.util.concurrent.ExecutorService result = null;
  SparseArray params=new SparseArray();
  params.put(0,2);
  Function callback=this.callback;
  if(callback!=null){
   result=(java.util.concurrent.ExecutorService) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public android.os.Handler getHandler(String name) {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   return delegate.getHandler(name);
  }
  android.os.Handler result = null;
  SparseArray params=new SparseArray();
  // Action 13 carries the handler name in slot 1, so apply() can hand it back to getHandler.
  params.put(0,13);
  params.put(1,name);
  Function callback=this.callback;
  if(callback!=null){
   result=(android.os.Handler) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public java.util.concurrent.ExecutorService newPool(int count, int queueSize) {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   return delegate.newPool(count,queueSize);
  }
  java.util.concurrent.ExecutorService result = null;
  SparseArray params=new SparseArray();
  // Action 4 packs both ints autoboxed, so newPool(4, 16) becomes {0:4, 1:4, 2:16}.
  params.put(0,4);
  params.put(1,count);
  params.put(2,queueSize);
  Function callback=this.callback;
  if(callback!=null){
   result=(java.util.concurrent.ExecutorService) callback.apply(params);
  }
  return result;
 }
 // Void actions ignore whatever the callback returns; action 12 carries the runnable in slot 1.
 @Override
 public void execute(Runnable r) {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   delegate.execute(r);
   return;
  }
  SparseArray params=new SparseArray();
  params.put(0,12);
  params.put(1,r);
  Function callback=this.callback;
  if(callback!=null){
   callback.apply(params);
  }
 }
 @Override
 public void post(Runnable r) {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   delegate.post(r);
   return;
  }
  SparseArray params=new SparseArray();
  params.put(0,11);
  params.put(1,r);
  Function callback=this.callback;
  if(callback!=null){
   callback.apply(params);
  }
 }
 @Override
 public void postDelayed(Runnable r, int delay) {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   delegate.postDelayed(r,delay);
   return;
  }
  SparseArray params=new SparseArray();
  // Action 10 puts the runnable in slot 1 and the delay, as an Integer, in slot 2.
  params.put(0,10);
  params.put(1,r);
  params.put(2,delay);
  Function callback=this.callback;
  if(callback!=null){
   callback.apply(params);
  }
 }
 @Override
 public void runIo(Runnable r) {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   delegate.runIo(r);
   return;
  }
  SparseArray params=new SparseArray();
  params.put(0,17);
  params.put(1,r);
  Function callback=this.callback;
  if(callback!=null){
   callback.apply(params);
  }
 }
 @Override
 public void postJson(JSONObject data) {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   delegate.postJson(data);
   return;
  }
  SparseArray params=new SparseArray();
  params.put(0,16);
  params.put(1,data);
  Function callback=this.callback;
  if(callback!=null){
   callback.apply(params);
  }
 }
 @Override
 public void releaseHandler(android.os.Handler handler) {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   delegate.releaseHandler(handler);
   return;
  }
  SparseArray params=new SparseArray();
  params.put(0,15);
  params.put(1,handler);
  Function callback=this.callback;
  if(callback!=null){
   callback.apply(params);
  }
 }
 @SuppressWarnings("unchecked")
 @Override
 public android.os.Handler createHandler(com.lorradex.bridge7.ExecutorProvider.MessageCallback callback, String threadName) {
  com.lorradex.bridge7.ExecutorProvider delegate=this.delegate;
  if(delegate!=null){
   return delegate.createHandler(callback,threadName);
  }
  android.os.Handler result = null;
  SparseArray params=new SparseArray();
  params.put(0,14);
  // The callback side works with Functions, so a MessageCallback is wrapped in
  // MessageCallbackProxy before it is sent; null passes through unwrapped.
  params.put(1,callback!=null?new MessageCallbackProxy(callback):callback);
  params.put(2,threadName);
  // Named target because the parameter named callback hides the field in this method.
  Function target=this.callback;
  if(target!=null){
   result=(android.os.Handler) target.apply(params);
  }
  return result;
 }
 // Equality is handed to the wrapped object, callback first, then delegate; a proxy with neither
 // falls back to identity.
 @Override
 public boolean equals(Object obj) {
  if(obj==null){
   return false;
  }
  if(this.callback!=null){
   return obj.equals(this.callback);
  }
  else if(this.delegate!=null){
   return obj.equals(this.delegate);
  }
  return super.equals(obj);
 }
 // Hashes as the same wrapped object that equals() consults, so the two methods pick the same
 // target for a given proxy.
 @Override
 public int hashCode() {
  if(this.callback!=null){
   return this.callback.hashCode();
  }
  else if(this.delegate!=null){
   return this.delegate.hashCode();
  }
  return super.hashCode();
 }
 @Override
 public Object apply(Object o) {
  // A proxy built around a callback, or one already switched by -4, answers every message with
  // null, including -4 and -6.
  if(delegate==null){
   return null;
  }
  if(o instanceof SparseArray){
   SparseArray params=((SparseArray)o);
   // slot 0 holds the action code, the following slots hold its arguments
   final Object action=params.get(0);
   // Non-array input, a non-Integer code and any code not listed below all end at the final return
   // null.
   if(action instanceof Integer){
    switch((int)action){
    // Switching moves this proxy onto the callback path for all later interface calls; a null
    // function in slot 1 leaves it unchanged.
    case -4:
     final Function reval=(Function)params.get(1);
     if(reval!=null){
      callback=reval;
      delegate=null;
     }
     break;
    case -5:
     // Returns the wrapped target; because apply() has already required a delegate, this normally
     // yields the delegate.
     return this.delegate!=null?this.delegate:this.callback;
    case -6:
     this.owner=params.get(1);
     break;
    case 1:
     return getExecutor();
    case 2:
     return getCachedExecutor();
    case 3:
     return getIoExecutor();
    case 4:
     // Both slots are unboxed with int casts, so a missing or null slot throws
     // NullPointerException.
     return newPool((int)params.get(1),(int)params.get(2));
    case 5:
     return getMainHandler();
    case 6:
     return getBackgroundHandler();
    case 7:
     return getUiHandler();
    case 8:
     return getWorkExecutor();
    case 9:
     return getScheduler();
    case 10:
     // Same layout that postDelayed() builds: the runnable in slot 1 and the Integer delay in slot
     // 2.
     postDelayed((Runnable)params.get(1),(int)params.get(2));
     break;
    case 11:
     post((Runnable)params.get(1));
     break;
    case 12:
     execute((Runnable)params.get(1));
     break;
    case 13:
     return getHandler((String)params.get(1));
    case 14:
     Object callback=params.get(1);
     // The incoming callback is a Function, so it is wrapped in MessageCallbackProxy to act as a
     // MessageCallback, the mirror of the wrapping in createHandler(). The local name hides the
     // field here.
     return createHandler(callback!=null?new MessageCallbackProxy((Function)callback):((com.lorradex.bridge7.ExecutorProvider.MessageCallback)callback),(String)params.get(2));
    case 15:
     releaseHandler((android.os.Handler)params.get(1));
     break;
    case 16:
     postJson((JSONObject)params.get(1));
     break;
    case 17:
     runIo((Runnable)params.get(1));
     break;
    }
   }
  }
  return null;
 }
}
