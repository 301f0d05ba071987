package com.talnobex.qy.core.model;

/**
 * One ad source of a placement, as {@link com.talnobex.qy.ad.response.AdResponseParser} builds it
 * from an ad response: the response-level settings copied onto every item (request id, landing
 * page, refresh, play policy, ...) and the item's own fields, each under the key it is read from.
 * The loaders and adapters take one of these per source and load through it; {@link #copy} gives
 * a loader its own record to change.
 */
public class AdRequest implements Cloneable {
    // Response-level settings, the same on every item of one response.
    public String requestId;  // response "rd"
    public int landingMode;  // response "sl"
    public String landingUrl;  // response "sl"
    public int sourceType;
    public int sourceId;
    public int peValue;  // response "pe"
    public String pageDomain;  // response "pd"
    public int tagId;
    public int bidFormat;
    public int autoRefresh;  // response "ac"; 0 for items whose "pt" is 1
    public int refreshSeconds;  // response "ct", in seconds; 0 for items whose "pt" is 1
    public int defaultAdNumber;
    public int height;
    public int citValue;  // response "cit"
    public boolean videoMuted;
    public int videoPlayPolicy;
    public boolean detailPageMuted;
    public String adType;

    // Derived from the ad type and the item's style fields.
    public String styleCode;
    public String platformCode;

    // The item's own fields.
    public String slotId;  // item "id"
    public int platformType;  // item "pt"
    public int adStyle;  // item "ast"
    public int interactionType;  // item "it"
    public int adPlatform;  // item "at"
    public int ctValue;  // item "ct"
    public int mpValue;  // item "mp"
    public int prtValue;  // item "prt"
    public int fpeValue;  // item "fpe"
    public int imdValue;  // item "imd"
    public String appId;  // item "ad"
    public String positionId;  // item "pd"
    public String appToken;  // item "atc"
    public int aaValue;  // item "aa"
    public int ddValue;  // item "dd"
    public int hiValue;  // item "hi"
    public int olValue;  // item "ol"
    public int oValue;  // item "o"
    public int aoValue;  // item "ao"
    public int csValue;  // item "cs"
    public int ciMillis;  // item "ci", in milliseconds
    public int drValue;  // item "dr"
    public int dsValue;  // item "ds"
    public int dcValue;  // item "dc"
    public int hrValue;  // item "hr"
    public int hsValue;  // item "hs"
    public int hcValue;  // item "hc"
    public int ncValue;  // item "nc"
    public int nsValue;  // item "ns"
    public int acValue;  // item "ac"
    public int ftValue;  // item "ft"
    public int adNumber;  // item "an", or the caller's count when it is 0
    public int yviValue;  // item "yvi"
    public int riValue;  // item "ri"
    public int eiValue;  // item "ei"
    public int vsValue;  // item "vs"
    public int saValue;  // item "sa"; 0 unless the ad type is "1"
    public int srValue;  // item "sr"
    public int trValue;  // item "tr"
    public int plValue;  // item "pl"
    public int rcValue;  // item "rc"
    public String eeValue;  // item "ee"
    public int cvValue;  // item "cv"
    public int cvtValue;  // item "cvt"
    public int oidValue;  // item "oid"
    public int sssValue;  // item "sss"
    public int essValue;  // item "ess"
    public int rctValue;  // item "rct"
    public int hssValue;  // item "hss"
    public int timeoutMillis;  // item "tms", clamped per platform

    /** A field-by-field copy: the copy's fields can be changed without touching this record. */
    public AdRequest copy() {
        try {
            return (AdRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
