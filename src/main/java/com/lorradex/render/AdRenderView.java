/*
 * Ad view of render type 1 that starts inactive and leaves prepare and show to BaseAdView. Its
 * Function side records one reference: given a SparseArray whose key 0 holds the Integer -6, it
 * keeps the value at key 1.
 */
package com.lorradex.render;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorradex.listener.AdListener;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.widget.BaseAdView;

import java.util.function.Function;

@Metadata2(value={0,1,1365,32})
public class AdRenderView extends BaseAdView implements Function<Object,Object> {
  // Null until apply sees a matching array; each later match overwrites it.
  public Object ats_proxy_ref;
  
  public AdRenderView(Context activityRef,ViewGroup adContainer,AdData model,AdListener adListener){
    super(activityRef,adContainer,model,adListener);
    setActive(false);
  }
  
  @Override
  public void prepare(){
    super.prepare();
  }
  
  @Override
  public int getRenderType(){
      return 1;
  }
  
  @Override
  public void show(){
    super.show();
  }
  
  @Override
  public Object apply(Object input){
    if(!(input instanceof SparseArray)){
      return null;
    }
    Object cmdObj=((SparseArray<?>)input).get(0);
    if(cmdObj instanceof Integer&&((Integer)cmdObj)==-6){
      ats_proxy_ref=((SparseArray<?>)input).get(1);
    }
    return null;
  }
}
