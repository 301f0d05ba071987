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
    public static ShareEntity createFromUri$default(ShareContentFactory shareContentFactory, String str, String str2, String str3, String str4, Uri uri, String str5, int i) {
        if ((i & 16) != 0) {
            uri = null;
        }
        Boolean bool = Boolean.FALSE;
        shareContentFactory.getClass();
        return createFromUri(str, str2, str3, str4, uri, str5, bool);
    }

    public static ShareEntity createText$default(ShareContentFactory shareContentFactory, String str, String str2, String str3, String str4, String str5) {
        Boolean bool = Boolean.FALSE;
        shareContentFactory.getClass();
        // Type code 2. str defaults to "" when null, and the trailing 1988 and null are passed
        // through unchanged.
        return new ShareEntity(str == null ? "" : str, 2, "", str2 == null ? "" : str2, str3 == null ? "" : str3, str4 == null ? "" : str4, "", null, null, "", "", str5 == null ? "" : str5, bool.booleanValue());
    }

    public static ShareEntity createWeixin$default(ShareContentFactory shareContentFactory, String str, String str2, String str3, String str4, String str5, String str6) {
        Boolean bool = Boolean.FALSE;
        shareContentFactory.getClass();
        // str5 is passed through without a null check, unlike the other strings.
        return new ShareEntity("weixin", 3, str == null ? "" : str, str2 == null ? "" : str2, str3 == null ? "" : str3, "", "", null, str5, str4 == null ? "" : str4, "", str6 == null ? "" : str6, bool.booleanValue());
    }

    public static ShareEntity createWithList$default(ShareContentFactory shareContentFactory, String str, String str2, List list, String str3, int i) {
        // Bit 4 of i replaces the list with null. str and str2 are passed through without a ""
        // default.
        List list2 = (i & 4) != 0 ? null : list;
        Boolean bool = Boolean.FALSE;
        shareContentFactory.getClass();
        return new ShareEntity(str, 4, "", "", "", "", str2, list2, null, "", "", str3 == null ? "" : str3, bool.booleanValue());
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
    public static ShareEntity createFromUri(String str, String str2, String str3, String str4, Uri uri, String str5, Boolean bool) {
        Object obj = ShareEntity.Companion;
        if (str == null) {
            str = "";
        }
        String uriString = uri != null ? uri.toString() : null;
        return new ShareEntity(str, 1, str2 != null ? str2 : "", str3 != null ? str3 : "", str4 != null ? str4 : "", "", "", null, null, "", uriString != null ? uriString : "", str5 != null ? str5 : "", bool != null ? bool.booleanValue() : false);
    }
}
