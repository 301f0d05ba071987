/*
 * Turns relative paths into https URLs on two hosts from DomainConfig: the API host for request
 * factories and requests, and the web host for pages. It also turns image uuids into image URLs.
 * Image builds each image URL by filling a template taken from the server constants with the uuid,
 * a pixel width and the webp format. The template is kept in the shared volatile cachedHost after
 * the first non-null read. The size helpers round a requested width up to one of a few dp-based
 * buckets so that similar sizes share one URL, and the load methods hand that URL to a Fresco
 * controller on the given view.
 */
package com.velvoto.crucio.api.base;

import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

import li.etc.skycommons.view.DimenUtils;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import okhttp3.Request;

import unnamed.ApiConstantsHolder;
import unnamed.DomainConfig;
import unnamed.MilerexInfo;
import unnamed.RequestFactory;
import unnamed.WatermarkEffect;

/**
 * Every member is static, so INSTANCE carries no state.
 */
public final class ApiUrl {
    public static final ApiUrl INSTANCE = new ApiUrl();

    private ApiUrl() {
    }

    public static final String toHttpsUrl(String path) {
        return "https://" + DomainConfig.getApiDomain() + path;
    }

    /**
     * Here a null path is replaced by an empty string, so the result is the bare web domain root.
     */
    public static final String toHttpsCdnUrl(String path) {
        return "https://" + DomainConfig.getWebDomain() + (path == null ? "" : path);
    }

    /** The web page at a path, as the callers that open it in a WebView name it: see {@link #toHttpsCdnUrl}. */
    public static final String buildUrl(String path) {
        return toHttpsCdnUrl(path);
    }

    /** An image at the width asked for (no size bucket), as network ApiUrl.Image.getImageUrl gives it: the short share card's cover. */
    public static final String buildUri(int width, String uuid) {
        return Image.buildUrl(width, uuid, Image.format);
    }

    /**
     * createRequest and every RequestFactory alias below go through this method, so all of them
     * target the API host via toHttpsUrl.
     */
    public static final RequestFactory buildUri(String path) {
        return new RequestFactory(toHttpsUrl(path), null);
    }

    /**
     * Builds the okhttp Request through the factory's get() in one step.
     */
    public static final Request createRequest(String path) {
        return buildUri(path).get();
    }

    /** The API objects' other names for {@link #buildUri}: a request factory for the API host and path. */
    public static final RequestFactory builder(String path) {
        return buildUri(path);
    }

    public static final RequestFactory createApiCall(String path) {
        return buildUri(path);
    }

    public static final RequestFactory createApiUri(String path) {
        return buildUri(path);
    }

    public static final RequestFactory requestFactory(String path) {
        return buildUri(path);
    }

    public static final RequestFactory newRequestBuilder(String path) {
        return buildUri(path);
    }

    public static final RequestFactory requestBuilder(String path) {
        return buildUri(path);
    }

    public static final RequestFactory url(String path) {
        return buildUri(path);
    }

    public static final RequestFactory build(String path) {
        return buildUri(path);
    }

    /**
     * All size fields are pixel values computed once, when the class initializes, from the display
     * density at that moment.
     */
    public static final class Image {
        public static final Image INSTANCE = new Image();
        public static final String format = "webp";
        public static final int size36 = DimenUtils.dpToPx(36f);
        public static final int size42 = DimenUtils.dpToPx(42f);
        /**
         * Several names share a dp value and therefore a pixel value. size42 and size42Small are
         * equal, as are the three size72 fields and the four size120 fields, so choosing between
         * them changes nothing in the URL.
         */
        public static final int size42Small = DimenUtils.dpToPx(42f);
        public static final int size48 = DimenUtils.dpToPx(48f);
        public static final int size60 = DimenUtils.dpToPx(60f);
        public static final int size72 = DimenUtils.dpToPx(72f);
        public static final int size72Square = DimenUtils.dpToPx(72f);
        public static final int size72Wide = DimenUtils.dpToPx(72f);
        public static final int size80 = DimenUtils.dpToPx(80f);
        public static final int size84 = DimenUtils.dpToPx(84f);
        public static final int size100 = DimenUtils.dpToPx(100f);
        public static final int size120 = DimenUtils.dpToPx(120f);
        public static final int size120Small = DimenUtils.dpToPx(120f);
        public static final int size120Tall = DimenUtils.dpToPx(120f);
        public static final int size120Wide = DimenUtils.dpToPx(120f);
        public static final int size140 = DimenUtils.dpToPx(140f);
        public static final int size140Wide = DimenUtils.dpToPx(140f);
        public static final int size240 = DimenUtils.dpToPx(240f);
        public static final int size24 = DimenUtils.dpToPx(24f);
        public static final int size378Width = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 378.0f, Resources.getSystem().getDisplayMetrics()));
        /**
         * Holds the URL template itself, not a host. It is volatile so that a template read on one
         * thread is seen by the others.
         */
        public static volatile String cachedHost = null;
        public static volatile String cachedPath = null;
        /**
         * Matches any of the three placeholders. buildUrl decides what to put in by the order of
         * the matches, not by which placeholder text matched.
         */
        public static final Pattern placeholderPattern = Pattern.compile("\\{uuid\\}|\\{width\\}|\\{format\\}");
        public static final Regex uuidRegex = new Regex("\\{uuid\\}");
        public static final int size40 = DimenUtils.dpToPx(40f);
        /**
         * The same four buckets avatarUrl steps through, smallest first.
         */
        public static final int[] sizeList = {size42Small, size84, size120Small, size240};

        static {
            DimenUtils.dpToPx(50f);
            DimenUtils.dpToPx(42f);
            DimenUtils.dpToPx(70f);
            DimenUtils.dpToPx(120f);
            DimenUtils.dpToPx(312f);
        }

        private Image() {
        }

        // Fills the {uuid}, {width} and {format} placeholders of the image URL template, in that order.
        public static final String buildUrl(int width, String uuid, String imageFormat) {
            // A null or empty uuid returns null at once, before the template is looked up. An
            // empty template instead yields an empty string.
            if (uuid == null || uuid.length() == 0) {
                return null;
            }
            StringBuffer stringBuffer = new StringBuffer();
            try {
                Pattern pattern = placeholderPattern;
                String template = cachedHost;
                if (template == null) {
                    // Only the first pattern in the constants' list is used, and an empty list
                    // gives null.
                    template = CollectionsKt.firstOrNull(ApiConstantsHolder.INSTANCE.getConstants().getImageUrlPattern());
                    // Storing null leaves the cache empty, so the constants are read again on each
                    // call until a template appears. The empty fallback below is never cached.
                    cachedHost = template;
                    if (template == null) {
                        template = "";
                    }
                }
                Matcher matcher = pattern.matcher(template);
                int index = 0;
                while (matcher.find()) {
                    if (index == 0) {
                        matcher.appendReplacement(stringBuffer, uuid);
                    } else if (index != 1) {
                        if (index == 2) {
                            matcher.appendReplacement(stringBuffer, imageFormat);
                        }
                    } else {
                        matcher.appendReplacement(stringBuffer, String.valueOf(width));
                    }
                    index++;
                }
                matcher.appendTail(stringBuffer);
            } catch (Exception e) {
            }
            // On an exception the catch does nothing, so this returns whatever was appended so
            // far, possibly partial or empty. appendReplacement can throw when the uuid or format
            // holds a $ or backslash, since it reads those as group references or escapes.
            return stringBuffer.toString();
        }

        /**
         * Rounds width up to 40, 72, 100 or 140 dp and keeps any larger width as it is. A width
         * between 72 and 100 dp asks for the 100 dp image, and one above 140 dp asks for exactly
         * that width.
         */
        public static final String thumbnailUrl(int width, String uuid) {
            int imageWidth;
            String format2 = format;
            if (width > size40) {
                imageWidth = size72Square;
                if (width > imageWidth) {
                    imageWidth = size100;
                    if (width > imageWidth) {
                        imageWidth = size140;
                        if (width > imageWidth) {
                            imageWidth = width;
                        }
                    }
                }
            } else {
                imageWidth = size40;
            }
            return buildUrl(imageWidth, uuid, format2);
        }

        /**
         * The same stepping with 24, 48 and 72 dp: 30 dp asks for 48 dp, and anything above 72 dp
         * passes through unchanged.
         */
        public static final String smallUrl(int width, String uuid) {
            int imageWidth;
            String format2 = format;
            if (width > size24) {
                imageWidth = size48;
                if (width > imageWidth) {
                    imageWidth = size72;
                    if (width > imageWidth) {
                        imageWidth = width;
                    }
                }
            } else {
                imageWidth = size24;
            }
            return buildUrl(imageWidth, uuid, format2);
        }

        /**
         * Steps through 42, 84, 120 and 240 dp, the values in sizeList. A 100 dp avatar asks for
         * 120 dp, and anything above 240 dp keeps its own width.
         */
        public static final String avatarUrl(int width, String uuid) {
            int imageWidth;
            String format2 = format;
            if (width > size42Small) {
                imageWidth = size84;
                if (width > imageWidth) {
                    imageWidth = size120Small;
                    if (width > imageWidth) {
                        imageWidth = size240;
                        if (width > imageWidth) {
                            imageWidth = width;
                        }
                    }
                }
            } else {
                imageWidth = size42Small;
            }
            return buildUrl(imageWidth, uuid, format2);
        }

        /**
         * Forwards to loadImage unchanged. Nothing extra is caught or checked here.
         */
        public static final void loadImageSafe(GenericDraweeView view, String uuid, String memberName, int width, boolean watermarkFlag) {
            loadImage(view, uuid, memberName, width, watermarkFlag);
        }

        public static final void loadImage(GenericDraweeView view, String uuid, String memberName, int width, boolean watermarkFlag) {
            // Up to 36 dp loads 36 dp, up to 80 dp loads 80 dp, and anything larger loads 120 dp,
            // so unlike thumbnailUrl the width here never exceeds 120 dp.
            int sizeLarge = size120Tall;
            int sizeMedium = size80;
            int sizeSmall = size36;
            int bucket;
            if (width <= sizeSmall) {
                bucket = sizeSmall;
            } else if (width <= sizeMedium) {
                bucket = sizeMedium;
            } else {
                bucket = sizeLarge;
            }
            // This second step maps each bucket to itself: a 50 dp width gives bucket 80 dp, which
            // becomes imageWidth 80 dp.
            int imageWidth = sizeLarge;
            if (bucket <= sizeSmall) {
                imageWidth = sizeSmall;
            } else if (bucket <= sizeMedium) {
                imageWidth = sizeMedium;
            }
            String url = buildUrl(imageWidth, uuid, format);

            Uri uri;
            if (url != null) {
                uri = Uri.parse(url);
            } else {
                uri = null;
            }
            // A null uuid gives a null URL and so no image request: Fresco's builder rejects a null source.
            ImageRequest request = uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new WatermarkEffect(memberName, watermarkFlag))
                    .build();
            // setOldController hands Fresco the view's current controller so it can be reused
            // rather than rebuilt.
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(view.getController())
                    .build());
        }

        public static final void bindImage(GenericDraweeView view, String clickKey, MilerexInfo milerexInfo, int width, Function1 onClick) {
            // With no milerex info the view is hidden and keeps its old click listener.
            if (milerexInfo == null) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);
            // The badge image loads at the loadImage bucket with the watermark flag off, while
            // memberName still goes to the postprocessor.
            loadImage(view, milerexInfo.getBadgeImageUuid(), milerexInfo.getMemberName(), width, false);
            // The listener passes clickKey, not the clicked view, to onClick, and each bind
            // replaces the previous listener.
            view.setOnClickListener(v -> onClick.invoke(clickKey));
        }

        /**
         * The Image argument is ignored. The URL uses the fixed webp format and the width as
         * given, with no bucket.
         */
        public static String buildDefaultUrl(Image image, String uuid, int width) {
            return buildUrl(width, uuid, format);
        }

        // The same URL under the names and argument order (uuid, width) that the screens call it by.
        public static String buildUrlOn(String uuid, int width) {
            return buildUrl(width, uuid, format);
        }

        // The same URL for the callers that pass the Image holder first.
        public static String buildUrlOn(Image image, String uuid, int width) {
            return buildUrl(width, uuid, format);
        }

        /**
         * getImageUrl, imageUrl and buildImageUrl are further aliases with the same (uuid, width)
         * order and no bucketing.
         */
        public static String getImageUrl(String uuid, int width) {
            return buildUrl(width, uuid, format);
        }

        public static String imageUrl(String uuid, int width) {
            return buildUrl(width, uuid, format);
        }

        public static String buildImageUrl(String uuid, int width) {
            return buildUrl(width, uuid, format);
        }

        /**
         * Steps through 42, 72 and 120 dp and caps there, so a 200 dp size still asks for 120 dp.
         * The decoded bitmap is resized to size by size.
         */
        public static final void loadSizedImage(GenericDraweeView view, String uuid, int size) {
            int imageWidth;
            String format2 = format;
            if (size > size42) {
                imageWidth = size72Wide;
                if (size > imageWidth) {
                    imageWidth = size120;
                }
            } else {
                imageWidth = size42;
            }

            loadResizedImage(view, buildUrl(imageWidth, uuid, format2), size, size);
        }

        /**
         * Asks for 60 dp for sizes up to 60 dp and 120 dp above that. The decode height is half
         * the size by integer division: size 200 gives 200 by 100, and size 101 gives 101 by 50.
         */
        public static final void loadAvatar(GenericDraweeView view, String uuid, int size) {
            int imageWidth = size60;
            if (size > imageWidth) {
                imageWidth = size120Wide;
            }

            loadResizedImage(view, buildUrl(imageWidth, uuid, format), size, size / 2);
        }

        /** Loads the URL into the view, decoded at the given size. */
        private static void loadResizedImage(GenericDraweeView view, String url, int width, int height) {
            // No URL (e.g. a user without an avatar frame) loads no image: Fresco's builder rejects a null source.
            ImageRequest request = url == null ? null : ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(view.getController())
                    .build());
        }

        /**
         * Only constructs an AverageHueFlow around the uuid; this method does no work of its own.
         */
        public static final Flow<String> averageHueApi(String uuid) {
            return new AverageHueFlow(uuid);
        }
    }
}
