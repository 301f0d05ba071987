/*
 * An adapter base that forwards events and queries to the loader mGmAdLoader inherited from
 * MediationLoaderBase, packing each request into a SparseArray passed to its apply method. With no
 * loader set, the load callback does nothing and both queries answer false.
 */
package unnamed;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.List;

public abstract class MediationAdAdapter extends MediationLoaderBase {
   public final void callLoadSuccess(List<? extends MediationAdItem> ads) {
      // The ads list travels under key 8303, in the same array that d.k is given along with 8107.
      if (mGmAdLoader != null) {
         SparseArray<Object> params = new SparseArray<>();
         com.badlogic.gdx.math.d.k(8107, params, -99999987, -99999985, Void.class);
         params.put(8303, ads);
         mGmAdLoader.apply(params);
      }

   }

   /**
    * Returns null for every method id, value set and result type.
    */
   public <T> T callMethod(int methodId, ValueSet valueSet, Class<T> resultType) {
      return null;
   }

   public final boolean isExpressRender() {
      if(mGmAdLoader != null) {
         SparseArray<Object> params = new SparseArray<>();
         com.badlogic.gdx.math.d.k(8222, params, -99999987, -99999985, Boolean.class);
         Boolean result = (Boolean)mGmAdLoader.apply(params);
         // A null reply from the loader counts as false.
         return result != null ? (boolean)result : false;
      } else {
         return false;
      }
   }

   public final boolean isNativeAd() {
      if(mGmAdLoader != null) {
         SparseArray<Object> params = new SparseArray<>();
         com.badlogic.gdx.math.d.k(8223, params, -99999987, -99999985, Boolean.class);
         Boolean result = (Boolean)mGmAdLoader.apply(params);
         return result != null ? (boolean)result : false;
      } else {
         return false;
      }
   }
}
