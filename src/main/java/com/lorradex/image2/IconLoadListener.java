/*
 * Reports icon load failures for one app and placement. The constructor captures the app name,
 * placement id, package, URL and icon type, and both callbacks pass these to ErrorReporter under
 * the event "load_icon_error". A load that yields a non-null bitmap reports nothing, and the two
 * failure paths differ only by code and message, 202 for an empty result and 201 for an error. As
 * a Function, it also picks up a reference from a SparseArray tagged with -6.
 */
package com.lorradex.image2;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.lorradex.error.ErrorMessages;
import com.lorradex.image.ResultCallback;
import com.lorradex.image.ResultHolder;
import com.lorradex.meta.Metadata2;

import java.util.function.Function;

@Metadata2({0, 1, 1286, 32})
public class IconLoadListener implements ResultCallback<Bitmap>, Function<Object, Object> {

    public String appName;
    public String placeId;
    public String pkgName;
    public String iconUrl;
    public int iconType;

    // Filled in only by apply when it receives the tagged SparseArray, and stays null otherwise.
    public Object ats_proxy_ref;

    public IconLoadListener(String appName, String placeId, String pkgName, String iconUrl,
                            int iconType) {
        this.appName = appName;
        this.placeId = placeId;
        this.pkgName = pkgName;
        this.iconUrl = iconUrl;
        this.iconType = iconType;
    }

    // Keeps the object at index 1 when index 0 holds the marker -6.
    @Override
    public Object apply(Object obj) {
        if(obj instanceof SparseArray){
            SparseArray array = (SparseArray) obj;
            if(array.get(0) instanceof Integer){
                int key = (int) array.get(0);
                if(key == -6){
                    this.ats_proxy_ref =  array.get(1);
                }
            }
        }
        // The result is always null, so the field update is the call's only effect.
        return null;
    }

    @Override
    public void onSuccess(ResultHolder<Bitmap> result) {
        // A null holder and a null bitmap both count as failure and fall through to the 202
        // report.
        if(result != null && result.getValue() != null){
            return;
        }
        ErrorReporter.getInstance().report(
                "load_icon_error",
                appName,
                pkgName,
                placeId,
                iconType,
                "", iconUrl, null,
                ErrorMessages.getMessage(202),
                202,
                null
        );
    }

    @Override
    public void onError(int errorCode, String msg, Throwable t) {
        // Reports code 201 with its own message whatever errorCode, msg or t were passed in.
        ErrorReporter.getInstance().report(
                "load_icon_error",
                appName,
                pkgName,
                placeId,
                iconType,
                "", iconUrl, null,
                ErrorMessages.getMessage(201),
                201,
                null
        );
    }
}
