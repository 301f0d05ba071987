/*
 * Describes one image load and runs it. Builder collects the options, and each intoTarget call
 * builds an ImageRequest2 and starts it at once. The request holds a queue of steps seeded with a
 * StartStep. execute drains that queue on the calling thread or on an executor, passing this
 * request to each step's process method, and steps may enqueue further work through addTask.
 * isFadeIn cancels: it sets a volatile flag and cancels the future, after which the worker reports
 * error 1003 through an ErrorStep. Results pass through CallbackWrapper. It draws a Bitmap into
 * the ImageView on the main thread when the view's tag still matches, applies the optional
 * Transformation, then forwards to the caller's callback, posting to the main looper when priority
 * is 5.
 */
package com.lorradex.imageloader2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import com.lorradex.cacheconfig.NetworkConfigs;
import com.lorradex.image.ImageRequestBuilder2;
import com.lorradex.image.Listener;
import com.lorradex.image.Loader2;
import com.lorradex.image.Metrics;
import com.lorradex.image.NetworkConfig;
import com.lorradex.image.RequestOptions;
import com.lorradex.image.ResultCallback;
import com.lorradex.image.ResultHolder;
import com.lorradex.image.Transformation;
import com.lorradex.meta.Metadata2;
import com.lorradex.steps.ErrorStep;
import com.lorradex.steps.ProfileTagsCollector;
import com.lorradex.steps.StartStep;
import com.lorradex.util.AppLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Function;

@Metadata2(version = {0, 1, 238, 21})
public final  class ImageRequest2 implements RequestOptions, Function<Object, Object> {
    // Defaults to true and is copied into ImageResult.fromCache by copyFrom.
    public boolean enabled = true;
    public ImageView.ScaleType scaleType;
    public Bitmap.Config config;
    public int placeholderRes;

    // Set only when the task is submitted to an executor. It stays null for synchronous requests
    // and when no executor is found.
    public Future<?> future;
    public int errorRes;
    public int maxSize;
    public int rotation;
    public int priority;
    public ResultCallback callback;
    public boolean memoryCache;
    public FileCacheFactory engine;
    public Transformation listener;
    public String tag;
    public String url;
    public String key;
    // Held weakly so a pending request does not keep the view alive. The referent is null for
    // requests started through intoTarget(ResultCallback) on a builder that never had a view.
    public WeakReference<ImageView> imageViewRef;
    public Metrics transformation;
    public boolean fadeIn;
    public Loader2 policy;
    public NetworkConfig cache;
    public LoadError error ;
    // Written by isFadeIn from any thread and read by the worker loop before each step, hence
    // volatile.
    public volatile boolean cancelled;
    public int retryCount;
    public int sampleSize;
    public ExecutorService executor;
    public boolean memoryOnly;
    public boolean synchronous;
    public Listener decoder;
    public boolean reuse;
    public Object ats_proxy_ref;
    // Several Builder fields land under other names here, for example Builder.maxSize defaults to
    // 1 and Builder.priority to 5. imageViewRef must be assigned before setTag2 runs, or the view
    // would not receive the tag that CallbackWrapper later compares.
    private ImageRequest2(Builder builder) {
        this.url = Builder.getUrl(builder);
        // The caller's callback is always wrapped, even when it is null, so callback itself is
        // never null. This is what lets execute's catch block call it directly.
        this.callback =new CallbackWrapper(Builder.getCallback(builder));

        this.imageViewRef = new WeakReference<>(Builder.getImageView(builder));
        this.scaleType = Builder.getScaleType(builder);
        this.config = Builder.getConfig(builder);
        this.placeholderRes = Builder.getPlaceholderRes(builder);
        this.errorRes = Builder.getErrorRes(builder);
        this.maxSize = Builder.getMaxSize(builder);
        this.priority = Builder.getPriority(builder);
        this.cache = resolveCache(builder);
        // A tag becomes both the view tag and the key that getTag returns. An empty or null tag
        // leaves both null.
        if (!TextUtils.isEmpty(Builder.getTag(builder))) {
            this.setTag2(Builder.getTag(builder));
            this.setKey(Builder.getTag(builder));
        }
        this.policy=Builder.getPolicyOf(builder);
        this.memoryCache = Builder.isMemoryCache(builder);
        this.fadeIn = Builder.isFadeIn(builder);
        this.engine = Builder.getEngine(builder);

        this.listener =  Builder.getListener(builder);
        this.retryCount =Builder.getRetryCount(builder);
        this.sampleSize = Builder.getSampleSize(builder);
        this.executor = Builder.getExecutor(builder);

        this.memoryOnly = Builder.isMemoryOnly(builder);
        this.synchronous = Builder.isSynchronous(builder);

        this.decoder = Builder.getDecoder(builder);
        this.reuse = Builder.isReuse(builder);
        // pendingTasks is a field initializer, so it already exists when the constructor body
        // runs. Every request starts with exactly one StartStep queued.
        pendingTasks.add(new StartStep());

    }




    // Precedence is: an explicit NetworkConfig first, then a non-empty disk cache path turned into
    // a directory config, then NetworkConfigs.getDefault().
    private NetworkConfig resolveCache(Builder builder){

        if(Builder.getCache(builder)!=null){
            return Builder.getCache(builder);
        }
        if(!TextUtils.isEmpty(Builder.getDiskCachePath(builder))){
            return NetworkConfigs.forDirectory(new File(Builder.getDiskCachePath(builder)));
        }
        return NetworkConfigs.getDefault();

    }

    @Override
    public Object apply(Object request){
        if (request instanceof SparseArray) {
            SparseArray<Object> sparseArray = (SparseArray<Object>) request;
            Object action =  sparseArray.get(0);
            if (action instanceof Integer) {
                switch ((Integer) action){
                    case -6:
                        ats_proxy_ref = sparseArray.get(1);
                        break;
                }
            }
        }
        return null;
    }

    @Override
    public int getHeight() {
        return placeholderRes;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    // Returns key, which holds the builder's tag when that tag was non-empty and null otherwise.
    // getDefaultKey returns the same value.
    @Override
    public String getTag() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public Bitmap.Config getConfig() {
        return config;
    }

    public Bitmap.Config getBitmapConfig() {
        return config;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public String getErrorUrl() {
        return tag;
    }

    @Override
    public int getWidth() {
        return errorRes;
    }

    // Returns the url. ImageResult.copyFrom stores this value as its url.
    @Override
    public String getKey() {
        return url;
    }
    // A LinkedBlockingQueue, so steps running on the worker can add tasks while other threads
    // cancel or clear the queue.
    public Queue<ProfileTagsCollector> pendingTasks=new LinkedBlockingQueue<>();
    public Listener getDecoder() {
        return decoder;
    }
    public NetworkConfig getCache() {
        return cache;
    }

    public Metrics getTransformation() {
        return transformation;
    }

    public void setTransformation(Metrics transformation) {
        this.transformation = transformation;
    }

    public boolean isFadeIn2() {
        return fadeIn;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public static WeakReference getImageViewRef(ImageRequest2 request) {
        return request.imageViewRef;
    }
    // Starts the request and returns it as its RequestOptions handle. That handle can later be
    // cancelled through isFadeIn.
    public static RequestOptions startRequest(ImageRequest2 context) {
        return context.execute();
    }

    public String getDefaultKey() {
        return getTag();
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isReuse() {
        return reuse;
    }

    /**
     * Runs the queued steps synchronously or submits them to an executor.
     */
    private RequestOptions execute() {
       try {
           // Without a factory no step runs; the callback receives error 1005 instead.
           if (engine == null) {
               if (callback != null) {
                   callback.onError(1005, "not init !", null);
               }
           }else{
               // The factory's executor is only looked up when no executor was set on the builder.
               ExecutorService backupExecutor = executor==null?engine.getExecutor():null;
               Runnable task  =new Runnable() {
                               @Override
                               public void run() {
                                   try {
                                       // The loop ends when the queue is empty or the request is
                                       // cancelled. It calls policy.loadImage before each step and
                                       // policy.fetchImage after it, passing the step's name both
                                       // times.
                                       while (!cancelled) {
                                           ProfileTagsCollector next = pendingTasks.poll();
                                           if(next==null){
                                               break;
                                           }
                                           if(policy!=null){
                                               policy.loadImage(next.getName(),ImageRequest2.this);
                                           }
                                           next.process(ImageRequest2.this);
                                           if(policy!=null){
                                               policy.fetchImage(next.getName(),ImageRequest2.this);
                                           }
                                       }
                                       // After cancellation the remaining queue is not run;
                                       // notifyError reports 1003 once and then clears the queue.
                                       if (cancelled) {
                                          notifyError(1003, "canceled",null);
                                       }
                                   } catch ( Throwable exception) {
                                       // Any throwable from a step or from the policy becomes
                                       // error 2000, and the policy is told with the name
                                       // "exception".
                                       notifyError(2000, exception.getMessage(),exception);
                                       if(policy!=null){
                                           policy.fetchImage("exception",ImageRequest2.this);
                                       }
                                   }
                               }
                           };
               // Runs on the caller's thread and returns only after the queue is drained. future
               // stays null, so cancelling can only set the flag.
               if (synchronous) {
                   task.run();

                   return this;
               }
               // When neither the builder's executor nor the factory's executor is available,
               // nothing is submitted and the steps never run.
               if(executor!=null){
                   future = executor.submit(task  );
               }else if (backupExecutor != null) {
                   future = backupExecutor.submit(task);
               }
           }  
       }catch(Exception e){
           // Failures here, for example an executor rejecting the task, are logged and reported
           // to the callback as error 2000.
           AppLog.error("ImageRequest",e.getMessage());
           // callback is always the CallbackWrapper set in the constructor, so it is non-null
           // here.
           callback.onError(2000, e.getMessage(), e);
       }
       return this;
    }


    // The ErrorStep runs on the current thread with this request. Clearing the queue afterwards
    // stops any further steps from running if the loop polls again.
    private void deliverError(int code, String message, Throwable cause) {
        new ErrorStep(code, message, cause).process(this);
        pendingTasks.clear();
    }


    private void notifyError(int code,String message,Throwable cause){
        deliverError(code, message, cause);
    }

    @Override
    public boolean isFadeIn() {
        // The flag is set before the future is cancelled, so the worker sees it even when
        // cancel(true) only interrupts a step mid-run. Returns future.cancel's result, or true
        // when there is no future.
        cancelled = true;
        if(future!=null) {
            return future.cancel(true);
        }
        return true;
    }

    // Once cancelled, new steps are refused and false is returned; otherwise the step joins the
    // end of the queue.
    public boolean addTask(ProfileTagsCollector task) {
        if(cancelled){
            return false;
        }
        return pendingTasks.add(task);
    }



    public FileCacheFactory getEngine() {
        return engine;
    }

    public boolean isMemoryCache() {
        return memoryCache;
    }

    public LoadError getError() {
        return error;
    }

    public void setError(LoadError error) {
        this.error = error;
    }

    // Writes the tag onto the view under the fixed key that isTagMatching reads. When the same
    // view is later tagged by another request, this request's bitmap no longer matches and is not
    // drawn into it.
    public void setTag2(String tag) {
        this.tag = tag;
        if(imageViewRef!=null&&imageViewRef.get()!=null){
            imageViewRef.get().setTag(1094453505,tag);
        }
    }

    public boolean isMemoryOnly() {
        return memoryOnly;
    }
    public int getMaxSize() {
        return maxSize;
    }
    @Metadata2(version = {0, 1, 238, 214})
    private class CallbackWrapper implements ResultCallback,Function<Object, Object> {

        public ResultCallback delegate;

        public CallbackWrapper(ResultCallback delegate){
            this.delegate=delegate;
        }

        public  Object ats_proxy_ref;
        @Override
        public Object apply(Object request){
            if (request instanceof SparseArray) {
                SparseArray<Object> sparseArray = (SparseArray<Object>) request;
                Object action =  sparseArray.get(0);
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
        public void onSuccess(ResultHolder result) {
            // The view is skipped when it has been collected or when maxSize is 3; maxSize comes
            // from Builder.setRetryCount and defaults to 1. The view gets the bitmap before the
            // Transformation runs, so it shows the untransformed image while the delegate receives
            // the transformed one.
            ImageView imageView = (ImageView)imageViewRef.get();
            if (imageView != null   && getMaxSize() != 3 ) {
                if(isTagMatching(imageView)) {
                    if(result.getValue() instanceof Bitmap){

                        final Bitmap bitmap= (Bitmap) result.getValue();
                        // The view is touched only through the main-looper handler, as Android
                        // requires for views. This lets onSuccess be called from a worker thread.
                        handler.post( new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap );

                            }
                        });
                    }
                }

            }
            try{
                // A non-null transform result replaces the holder's value; a null result keeps the
                // original.
                if (listener!=null&&result.getValue() instanceof Bitmap) {
                    Bitmap transformedBitmap= listener.transform( ((Bitmap) result.getValue()));
                    if(transformedBitmap!=null) {
                        result.setResult(transformedBitmap);
                    }
                }
            }catch(Throwable e){

                //返回原图片
            }
            // Priority 5, the Builder default, posts the delegate call to the front of the main
            // queue. Any other priority calls the delegate directly on the current thread.
            if(getPriority(ImageRequest2.this)== 5){
                handler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if(delegate!=null) {
                            delegate.onSuccess(result);
                        }
                    }
                });
                return;

            }
            if(delegate!=null){
                delegate.onSuccess(result);
            }
        }
        // Two null tags match. A request without a tag therefore draws into a view that carries no
        // tag under this key.
        private boolean isTagMatching(ImageView imageView) {
            if (imageView != null) {
                Object imageViewTag = imageView.getTag(1094453505);
                if (imageViewTag == null ? tag == null : imageViewTag.equals(tag)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onError(int errorCode, String errorMessage, Throwable cause) {
            // With priority 5, errors are posted to the main queue in normal order, not at the
            // front as success is. Other priorities deliver directly.
            if(getPriority(ImageRequest2.this)== 5){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(delegate!=null) {
                            delegate.onError(errorCode,errorMessage,cause);
                        }
                    }
                });
                return;

            }
            if(delegate!=null) {
                delegate.onError(errorCode,errorMessage,cause);
            }
        }

    }
    public static int getPriority(ImageRequest2 request) {
        return request.priority;
    }

    // Bound to the main looper, so it can be created on any thread. Each request gets its own
    // handler.
    public final Handler handler = new Handler(Looper.getMainLooper());


    // Collects options in public fields and returns itself from every setter. Several setters fill
    // fields with other names: setErrorResId fills placeholderRes, setPlaceholder fills errorRes,
    // setMaxHeight fills sampleSize, setRetryCount fills maxSize and setPriority fills retryCount.
    // setCacheKey fills diskCachePath, setPersistent fills synchronous, setRetry fills reuse and
    // setTransformer fills cache.
    @Metadata2(version = {0, 1, 238, 737})
    public static class Builder implements ImageRequestBuilder2,Function<Object,Object> {
        public String url;
        public  ResultCallback callback;
        public ImageView imageView;
        public ImageView.ScaleType scaleType;
        public Bitmap.Config config;
        public int placeholderRes;
        public int errorRes;
        // The default 1 lets CallbackWrapper update the view; only 3 disables that.
        public int maxSize =1;
        // The default 5 delivers callbacks on the main thread.
        public int priority =5;
        public NetworkConfig cache;
        public String diskCachePath;
        public boolean memoryCache;
        public FileCacheFactory engine;
        public Transformation listener;
        public String tag;
        public boolean fadeIn;
        public Loader2 policy;
        public int retryCount;
        public boolean memoryOnly;
        public int sampleSize;
        public ExecutorService executor;
        public boolean synchronous;
        public Listener decoder;
        public boolean reuse;
        // engine may be null; the request then reports error 1005 when started.
        public Builder(FileCacheFactory engine) {
            this.engine = engine;

        }
        public static ImageView getImageView(Builder builder) {
            return builder.imageView;
        }


        @Override
        public ImageRequestBuilder2 setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
         return this;
        }

        @Override
        public ImageRequestBuilder2 setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        @Override
        public ImageRequestBuilder2 setErrorResId(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        @Override
        public ImageRequestBuilder2 setLoader(Loader2 policy) {
            this.policy = policy;
            return this;
        }

        @Override
        public ImageRequestBuilder2 setCacheEnabled(boolean enableCache) {
            this.memoryCache = enableCache;
            return this;
        }

        @Override
        public ImageRequestBuilder2 setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        @Override
        public RequestOptions intoTargetWithWidth(ResultCallback onProgress, int loadingFlag) {
            // loadingFlag becomes the priority. Any value other than 5 delivers callbacks on
            // whatever thread completes the load.
            this.priority = loadingFlag;
            return intoTarget(onProgress);
        }

        public static Listener getDecoder(Builder builder) {
            return builder.decoder;
        }
        public static boolean isReuse(Builder builder) {
            return builder.reuse;
        }
        public static ResultCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static ExecutorService getExecutor(Builder builder) {
            return builder.executor;
        }
        public static Loader2 getPolicyOf(Builder builder) {
            return builder.policy;
        }
        public static int getSampleSize(Builder builder) {
            return builder.sampleSize;
        }


        public static boolean isMemoryOnly(Builder builder) {
            return builder.memoryOnly;
        }
        public static boolean isSynchronous(Builder builder) {
            return builder.synchronous;
        }
        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        @Override
        public RequestOptions intoTarget(ResultCallback callback) {
            this.callback = callback;
            return startRequest(new ImageRequest2(this));


        }
        public static String getUrl(Builder builder) {
            return builder.url;
        }
        @Override
        public RequestOptions intoTarget(ImageView imageView) {
            this.imageView = imageView;
            return startRequest(new ImageRequest2(this));
        }

        public static int getPlaceholderRes(Builder builder) {
            return builder.placeholderRes;
        }

        public static int getErrorRes(Builder builder) {
            return builder.errorRes;
        }

        public static boolean isFadeIn(Builder builder) {
            return builder.fadeIn;
        }


        public static int getMaxSize(Builder builder) {
            return builder.maxSize;
        }
        public static int getPriority(Builder builder){
            return builder.priority;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }
        @Override
        public ImageRequestBuilder2 setTag3(String tag) {
            this.tag=tag;
            return this;
        }


        @Override
        public ImageRequestBuilder2 setMaxHeight(int maxHeight) {
            this.sampleSize=maxHeight;
            return this;
        }

        public static NetworkConfig getCache(Builder builder) {
            return  builder.cache;
        }
        @Override
        public ImageRequestBuilder2 setRetryCount(int size) {
            maxSize=size;
            return this;
        }
        public static String getDiskCachePath(Builder builder) {
            return builder.diskCachePath;
        }

        public static Transformation getListener(Builder builder) {
            return builder.listener;
        }


        @Override
        public ImageRequestBuilder2 setPriority(int priority) {
            this.retryCount =priority;
            return this;
        }

        @Override
        public ImageRequestBuilder2 setPlaceholder(int resId) {
            errorRes=resId;

            return this;
        }
        @Override
        public ImageRequestBuilder2 setRetry(boolean reuse) {
            this.reuse=reuse;
            return this;
        }

        public static ImageView.ScaleType getScaleType(Builder builder) {
            return builder.scaleType;
        }
        public static Bitmap.Config getConfig(Builder builder) {
            return builder.config;
        }

        public static FileCacheFactory getEngine(Builder builder) {
            return builder.engine;
        }
        @Override
        public ImageRequestBuilder2 setCacheKey(String diskCachePath) {
            this.diskCachePath=diskCachePath;
            return this;
        }
        @Override
        public ImageRequestBuilder2 setFadeIn(boolean fadeIn) {
            this.fadeIn =fadeIn;
            return this;
        }
        @Override
        public ImageRequestBuilder2 setPersistent(boolean synchronous) {
            this.synchronous=synchronous;
            return this;
        }
        public static boolean isMemoryCache(Builder builder) {

            return builder.memoryCache;
        }
        @Override
        public ImageRequestBuilder2 setTransformation( Transformation listener) {
            this.listener = listener;
            return  this;
        }

        @Override
        public ImageRequestBuilder2 setUrl(String url) {
            this.url=url;
            return this;
        }
        @Override
        public ImageRequestBuilder2 setListener(Listener decoder) {
            this.decoder = decoder;
            return this;
        }
        @Override
        public ImageRequestBuilder2 setTransformer(NetworkConfig cache) {
            this.cache=cache;
            return this;
        }
        public Object ats_proxy_ref;
        @Override
        public Object apply(Object request){
            if (request instanceof SparseArray) {
                SparseArray<Object> sparseArray = (SparseArray<Object>) request;
                Object action =  sparseArray.get(0);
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
    }
}
