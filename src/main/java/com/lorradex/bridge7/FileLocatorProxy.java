/*
 * Wraps a FileLocator so that each resolve method calls the delegate if one is set. Otherwise it
 * encodes its arguments into a SparseArray for the callback, and apply() decodes those arrays back
 * into calls on this proxy. Codes 1 to 5 select the cache file, directory, backup file, named file
 * and temp file, while -4, -5 and -6 control the switch to a callback, the target lookup and the
 * owner. With neither delegate nor callback, every resolve method returns null.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

@com.lorradex.meta.Metadata2(data={0,1,1817,856})
public class FileLocatorProxy implements com.lorradex.bridge7.FileLocator,java.util.function.Function{
 public volatile com.lorradex.bridge7.FileLocator delegate;
 public volatile java.util.function.Function callback;
 public Object owner;
 // A delegate that also implements Function learns through action -6 that this proxy wraps it.
 public FileLocatorProxy(com.lorradex.bridge7.FileLocator delegate) {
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
 // The callback is told about this proxy with action -6 before any resolve call can be made.
 public FileLocatorProxy(Function callback) {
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
 public java.io.File resolveCacheFile(android.content.Context context, boolean strict, String userId) {
  // The local copy means a concurrent -4 swap cannot null the field between the check and the
  // call.
  com.lorradex.bridge7.FileLocator delegate=this.delegate;
  if(delegate!=null){
   return delegate.resolveCacheFile(context,strict,userId);
  }
  java.io.File result = null;
  SparseArray params=new SparseArray();
  params.put(0,1);
  params.put(1,context);
  // strict is autoboxed to Boolean here, and apply() unboxes it again with a boolean cast.
  params.put(2,strict);
  params.put(3,userId);
  Function callback=this.callback;
  if(callback!=null){
   result=(java.io.File) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public java.io.File resolveDir(android.content.Context context, boolean strict, String userId) {
  com.lorradex.bridge7.FileLocator delegate=this.delegate;
  if(delegate!=null){
   return delegate.resolveDir(context,strict,userId);
  }
  java.io.File result = null;
  SparseArray params=new SparseArray();
  params.put(0,2);
  params.put(1,context);
  params.put(2,strict);
  params.put(3,userId);
  Function callback=this.callback;
  if(callback!=null){
   result=(java.io.File) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public java.io.File resolveFile(android.content.Context context, String fileName, boolean strict, String userId) {
  com.lorradex.bridge7.FileLocator delegate=this.delegate;
  if(delegate!=null){
   return delegate.resolveFile(context,fileName,strict,userId);
  }
  java.io.File result = null;
  SparseArray params=new SparseArray();
  // resolveFile shifts the layout: code 4 puts fileName in slot 2, so strict and userId move to
  // slots 3 and 4. For example, resolveFile(ctx, "a.txt", true, "u1") sends {0:4, 1:ctx,
  // 2:"a.txt", 3:true, 4:"u1"}.
  params.put(0,4);
  params.put(1,context);
  params.put(2,fileName);
  params.put(3,strict);
  params.put(4,userId);
  Function callback=this.callback;
  if(callback!=null){
   result=(java.io.File) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public java.io.File resolveTempFile(android.content.Context context, boolean strict, String userId) {
  com.lorradex.bridge7.FileLocator delegate=this.delegate;
  if(delegate!=null){
   return delegate.resolveTempFile(context,strict,userId);
  }
  java.io.File result = null;
  SparseArray params=new SparseArray();
  params.put(0,5);
  params.put(1,context);
  params.put(2,strict);
  params.put(3,userId);
  Function callback=this.callback;
  if(callback!=null){
   result=(java.io.File) callback.apply(params);
  }
  return result;
 }
 @SuppressWarnings("unchecked")
 @Override
 public java.io.File resolveBackupFile(android.content.Context context, boolean strict, String userId) {
  com.lorradex.bridge7.FileLocator delegate=this.delegate;
  if(delegate!=null){
   return delegate.resolveBackupFile(context,strict,userId);
  }
  java.io.File result = null;
  SparseArray params=new SparseArray();
  // The backup file uses code 3, so codes are not assigned in method order.
  params.put(0,3);
  params.put(1,context);
  params.put(2,strict);
  params.put(3,userId);
  Function callback=this.callback;
  if(callback!=null){
   result=(java.io.File) callback.apply(params);
  }
  return result;
 }
 // The proxy is equal to whatever it wraps, with the callback checked first.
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
  // Only a proxy with a delegate answers; with a callback, or after -4, every message returns
  // null.
  if(delegate==null){
   return null;
  }
  if(o instanceof SparseArray){
   SparseArray params=((SparseArray)o);
   // slot 0 holds the action code, the following slots hold its arguments
   final Object action=params.get(0);
   if(action instanceof Integer){
    switch((int)action){
    // Drops the delegate and routes later resolve calls through the new function; a null function
    // changes nothing.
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
     // A null strict slot throws NullPointerException on the boolean unboxing, while a missing
     // Context or userId simply passes through as null.
     return resolveCacheFile((android.content.Context)params.get(1),(boolean)params.get(2),(String)params.get(3));
    case 2:
     return resolveDir((android.content.Context)params.get(1),(boolean)params.get(2),(String)params.get(3));
    case 3:
     return resolveBackupFile((android.content.Context)params.get(1),(boolean)params.get(2),(String)params.get(3));
    case 4:
     return resolveFile((android.content.Context)params.get(1),(String)params.get(2),(boolean)params.get(3),(String)params.get(4));
    case 5:
     return resolveTempFile((android.content.Context)params.get(1),(boolean)params.get(2),(String)params.get(3));
    }
   }
  }
  // Reached for non-array input, non-Integer codes and any code other than -6, -5, -4 and 1 to 5.
  return null;
 }
}
