/*
 * Banner ad view of render type 2 that starts inactive, reports readiness from its controller, and
 * keeps the key-1 value of any SparseArray passed to apply whose key 0 is the Integer -6.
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

@Metadata2(value={0,1,1365,17})
public class BannerRenderView extends BaseAdView implements Function<Object,Object> {
  public Object ats_proxy_ref;
  
  public BannerRenderView(Context activityctx,ViewGroup adcontainer,AdData adModel,AdListener adlistener){
    super(activityctx,adcontainer,adModel,adlistener);
    setActive(false);
  }
  
  @Override
  public int getRenderType(){
      return 2;
  }
  
  public boolean isReady(){
    // False when no controller exists yet, so the second getController call only runs after a
    // non-null result.
    return getController() != null && getController().isLoaded();
  }
  
  @Override
  public Object apply(Object data){
    if(!(data instanceof SparseArray)){
      return null;
    }
    SparseArray<?> map = (SparseArray<?>) data;
    Object cmdObj = map.get(0);
    if(cmdObj instanceof Integer&&(Integer)cmdObj==-6){
      ats_proxy_ref = map.get(1);
    }
    return null;
  }
}
