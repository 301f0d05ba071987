/*
 * Bridges a MessageCallback and a Function message channel. Both constructors announce this proxy
 * with action -6 to the wrapped object when it can receive messages, and equality and hashing
 * follow the callback, else the delegate. onMessage() reads both fields once and does nothing when
 * neither is set. Unlike the other proxies, apply() has no -4 or -5 codes and no type checks on
 * its input.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * Inbound messages go to the callback, or else to the wrapped delegate; apply() forwards action 1 to the wrapped delegate.
 */
@com.lorradex.meta.Metadata2(data={0,1,1817,741})
public class MessageCallbackProxy implements com.lorradex.bridge7.ExecutorProvider.MessageCallback,java.util.function.Function{
 public volatile com.lorradex.bridge7.ExecutorProvider.MessageCallback delegate;
 public volatile java.util.function.Function callback;
 public Object owner;
 // Only a delegate that also implements Function receives the -6 announcement.
 public MessageCallbackProxy(com.lorradex.bridge7.ExecutorProvider.MessageCallback delegate) {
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
 public MessageCallbackProxy(Function callback) {
  this.callback=callback;
  if(callback!=null){
   SparseArray params=new SparseArray();
   params.put(0,-6);
   params.put(1,this);
   callback.apply(params);
  }
 }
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
 public void onMessage(android.os.Message msg) {
  SparseArray params=new SparseArray();
  params.put(0,1);
  params.put(1,msg);
  Function callback=this.callback;
  com.lorradex.bridge7.ExecutorProvider.MessageCallback delegate=this.delegate;
  if(callback!=null){
   callback.apply(params);
  }
  else if(delegate!=null){
   delegate.onMessage(msg);
  }
 }
 @Override
 public Object apply(Object o) {
  // Input must be a SparseArray with an Integer in slot 0; anything else throws ClassCastException
  // or NullPointerException at these casts.
  SparseArray params=((SparseArray)o);
  // slot 0 holds the action code, slot 1 its argument
  final int action=(int)params.get(0);
  switch(action){
  case -6:
   this.owner=params.get(1);
   break;
  case 1:
   // Requires a delegate: on a proxy built from a callback the field is null and this call throws
   // NullPointerException.
   delegate.onMessage((android.os.Message)params.get(1));
   break;
  }
  // Handled and unknown codes alike return null.
  return null;
 }
}
