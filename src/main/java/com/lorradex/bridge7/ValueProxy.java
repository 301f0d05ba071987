/*
 * Adapts a Stats2 value source between direct calls and Function messages. Each getter asks the
 * delegate if one is set, or else sends its code (1 name, 2 enabled, 3 priority, 4 timeout) in
 * slot 0 of a SparseArray to the callback. apply() turns those codes back into getter calls.
 * getName() turns a null from either side into an empty string, and on the callback path the other
 * getters fall back to false, 0 and 0 when there is no callback or it replies null.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

@com.lorradex.meta.Metadata2(data={0,1,1817,874})
public class ValueProxy implements com.lorradex.bridge7.Stats2,java.util.function.Function{
 public volatile com.lorradex.bridge7.Stats2 delegate;
 public volatile java.util.function.Function callback;
 public Object owner;
 // A delegate that also implements Function is told through action -6 that this proxy wraps it.
 public ValueProxy(com.lorradex.bridge7.Stats2 delegate) {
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
 public ValueProxy(Function callback) {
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
 public String getName() {
  com.lorradex.bridge7.Stats2 delegate=this.delegate;
  if(delegate!=null){
   // A null name from the delegate becomes an empty string, so this method never returns null.
   String name=delegate.getName();
   return name!=null?name:"";
  }
  java.lang.String result = null;
  SparseArray params=new SparseArray();
  params.put(0,1);
  Function callback=this.callback;
  if(callback!=null){
   result=(java.lang.String) callback.apply(params);
  }
  // Covers both a missing callback and a null reply; either way the caller gets "".
  result=result!=null?result:"";
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public boolean isEnabled() {
  com.lorradex.bridge7.Stats2 delegate=this.delegate;
  if(delegate!=null){
   return delegate.isEnabled();
  }
  boolean result = false;
  SparseArray params=new SparseArray();
  params.put(0,2);
  Function callback=this.callback;
  if(callback!=null){
   // The reply must be a Boolean; null keeps the default of false.
   Object value=callback.apply(params);
   if(value!=null){
    result=(Boolean) value;
   }
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public int getPriority() {
  com.lorradex.bridge7.Stats2 delegate=this.delegate;
  if(delegate!=null){
   return delegate.getPriority();
  }
  int result = 0;
  SparseArray params=new SparseArray();
  params.put(0,3);
  Function callback=this.callback;
  if(callback!=null){
   Object value=callback.apply(params);
   if(value!=null){
    // The reply must be an Integer: a callback replying with a Long throws ClassCastException
    // here, and null leaves 0.
    result=(Integer) value;
   }
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public long getTimeout() {
  com.lorradex.bridge7.Stats2 delegate=this.delegate;
  if(delegate!=null){
   return delegate.getTimeout();
  }
  long result = 0;
  SparseArray params=new SparseArray();
  params.put(0,4);
  Function callback=this.callback;
  if(callback!=null){
   Object value=callback.apply(params);
   if(value!=null){
    // The reply must be a boxed Long: an Integer 5 would fail the cast, while 5L gives 5.
    result=(Long) value;
   }
  }
  return result;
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
 public Object apply(Object o) {
  // Only a proxy with a delegate answers; otherwise, or after -4, the result is null.
  if(delegate==null){
   return null;
  }
  if(o instanceof SparseArray){
   SparseArray params=((SparseArray)o);
   // slot 0 holds the action code, the following slots hold its arguments
   final Object action=params.get(0);
   if(action instanceof Integer){
    switch((int)action){
    // Moves the proxy onto the callback path for all getters; a null function is ignored.
    case -4:
     final Function reval=(Function)params.get(1);
     if(reval!=null){
      callback=reval;
      delegate=null;
     }
     break;
    case -5:
     return this.delegate!=null?this.delegate:this.callback;
    case -6:
     this.owner=params.get(1);
     break;
    case 1:
     // Results are autoboxed, so the caller receives a String, Boolean, Integer or Long for codes
     // 1 to 4.
     return getName();
    case 2:
     return isEnabled();
    case 3:
     return getPriority();
    case 4:
     return getTimeout();
    }
   }
  }
  return null;
 }
}
