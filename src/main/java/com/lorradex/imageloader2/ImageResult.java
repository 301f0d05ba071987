/*
 * Holds one load outcome behind the ResultHolder interface. It keeps the value, the value it
 * replaced, and fields copied from an ImageRequest2. copyFromWithHeaders sets headers and
 * fromRemote, then defers to copyFrom for the rest. Several accessors read fields with unrelated
 * names: getCode returns width, getType returns height, isCompleted returns fromCache, isSuccess
 * returns fromRemote, getRetryCount returns quality, getMessage returns tag and getData returns
 * previous.
 */
package com.lorradex.imageloader2;

import android.util.SparseArray;

import com.lorradex.image.Metrics;
import com.lorradex.image.ResultHolder;
import com.lorradex.meta.Metadata2;

import java.util.Map;
import java.util.function.Function;

@Metadata2(version = {0, 1, 238, 45})
public class ImageResult<T> implements ResultHolder, Function<Object, Object> {
    public boolean fromRemote;
     public boolean fromCache;
    public T result;
    public T previous;
    public Metrics transformation;
    public Object ats_proxy_ref;
    public int width;
    public int height;
    public int quality;
    public String tag;
    public String url;
    public Map<String,String> headers;
    @Override
    public String getKey() {
        return url;
    }

    @Override
    public Object apply(Object request) {
        if (request instanceof SparseArray) {
            SparseArray<Object> sparseArray = (SparseArray<Object>) request;
            Object action = sparseArray.get(0);
            if (action instanceof Integer) {
                switch ((Integer)action){
                    case -6:
                        ats_proxy_ref = sparseArray.get(1);
                        break;
                }
            }
        }

        return null;
    }


    @Override
    public boolean isCompleted() {
        return fromCache;
    }

    // Copies getHeight into width and getWidth into height. It also copies isEnabled into
    // fromCache and the rotation into quality, and returns this for chaining. headers and
    // fromRemote are left as they were.
    public ImageResult copyFrom(ImageRequest2 imageRequest2,T value){
      result = value;
      tag = imageRequest2.getErrorUrl();
      url = imageRequest2.getKey();
      width = imageRequest2.getHeight();
      height = imageRequest2.getWidth();
      fromCache = imageRequest2.isEnabled();
      transformation = imageRequest2.getTransformation();
      quality = imageRequest2.getRotation();
      return this;
    }

    @Override
    public Metrics getSource() {
        return transformation;
    }

    @Override
    public T getData() {
        return previous;
    }

    @Override
    public T getValue() {
        return result;
    }

    @Override
    public int getCode() {
        return width;
    }

    @Override
    public int getType() {
        return height;
    }

    @Override
    public boolean isSuccess() {
        return fromRemote;
    }

    // The old value moves into previous, so getData returns what a Transformation replaced. The
    // cast is unchecked, so a value of the wrong type fails only where a caller reads it as T.
    @Override
    public void setResult(Object resultValue) {
        previous = result;
        result = (T) resultValue;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public int getRetryCount() {
        return quality;
    }


    // headers and fromRemote are set first because copyFrom does not touch them.
    public ImageResult copyFromWithHeaders(ImageRequest2 imageRequest2, T value, Map<String, String> headers2, boolean fromRemote2) {
        this.headers=headers2;
        this.fromRemote=fromRemote2;
        return copyFrom(imageRequest2,value);
    }

    @Override
    public String getMessage() {
        return tag;
    }
}
