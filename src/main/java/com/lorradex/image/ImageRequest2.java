/*
 * Carries ImageRequestBuilder2 calls across a Function boundary as SparseArray messages, with an
 * opcode at key 0 and arguments at keys 1 and 2. When built around a listener Function, the
 * builder methods encode each call and pass it to the listener. When built around a real delegate,
 * apply decodes such messages and invokes the matching delegate method. Both constructors first
 * send an opcode -6 message carrying this, which the receiving apply stores in result. Callbacks
 * and returned options are rewrapped in proxy or forwarder classes at each crossing.
 */
package com.lorradex.image;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.function.Function;

import unnamed.AppUtils2;

@com.lorradex.meta.Metadata2(data = {0, 1, 1948, 55})
public class ImageRequest2 implements ImageRequestBuilder2, Function {
    // Real builder that apply forwards decoded calls to; it is null on the listener side, where
    // apply would throw on any call opcode.
    public volatile ImageRequestBuilder2 delegate;
    // Receiver of outgoing messages; when it is null every builder method does nothing and returns
    // null.
    public volatile Function listener;
    // Holds whatever object arrives in a -6 message, normally the peer wrapper that registered
    // itself.
    public Object result;

    // Delegate-side constructor: a delegate that also implements Function is told about this
    // wrapper through a -6 message so it can reach back; a plain delegate gets no message.
    public ImageRequest2(ImageRequestBuilder2 delegate) {
        this.delegate = delegate;
        if (delegate == null || !(delegate instanceof Function)) {
            return;
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, -6);
        sparseArray.put(1, this);
        ((Function) delegate).apply(sparseArray);
    }
    // Listener-side constructor: the listener receives a -6 message with this wrapper, so its
    // apply can record the reference before any call is sent.
    public ImageRequest2(Function listener) {
        this.listener = listener;
        if (listener == null) {
            return;
        }
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, -6);
        sparseArray.put(1, this);
        listener.apply(sparseArray);
    }

    // Sends opcode 2 with the callback. A non-null reply is cast to Function and wrapped in
    // DisplayOptionsForwarder; a null reply or a missing listener gives null.
    @Override // com.lorradex.image.ImageRequestBuilder2
    public RequestOptions intoTarget(ResultCallback callback) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 2);
        // The callback is wrapped in ListenerProxy before crossing. A null callback passes through
        // as null, which matches the null check in apply.
        sparseArray.put(1, callback != null ? new ListenerProxy(callback) : callback);
        Function function = this.listener;
        if (function != null) {
            Object objApply = function.apply(sparseArray);
            return (RequestOptions) (objApply != null ? new DisplayOptionsForwarder((Function) objApply) : objApply);
        }
        return null;
    }

    // Same as intoTarget but uses opcode 1 and puts the int at key 2, which apply unboxes as the
    // second argument of intoTargetWithWidth.
    @Override // com.lorradex.image.ImageRequestBuilder2
    public RequestOptions intoTargetWithWidth(ResultCallback callback, int i) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 1);
        sparseArray.put(1, callback != null ? new ListenerProxy(callback) : callback);
        sparseArray.put(2, i);
        Function function = this.listener;
        if (function != null) {
            Object objApply = function.apply(sparseArray);
            return (RequestOptions) (objApply != null ? new DisplayOptionsForwarder((Function) objApply) : objApply);
        }
        return null;
    }

    // Opcode 3 passes the ImageView itself without wrapping, and apply casts key 1 straight back
    // to ImageView.
    @Override // com.lorradex.image.ImageRequestBuilder2
    public RequestOptions into(ImageView imageView) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 3);
        sparseArray.put(1, imageView);
        Function function = this.listener;
        if (function != null) {
            Object objApply = function.apply(sparseArray);
            return (RequestOptions) (objApply != null ? new DisplayOptionsForwarder((Function) objApply) : objApply);
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setPlaceholder(int i) {
        SparseArray sparseArray = new SparseArray();
        // A shared helper fills the array here instead of two puts; on the receiving side, case 11
        // of apply forwards key 1 to setPlaceholder.
        AppUtils2.putTwo(11, sparseArray, 0, i, 1);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            // The listener's reply is ignored. This is returned only when a listener exists;
            // otherwise the result is null.
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setErrorResId(int i) {
        SparseArray sparseArray = new SparseArray();
        AppUtils2.putTwo(10, sparseArray, 0, i, 1);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setConfig(Bitmap.Config config) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 9);
        sparseArray.put(1, config);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setScaleType(ImageView.ScaleType scaleType) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 8);
        sparseArray.put(1, scaleType);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setTransformer(NetworkConfig networkConfig) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 6);
        // Wraps the NetworkConfig in ConfigForwarder. Case 6 of apply wraps the received Function
        // in ConfigForwarder again before calling setTransformer.
        sparseArray.put(1, networkConfig != null ? new ConfigForwarder(networkConfig) : networkConfig);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setTransformation(Transformation transformation) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 17);
        sparseArray.put(1, transformation != null ? new TransformationForwarder(transformation) : transformation);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setLoader(Loader2 loader2) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 13);
        sparseArray.put(1, loader2 != null ? new LoaderProxy(loader2) : loader2);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setListener(Listener listener) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 21);
        sparseArray.put(1, listener != null ? new ValueListenerProxy(listener) : listener);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setUrl(String str) {
        SparseArray sparseArray = new SparseArray();
        // An external helper fills the message with the string argument; on the receiving side,
        // case 4 of apply forwards key 1 to setUrl.
        com.badlogic.gdx.math.d.l(4, sparseArray, 0, 1, str);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setExecutor(ExecutorService executorService) {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, 16);
        sparseArray.put(1, executorService);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setCacheEnabled(boolean z) {
        SparseArray sparseArray = new SparseArray();
        // The boolean setters also use an external helper. On the receiving side, cases 14, 15, 20
        // and 22 unbox key 1 as a Boolean, so a missing value there throws.
        com.badlogic.gdx.math.d.m(14, sparseArray, 0, z, 1);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setMaxHeight(int i) {
        SparseArray sparseArray = new SparseArray();
        AppUtils2.putTwo(18, sparseArray, 0, i, 1);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setRetryCount(int i) {
        SparseArray sparseArray = new SparseArray();
        AppUtils2.putTwo(12, sparseArray, 0, i, 1);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setTag3(String str) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.l(5, sparseArray, 0, 1, str);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setRetry(boolean z) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.m(22, sparseArray, 0, z, 1);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setPriority(int i) {
        SparseArray sparseArray = new SparseArray();
        AppUtils2.putTwo(19, sparseArray, 0, i, 1);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setCacheKey(String str) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.l(7, sparseArray, 0, 1, str);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setFadeIn(boolean z) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.m(15, sparseArray, 0, z, 1);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    @Override // com.lorradex.image.ImageRequestBuilder2
    public ImageRequestBuilder2 setPersistent(boolean z) {
        SparseArray sparseArray = new SparseArray();
        com.badlogic.gdx.math.d.m(20, sparseArray, 0, z, 1);
        Function function = this.listener;
        if (function != null) {
            function.apply(sparseArray);
            return this;
        }
        return null;
    }

    // Receiving end of the protocol. Key 0 must hold an Integer opcode, or the cast or unboxing
    // throws. Each case reads its arguments from keys 1 and 2 and calls the delegate.
    @Override // java.util.function.Function
    public Object apply(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        int intValue = ((Integer) sparseArray.get(0)).intValue();
        // Opcode -6 is handled before the switch: it only records the sender, returns null and
        // never touches the delegate.
        if (intValue == -6) {
            this.result = sparseArray.get(1);
            return null;
        }
        switch (intValue) {
            case 1:
                Object obj2 = sparseArray.get(1);
                Object obj3 = sparseArray.get(2);
                if (obj2 != null) {
                    // The incoming callback arrives as a Function and is rewrapped in
                    // ListenerProxy so it can be passed as a ResultCallback; null stays null.
                    obj2 = new ListenerProxy((Function) obj2);
                }
                // Key 2 must hold an Integer, because a missing width makes the unboxing throw.
                // Example: the message {0:1, 1:cb, 2:300} calls intoTargetWithWidth with the
                // wrapped cb and 300.
                RequestOptions requestOptionsIntoTargetWithWidth = this.delegate.intoTargetWithWidth((ResultCallback) obj2, ((Integer) obj3).intValue());
                if (requestOptionsIntoTargetWithWidth != null) {
                    // The options are wrapped in DisplayOptionsForwarder before crossing back, and
                    // the calling side wraps the reply again after casting it to Function.
                    requestOptionsIntoTargetWithWidth = new DisplayOptionsForwarder(requestOptionsIntoTargetWithWidth);
                }
                return requestOptionsIntoTargetWithWidth;
            case 2:
                Object obj4 = sparseArray.get(1);
                if (obj4 != null) {
                    obj4 = new ListenerProxy((Function) obj4);
                }
                RequestOptions requestOptionsIntoTarget = this.delegate.intoTarget((ResultCallback) obj4);
                if (requestOptionsIntoTarget != null) {
                    requestOptionsIntoTarget = new DisplayOptionsForwarder(requestOptionsIntoTarget);
                }
                return requestOptionsIntoTarget;
            case 3:
                RequestOptions requestOptionsInto = this.delegate.into((ImageView) sparseArray.get(1));
                if (requestOptionsInto != null) {
                    requestOptionsInto = new DisplayOptionsForwarder(requestOptionsInto);
                }
                return requestOptionsInto;
            case 4:
                // Setter cases return what the delegate returns, but the calling side ignores that
                // reply and returns its own wrapper.
                return this.delegate.setUrl((String) sparseArray.get(1));
            case 5:
                return this.delegate.setTag3((String) sparseArray.get(1));
            case 6:
                Object obj5 = sparseArray.get(1);
                if (obj5 != null) {
                    obj5 = new ConfigForwarder((Function) obj5);
                }
                return this.delegate.setTransformer((NetworkConfig) obj5);
            case 7:
                return this.delegate.setCacheKey((String) sparseArray.get(1));
            case 8:
                return this.delegate.setScaleType((ImageView.ScaleType) sparseArray.get(1));
            case 9:
                return this.delegate.setConfig((Bitmap.Config) sparseArray.get(1));
            case 10:
                return this.delegate.setErrorResId(((Integer) sparseArray.get(1)).intValue());
            case 11:
                return this.delegate.setPlaceholder(((Integer) sparseArray.get(1)).intValue());
            case 12:
                return this.delegate.setRetryCount(((Integer) sparseArray.get(1)).intValue());
            case 13:
                Object obj6 = sparseArray.get(1);
                if (obj6 != null) {
                    obj6 = new LoaderProxy((Function) obj6);
                }
                return this.delegate.setLoader((Loader2) obj6);
            case 14:
                return this.delegate.setCacheEnabled(((Boolean) sparseArray.get(1)).booleanValue());
            case 15:
                return this.delegate.setFadeIn(((Boolean) sparseArray.get(1)).booleanValue());
            case 16:
                return this.delegate.setExecutor((ExecutorService) sparseArray.get(1));
            case 17:
                Object obj7 = sparseArray.get(1);
                if (obj7 != null) {
                    obj7 = new TransformationForwarder((Function) obj7);
                }
                return this.delegate.setTransformation((Transformation) obj7);
            case 18:
                return this.delegate.setMaxHeight(((Integer) sparseArray.get(1)).intValue());
            case 19:
                // Unlike the other int cases, the Integer is passed as is and unboxed
                // automatically, so a null value still throws.
                return this.delegate.setPriority((Integer) sparseArray.get(1));
            case 20:
                return this.delegate.setPersistent(((Boolean) sparseArray.get(1)).booleanValue());
            case 21:
                Object obj8 = sparseArray.get(1);
                if (obj8 != null) {
                    obj8 = new ValueListenerProxy((Function) obj8);
                }
                return this.delegate.setListener((Listener) obj8);
            case 22:
                return this.delegate.setRetry(((Boolean) sparseArray.get(1)).booleanValue());
            // Unknown opcodes, including 0, return null instead of throwing.
            default:
                return null;
        }
    }

    // Compares against the wrapped listener, else the delegate, and by identity when both are
    // null. The call is obj.equals(target), so passing in the raw listener or delegate compares
    // equal to this wrapper.
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        Object objection;
        if (obj == null) {
            return false;
        }
        if (this.listener != null) {
            objection = this.listener;
        } else {
            ImageRequestBuilder2 imageRequestBuilder2 = this.delegate;
            if (imageRequestBuilder2 != null) {
                objection = imageRequestBuilder2;
            } else {
                return this == obj;
            }
        }
        return obj.equals(objection);
    }
    // Hashes the same target that equals picks, so a wrapper and the object it wraps produce the
    // same hash.
    @Override // java.lang.Object
    public int hashCode() {
        Object objHashCode;
        if (this.listener != null) {
            objHashCode = this.listener;
        } else {
            ImageRequestBuilder2 imageRequestBuilder2 = this.delegate;
            if (imageRequestBuilder2 != null) {
                objHashCode = imageRequestBuilder2;
            } else {
                return super.hashCode();
            }
        }
        return objHashCode.hashCode();
    }
}
