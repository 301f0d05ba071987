/*
 * Static readers that pull typed values out of an untyped event map and return a fallback (null,
 * -1 or true) when the map is null or the entry is missing or of another type, so the gesture
 * handlers never cast map entries themselves.
 */
package com.lorradex.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.meta.Metadata2;

import java.util.Map;

@Metadata2(values = {0, 1, 609, 17})
public final class EventArgs {
    public static View getView(Map<String, Object> eventArgs) {
        if (eventArgs == null) {
            return null;
        }
        Object view = eventArgs.get("view");
        return view instanceof View ? (View) view : null;
    }

    public static MotionEvent getMotionEvent(Map<String, Object> eventArgs) {
        if (eventArgs == null) {
            return null;
        }
        // The MotionEvent is expected as the first element of the Object array stored under
        // "args"; an empty array or a first element of any other type yields null.
        Object obj = eventArgs.get("args");
        if (!(obj instanceof Object[])) {
            return null;
        }
        Object[] event = (Object[]) obj;
        return (event.length != 0 && event[0] instanceof MotionEvent) ? (MotionEvent) event[0] : null;
    }

    public static long getViewAttachTime(Map<String, Object> eventArgs) {
        if (eventArgs == null) {
            return -1;
        }
        Object obj = eventArgs.get("viewAttachTime");
        if (obj instanceof Long) {
            return (long) obj;
        } else if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        return -1;
    }

    public static boolean isLastEventInView(Map<String, Object> eventArgs) {
        if (eventArgs == null) {
            return true;
        }
        // Missing or non-Boolean values count as true, which lets the in-view check in
        // SlideGesture pass when the flag is never sent.
        Object obj = eventArgs.get("lastEventInView");
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        return true;
    }
}
