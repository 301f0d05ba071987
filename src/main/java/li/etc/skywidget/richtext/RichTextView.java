/*
 * Shows HTML text whose img tags are loaded asynchronously as inline images. replaceImgTags strips
 * each tag down to its src and records any declared width and height in imageMap; Html.fromHtml
 * then asks RichImageGetter for a drawable per image. The getter reads imageMap, so both must run
 * in that order for the same text. It returns a placeholder wrapper at once and starts a load;
 * when the load reports an image, the wrapper is sized by imageScale and the text is set again.
 * Attach and detach callbacks go to drawableHolder, which also receives each image's holder.
 */
package li.etc.skywidget.richtext;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.facebook.drawee.drawable.p;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import li.etc.skycommons.lang.StringUtil;

public class RichTextView extends android.widget.TextView {

    /**
     * The lazy match ends each tag at its first '>'.
     */
    private static Pattern imgPattern = Pattern.compile("<img(.*?)>");
    /**
     * The back-reference makes the value close with the same quote it opened with: width="120"
     * gives 120, while an unquoted width=120 does not match and the width stays 0.
     */
    private static Pattern widthPattern = Pattern.compile("width[\\s]*=[\\s]*(['\\\"])(\\d+)\\1");
    private static Pattern heightPattern = Pattern.compile("height[\\s]*=[\\s]*(['\\\"])(\\d+)\\1");
    private static Pattern srcPattern = Pattern.compile("src[\\s]*=[\\s]*(['\\\"])(.*?)\\1");

    /**
     * Keyed by src and refilled on every replaceImgTags call; RichImageGetter looks each source up
     * here.
     */
    private ArrayMap<String, ImageInfo> imageMap;
    private RichImageGetter imageGetter;
    /**
     * Multiplier applied to declared or loaded image sizes; init sets it from scaledDensity.
     */
    private float imageScale = 1f;
    private com.facebook.drawee.view.c<com.facebook.drawee.generic.a_2> drawableHolder;
    private float scaledDensity;

    public RichTextView(Context context) {
        super(context);
        init(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        imageMap = new ArrayMap<String, ImageInfo>();
        imageGetter = new RichImageGetter();
        drawableHolder = new com.facebook.drawee.view.c<com.facebook.drawee.generic.a_2>();
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        setImageScale(1f);
    }

    public void setRichText(CharSequence text) {
        String html = replaceImgTags(text);
        Spanned htmlSpan = Html.fromHtml(html, imageGetter, null);
        this.setText(htmlSpan, TextView.BufferType.SPANNABLE);
    }

    /**
     * Public, but each call replaces imageMap, so it should only run on the text about to be
     * passed to fromHtml.
     */
    public String replaceImgTags(CharSequence text) {
        Matcher imgMatcher = imgPattern.matcher(text);
        imageMap.clear();
        String value;
        StringBuffer sb = new StringBuffer();
        while (imgMatcher.find()) {
            value = imgMatcher.group().trim();

            Matcher srcMatcher = srcPattern.matcher(value);
            String src = null;
            if (srcMatcher.find()) {
                src = srcMatcher.group(2);
            }
            // Tags with no src or an empty one are not replaced, so the next appendReplacement or
            // appendTail copies them through unchanged and no map entry is made.
            if (TextUtils.isEmpty(src)) {
                continue;
            }

            Matcher widthMatcher = widthPattern.matcher(value);
            int width = 0;
            if (widthMatcher.find()) {
                String w = widthMatcher.group(2).trim();
                width = StringUtil.toInt(w);
            }
            Matcher heightMatcher = heightPattern.matcher(value);
            int height = 0;
            if (heightMatcher.find()) {
                String h = heightMatcher.group(2).trim();
                height = StringUtil.toInt(h);
            }
            ImageInfo imageInfo = new ImageInfo(src, width, height);
            // A repeated src keeps only the last tag's size, which then applies to every copy of
            // that image.
            imageMap.put(src, imageInfo);
            // The rewritten tag keeps only src, so fromHtml hands the getter exactly the map key.
            imgMatcher.appendReplacement(sb, "<img src=\"" + src + "\">");
        }

        imgMatcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 设置图片缩放比例，实际倍数为 scale 乘以 scaledDensity；scaledDensity 无效时为 1
     */
    public void setImageScale(float scale) {
        // Example: scale 1 with scaledDensity 3 gives imageScale 3, so a tag declaring width 100
        // draws 300 pixels wide.
        if (scaledDensity > 0) {
            scale = scale * scaledDensity;
        } else {
            scale = 1;
        }
        this.imageScale = scale;
    }

    /**
     * 返回字体 top 与 ascent 的差值，作为图片的垂直偏移量
     */
    public int getImageTranslate() {
        Paint paint = getPaint();
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Example: top -30 and ascent -26 give a shift of 4.
        return Math.abs(fmi.top - fmi.ascent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with onAttachedToWindow and onFinishTemporaryDetach, which call a() on the same
        // holder, so temporary and full detaches are handled alike.
        this.drawableHolder.b();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        this.drawableHolder.b();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.drawableHolder.a();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        this.drawableHolder.a();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // View only redraws for drawables this method accepts, so a wrapper counts as ours when
        // drawableHolder.a() returns true for the drawable it wraps.
        if (who instanceof TranslateDrawable) {
            TranslateDrawable drawable = (TranslateDrawable) who;
            if (drawableHolder.a(drawable.getDrawable())) {
                return true;
            }
        }
        return super.verifyDrawable(who);
    }

    public class RichImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            ImageInfo info = imageMap.get(source);
            // A source that replaceImgTags did not record gets an empty wrapper and no load.
            if (info == null) {
                return new TranslateDrawable();
            }
            // Taken from the current paint at request time, so a later text size change does not
            // move images already requested.
            float translateY = getImageTranslate();

            final TranslateDrawable translateDrawable = new TranslateDrawable();

            // Without both declared sizes, the wrapper keeps its default bounds until the load
            // reports a size.
            if (info.width > 0 && info.height > 0) {
                translateDrawable.setBounds(0, 0, (int) (info.width * imageScale), (int) (info.height * imageScale));
            }
            com.facebook.drawee.generic.a_2 fresoHierarchy = new com.facebook.drawee.generic.b(RichTextView.this.getContext().getResources())
                    .a(0)
                    .e(p.b.a)
                    .s();

            // Each image gets its own holder on a fresh hierarchy, passed to drawableHolder.a(),
            // the same object the lifecycle overrides and verifyDrawable consult.
            final com.facebook.drawee.view.b<com.facebook.drawee.generic.a_2> draweeHolder = new com.facebook.drawee.view.b<com.facebook.drawee.generic.a_2>(fresoHierarchy);
            drawableHolder.a(draweeHolder);

            com.facebook.drawee.a.a.e fresoController = (com.facebook.drawee.a.a.e)
                    com.facebook.drawee.a.a.c.a()
                            .a(RichTextView.this.getContext())
                            .a(info.src)
                            .b(draweeHolder.d());
            fresoController.a(new com.facebook.drawee.controller.b<com.facebook.imagepipeline.image.g>() {

                @Override
                public void a(String id, com.facebook.imagepipeline.image.g imageInfo, Animatable animatable) {
                    super.a(id, imageInfo, animatable);

                    // Declared sizes win over the loaded image info's a() and b() values, and
                    // either is multiplied by imageScale: width 50 and height 20 at scale 3 give
                    // 150 by 60.
                    if (imageInfo != null) {
                        Drawable mDrawable = draweeHolder.e().a();
                        translateDrawable.setDrawable(mDrawable);
                        translateDrawable.setTranslateY(translateY);

                        int width, height;
                        if (info.width > 0 && info.height > 0) {
                            width = (int) (info.width * imageScale);
                            height = (int) (info.height * imageScale);
                        } else {
                            width = (int) (imageInfo.a() * imageScale);
                            height = (int) (imageInfo.b() * imageScale);
                        }

                        mDrawable.setBounds(0, 0, width, height);
                        translateDrawable.setBounds(0, 0, width, height);
                        // Setting the same text again makes the TextView lay out the image spans
                        // afresh with the new bounds, so the placeholder size is replaced.
                        RichTextView.this.setText(RichTextView.this.getText(), TextView.BufferType.SPANNABLE);
                    }
                }
            });
            draweeHolder.a(fresoController.k());

            return translateDrawable;
        }
    }
}
