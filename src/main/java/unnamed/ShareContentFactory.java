package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * Builds ShareEntity values for each share type. A null string input becomes "", except for the
 * few fields that are passed through as they are.
 */
public final class ShareContentFactory {
    public static final ShareContentFactory INSTANCE = new ShareContentFactory();

    private ShareContentFactory() {
    }

    /**
     * Bit 16 of i clears the uri argument. The last argument is always false in this overload.
     */
    public static ShareEntity createFromUri$default(ShareContentFactory shareContentFactory, String channel, String title, String desc, String url, Uri uri, String shareInfo, int i) {
        if ((i & 16) != 0) {
            uri = null;
        }
        Boolean bool = Boolean.FALSE;
        shareContentFactory.getClass();
        return createFromUri(channel, title, desc, url, uri, shareInfo, bool);
    }

    public static ShareEntity createText$default(ShareContentFactory shareContentFactory, String channel, String text, String url, String imagePath, String shareInfo) {
        Boolean bool = Boolean.FALSE;
        shareContentFactory.getClass();
        // Type code 2. channel defaults to "" when null, and the trailing 1988 and null are passed
        // through unchanged.
        return new ShareEntity(channel == null ? "" : channel, 2, "", text == null ? "" : text, url == null ? "" : url, imagePath == null ? "" : imagePath, "", null, null, "", "", shareInfo == null ? "" : shareInfo, bool.booleanValue());
    }

    public static ShareEntity createWeixin$default(ShareContentFactory shareContentFactory, String title, String desc, String url, String path, String thumbPath, String shareInfo) {
        Boolean bool = Boolean.FALSE;
        shareContentFactory.getClass();
        // thumbPath is passed through without a null check, unlike the other strings.
        return new ShareEntity("weixin", 3, title == null ? "" : title, desc == null ? "" : desc, url == null ? "" : url, "", "", null, thumbPath, path == null ? "" : path, "", shareInfo == null ? "" : shareInfo, bool.booleanValue());
    }

    public static ShareEntity createWithList$default(ShareContentFactory shareContentFactory, String channel, String path, List tags, String shareInfo, int i) {
        // Bit 4 of i replaces the tags with null. channel and path are passed through without a ""
        // default.
        List tagsOrNull = (i & 4) != 0 ? null : tags;
        Boolean bool = Boolean.FALSE;
        shareContentFactory.getClass();
        return new ShareEntity(channel, 4, "", "", "", "", path, tagsOrNull, null, "", "", shareInfo == null ? "" : shareInfo, bool.booleanValue());
    }

    /** Link share with the uri as thumbnail (null for none); never marked done by hand. */
    public static ShareEntity createFromUriDefault(String channel, String title, String desc, String url, Uri uri, String shareInfo) {
        return createFromUri(channel, title, desc, url, uri, shareInfo, Boolean.FALSE);
    }

    /** Image share: the text goes to desc and the local image path to imageLocalPath. */
    public static ShareEntity createText(String channel, String text, String url, String imagePath, String shareInfo) {
        return createText$default(INSTANCE, channel, text, url, imagePath, shareInfo);
    }

    /** WeChat mini program share: path is the mini program page, thumbPath its local thumbnail. */
    public static ShareEntity createWeixin(String title, String desc, String url, String path, String thumbPath, String shareInfo) {
        return createWeixin$default(INSTANCE, title, desc, url, path, thumbPath, shareInfo);
    }

    /** Video share of the local file at path, with optional tags. */
    public static ShareEntity createWithList(String channel, String path, List tags, String shareInfo) {
        return createWithList$default(INSTANCE, channel, path, tags, shareInfo, 0);
    }

    /**
     * A null uri or null bool is allowed. The uri text becomes "", and the flag becomes false.
     */
    public static ShareEntity createFromUri(String channel, String title, String desc, String url, Uri uri, String shareInfo, Boolean bool) {
        Object obj = ShareEntity.Companion;
        if (channel == null) {
            channel = "";
        }
        String uriString = uri != null ? uri.toString() : null;
        return new ShareEntity(channel, 1, title != null ? title : "", desc != null ? desc : "", url != null ? url : "", "", "", null, null, "", uriString != null ? uriString : "", shareInfo != null ? shareInfo : "", bool != null ? bool.booleanValue() : false);
    }
}
