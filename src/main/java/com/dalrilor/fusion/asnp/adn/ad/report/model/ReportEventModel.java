/*
 * Holds one report event: common header values fixed at construction plus up to nine optional
 * parts. Each part is a BaseEventModel whose fields are paired with macro names through
 * MacroBinding. The factory's builder creates these parts from device info, package data, user
 * config, SDK info, init and ad traces and the config, then hands them in through the setters.
 * Most parts copy their source values into final strings when they are built, so later changes to
 * those sources do not reach an event already made. deepCopy produces a new event with a new time
 * and ID; it copies the init, ad and extra parts and shares the rest.
 */
package com.dalrilor.fusion.asnp.adn.ad.report.model;

import android.content.Context;

import com.dalrilor.fusion.DeviceInfo;
import com.dalrilor.fusion.asnp.adn.ad.model.impl.resp.cfg.root.ConfigResponseModel;
import com.dalrilor.fusion.asnp.adn.ad.model.impl.trace.AdTraceModel;
import com.dalrilor.fusion.asnp.common.analyse.model.IBaseEventReportModel;
import com.dalrilor.fusion.asnp.common.analyse.model.IStringEventEnum;
import com.dalrilor.fusion.SdkInfo;
import com.velvoto.crucio.api.TagListFlow;
import unnamed.AiChatInfo;
import com.dalrilor.fusion.MacroBinding;
import com.dalrilor.fusion.UserConfig;
import com.dalrilor.fusion.Copyable;
import com.dalrilor.fusion.BaseEventModel;
import com.dalrilor.fusion.PackageUtils;

class ReportEventModel extends IBaseEventReportModel {
    public ReportEventModel(IStringEventEnum event) {
        super(event);
        // Log time and event time come from a single clock read, so the two strings are equal when
        // the event is constructed.
        eventTime = logTime = String.valueOf(System.currentTimeMillis());
        // Each event receives a new ID from TagListFlow.newId(), and this includes every event
        // produced by deepCopy.
        eventID = TagListFlow.newId();
        // The event code is read once here from getEventCode() and kept in a final field.
        eventCode = getEventCode();
    }

    /**
     * payload—公共参数
     */
    @MacroBinding(macros = "__EVENT_VERSION__")
    private final String eventVersion = "";
    /**
     * The event space is the fixed text "NSDK" for every event of this class.
     */
    @MacroBinding(macros = "__EVENT_SPACE__")
    private final String eventSpace = "NSDK";
    @MacroBinding(macros = "__LOG_TIME__")
    private final String logTime;
    @MacroBinding(macros = "__EVENT_TIME__")
    private final String eventTime;
    @MacroBinding(macros = "__EVENT_ID__")
    private final String eventID;
    @MacroBinding(macros = "__EVENT_CODE__")
    private final String eventCode;
    /**
     * Part fields start out null and stay null unless a setter is given a part; deepCopy skips the
     * null ones.
     */
    private DevicePart devicePart;
    private AppPart appPart;
    private UserPart userPart;
    private BizPart bizPart;
    private InitPart initPart;

    private AdPart adPart;

    private ExtraPart extraPart;
    private CrashInfoPart crashInfoPart;
    private AttentionPart attentionPart;

    /**
     * Setters only store the reference they are given, and null is accepted; the builder calls
     * each setter once per event.
     */
    public void setDevicePart(DevicePart devicePart) {
        this.devicePart = devicePart;
    }

    public void setAppPart(AppPart appPart) {
        this.appPart = appPart;
    }

    public void setUserPart(UserPart userPart) {
        this.userPart = userPart;
    }

    public void setBizPart(BizPart bizPart) {
        this.bizPart = bizPart;
    }

    public void setInitPart(InitPart initPart) {
        this.initPart = initPart;
    }

    public void setAdPart(AdPart adPart) {
        this.adPart = adPart;
    }


    public void setExtraPart(ExtraPart extraPart) {
        this.extraPart = extraPart;
    }

    public void setCrashInfoPart(CrashInfoPart crashInfoPart) {
        this.crashInfoPart = crashInfoPart;
    }

    public void setAttentionPart(AttentionPart part) {
        this.attentionPart = part;
    }

    /**
     * 设备
     */

    static final class DevicePart extends BaseEventModel {


        @MacroBinding(macros = "__DEVICE_NAME__")
        private final String deviceName;
        @MacroBinding(macros = "__DEVICE_TYPE__")
        private final String deviceType;
        @MacroBinding(macros = "__PHYSICAL_MEMORY__")
        private final String memory;
        @MacroBinding(macros = "__MAKE__")
        private final String manufacturer;
        @MacroBinding(macros = "__BRAND__")
        private final String brand;
        @MacroBinding(macros = "__MODEL__")
        private final String model;
        @MacroBinding(macros = "__ROMVERSION__")
        private final String romVersion;
        @MacroBinding(macros = "__HARD_DISK_SIZE__")
        private final String storageByte;
        @MacroBinding(macros = "__W__")
        private final String resolutionWidth;
        @MacroBinding(macros = "__H__")
        private final String resolutionHeight;
        @MacroBinding(macros = "__DENSITY__")
        private final String density;
        @MacroBinding(macros = "__ORIENTATION__")
        private final String orientation;
        @MacroBinding(macros = "__OS__")
        private final String os;
        @MacroBinding(macros = "__OSV__")
        private final String osVersion;
        @MacroBinding(macros = "__USER_AGENT__")
        private final String ua;
        @MacroBinding(macros = "__ZONE__")
        private final String timezone;
        @MacroBinding(macros = "__LANG__")
        private final String language;
        @MacroBinding(macros = "__COUNTRY__")
        private final String country;
        @MacroBinding(macros = "__CARRIER__")
        private final String carrier;
        @MacroBinding(macros = "__CONNECTION_TYPE__")
        private final String connectType;
        @MacroBinding(macros = "__OAID__")
        private final String oaid;
        @MacroBinding(macros = "__GAID__")
        private final String gaid;
        @MacroBinding(macros = "__UPDATE_MARK__")
        private final String updateMark;
        @MacroBinding(macros = "__OOAID__")
        private final String ooaid;
        @MacroBinding(macros = "__OGAID__")
        private final String ogaid;
        @MacroBinding(macros = "__FILE_MARK__")
        private final String fileMark;


        /**
         * Numeric device values, such as screen size, density, orientation, OS, device type and
         * connection type, are turned into text with "" + value; a width of 1080, for example,
         * becomes "1080".
         */
        public DevicePart(DeviceInfo deviceInfo) {
            oaid = deviceInfo.getOAID();
            gaid = deviceInfo.getGAID();
            // ooaid and ogaid take the same OAID and GAID values that were already read into oaid
            // and gaid.
            ooaid = deviceInfo.getOAID();
            ogaid = deviceInfo.getGAID();
            deviceName = deviceInfo.getDeviceName();
            deviceType = "" + deviceInfo.getDeviceType();
            manufacturer = deviceInfo.getManufacturer();
            brand = deviceInfo.getBrand();
            model = deviceInfo.getModel();
            memory = deviceInfo.getMemory();
            storageByte = deviceInfo.getStorageSize();
            resolutionWidth = "" + deviceInfo.getScreenWidth();
            resolutionHeight = "" + deviceInfo.getScreenHeight();
            density = "" + deviceInfo.getDensity();
            orientation = "" + deviceInfo.getOrientation();
            os = "" + deviceInfo.getOs();
            osVersion = deviceInfo.getOsVersion();
            ua = deviceInfo.getUserAgent();
            timezone = deviceInfo.getTimezone();
            language = deviceInfo.getLanguage();
            country = deviceInfo.getCountry();
            carrier = deviceInfo.getCarrier();
            updateMark = deviceInfo.getUpdateMark();
            fileMark = deviceInfo.getFileMark();
            connectType = "" + deviceInfo.getConnectionType();
            romVersion = deviceInfo.getRomVersion();
        }

    }


    /**
     * 应用
     */

    static final class AppPart extends BaseEventModel {
        @MacroBinding(macros = "__APP_NAME__")
        private final String appName;
        @MacroBinding(macros = "__BUNDLE_ID__")
        private final String appBundle;
        @MacroBinding(macros = "__APP_VERSION__")
        private final String appVersion;
        @MacroBinding(macros = "__INSTALL_TIME__")
        private final String installDate;
        @MacroBinding(macros = "__UPDATE_TIME__")
        private final String updateDate;

        /**
         * Install and update times are turned into text by concatenation, and the bundle ID is the
         * package name of the context that was passed in.
         */
        public AppPart(Context context) {
            appVersion = PackageUtils.getVersionName(context);
            appName = PackageUtils.getAppName(context);
            appBundle = context.getPackageName();
            installDate = PackageUtils.getFirstInstallTime(context) + "";
            updateDate = PackageUtils.getLastUpdateTime(context) + "";
        }


    }

    /**
     * 用户
     */
    static final class UserPart extends BaseEventModel {

        @MacroBinding(macros = "__APP_ID__")
        private final String appID;
        @MacroBinding(macros = "__USER_ID__")
        private final String userID;
        @MacroBinding(macros = "__LMT__")
        private final String appLmt;
        @MacroBinding(macros = "__COAID__")
        private final String coaid;
        @MacroBinding(macros = "__CGAID__")
        private final String cgaid;
        @MacroBinding(macros = "__USER_CUSTOM_DATA__")
        private final String keywords;

        public UserPart(UserConfig user) {
            userID = user.getUserID();
            coaid = user.getCoaid();
            cgaid = user.getCgaid();
            // The limit flag is reported as "1" when isLmt() is true and as "0" otherwise.
            appLmt = (user.isLmt() ? 1 : 0) + "";
            keywords = buildKeywords(user);
            appID = user.getAppID();
        }

        public String buildKeywords(UserConfig user) {
            // The user's custom data is turned into one string by AiChatInfo.serialize, and that
            // string is stored in the keywords field.
            return AiChatInfo.serialize(user.getCustomData());
        }
    }

    /**
     * 业务（sdk配置）
     */
    static final class BizPart extends BaseEventModel {

        @MacroBinding(macros = "__SAID__")
        private final String sdkID;
        @MacroBinding(macros = "__LOG_VERSION__")
        private final String logVersion;
        @MacroBinding(macros = "__AD_SDK_VERSION__")
        private final String sdkVersion;
        @MacroBinding(macros = "__ACCESS_TYPE__")
        private final String accessType;
        @MacroBinding(macros = "__ACCESS_KEY__")
        private final String accessKey;
        @MacroBinding(macros = "__CUSTOM_LOGGER__")
        private final String customLogger;
        @MacroBinding(macros = "__CUSTOM_ID__")
        private final String customID;
        @MacroBinding(macros = "__ORG_KEY__")
        private final String apiKey;

        public BizPart(Context context) {
            // Only the SDK ID needs the context; the other values come from static SdkInfo
            // getters, and both accessKey and apiKey take the value of getAccessKey().
            sdkID = SdkInfo.getSdkID(context);
            accessType = SdkInfo.getAccessType();
            sdkVersion = SdkInfo.getSdkVersion();
            accessKey = SdkInfo.getAccessKey();
            customLogger = SdkInfo.getCustomLogger();
            customID = SdkInfo.getCustomID();
            logVersion = SdkInfo.getLogVersion();
            apiKey = SdkInfo.getAccessKey();
        }


    }

    /**
     * 初始化
     */
    static final class InitPart extends BaseEventModel implements Copyable {
        /**
         * Start ID and round-trip time arrive as ready-made strings; copy creates a new part
         * holding the same two values, and deepCopy relies on it.
         */
        public InitPart(String startID, String roundTripTime) {
            this.startID = startID;
            this.roundTripTime = roundTripTime;
        }

        @MacroBinding(macros = "__START_ID__")
        private final String startID;
        @MacroBinding(macros = "__COST_TIME__")
        private final String roundTripTime;


        public InitPart copy() {
            return new InitPart(startID, roundTripTime);
        }
    }


    /**
     * 广告
     */
    static final class AdPart extends BaseEventModel implements Copyable {
        /**
         * Both session IDs are copied from the request trace and the cache request trace exactly
         * as they are returned.
         */
        @MacroBinding(macros = "__SESSION_ID__")
        private final String sessionID;
        @MacroBinding(macros = "__CACHE_SESSION_ID__")
        private final String cacheSessionID;
        /**
         * 耗时
         */
        @MacroBinding(macros = "__COST_TIME__")
        private final String roundTripTime;
        /**
         * 广告位
         */
        @MacroBinding(macros = "__SPACE_ID__")
        private final String spaceID;
        @MacroBinding(macros = "__AD_SPACE_TYPE__")
        private final String spaceType;
        /**
         * 渠道
         */
        @MacroBinding(macros = "__DSP_ID__")
        private final String dspID;
        /**
         * 广告数据
         */
        @MacroBinding(macros = "__PRICE__")
        private final String price;
        /**
         * 创意
         */
        @MacroBinding(macros = "__ADN_RENDER_ID__")
        private final String renderID;
        @MacroBinding(macros = "__ADN_INTERACTION_ID__")
        private final String interactionID;
        @MacroBinding(macros = "__CLICK_TYPE__")
        private final String clickType;
        @MacroBinding(macros = "__AD_ERROR_CODE__")
        private final String errorCode;
        @MacroBinding(macros = "__AD_ERROR_INFO__")
        private final String errorInfo;
        @MacroBinding(macros = "__ORDER_ID__")
        private final String orderID;
        @MacroBinding(macros = "__MATERIAL_ID__")
        private final String materialID;
        @MacroBinding(macros = "__MAX_WAIT_TIME__")
        private final String maxWaitTime;
        @MacroBinding(macros = "__AD_TYPE__")
        private final String adType;
        @MacroBinding(macros = "__CURRENCY__")
        private final String currency;
        @MacroBinding(macros = "__IS_WIN__")
        private final String isWin;
        @MacroBinding(macros = "__WIN_PRICE__")
        private final String winPrice;
        @MacroBinding(macros = "__EXP_PRICE__")
        private final String expPrice;
        @MacroBinding(macros = "__QUANTITY__")
        private final String count;

        @MacroBinding(macros = "__COMPLAIN__")
        private final String complain;

        @MacroBinding(macros = "__CREATIVE_ID__")
        private final String createID;

        @MacroBinding(macros = "__SWITCH_TAG__")
        private final String switchTag;


        /**
         * Reads every ad field from the trace once, at construction, so later changes to the trace
         * do not affect this part.
         */
        public AdPart(AdTraceModel model) {
            this.sessionID = model.getRequestTracSessionID();
            this.cacheSessionID = model.getCacheRequestTraceSessionID();
            // Numeric trace values are turned into text with "" + value; a trip time of 350, for
            // example, gives "350".
            this.roundTripTime = "" + model.getCurrentTripTime();
            this.spaceID = model.getSpaceID();
            // spaceType and adType both come from getAdType().getValue(), and price and expPrice
            // both come from getPrice().
            this.spaceType = model.getAdType().getValue();
            this.dspID = model.getDspID();
            this.price = "" + model.getPrice();
            this.renderID = model.getSchemeID();
            this.interactionID = model.getInteractionID();
            // An interaction type of -1 is reported as an empty string; any other value, such as
            // 2, is reported as "2".
            this.clickType = model.getInteractiveType() == -1 ? "" : model.getInteractiveType() + "";
            // The error code follows the same rule: -1 gives an empty string, while 1001 gives
            // "1001".
            this.errorCode = model.getErrorCode() != -1 ? model.getErrorCode() + "" : "";
            this.errorInfo = model.getErrorMessage();
            this.orderID = model.getOrderID();
            this.materialID = model.getMaterialID();
            this.maxWaitTime = "" + model.getMaxTimeout();
            this.adType = model.getAdType().getValue();
            this.currency = model.getCurrency();
            this.isWin = model.getBidResult();
            this.winPrice = model.getWinPrice();
            this.expPrice = "" + model.getPrice();
            this.count = "" + model.getRequestCount();
            this.createID = model.getCreateID();
            this.complain = model.getComplain();
            this.switchTag = model.getSwitchTag();
        }


        public AdPart copy() {
            // copy goes through the private constructor field by field; every field is a final
            // string, so the new part needs no deeper copying.
            return new AdPart(this);
        }

        private AdPart(AdPart adPart) {
            this.sessionID = adPart.sessionID;
            this.cacheSessionID = adPart.cacheSessionID;
            this.roundTripTime = adPart.roundTripTime;
            this.spaceID = adPart.spaceID;
            this.spaceType = adPart.spaceType;
            this.dspID = adPart.dspID;
            this.price = adPart.price;
            this.renderID = adPart.renderID;
            this.interactionID = adPart.interactionID;
            this.clickType = adPart.clickType;
            this.errorCode = adPart.errorCode;
            this.errorInfo = adPart.errorInfo;
            this.orderID = adPart.orderID;
            this.materialID = adPart.materialID;
            this.maxWaitTime = adPart.maxWaitTime;
            this.adType = adPart.adType;
            this.currency = adPart.currency;
            this.isWin = adPart.isWin;
            this.winPrice = adPart.winPrice;
            this.expPrice = adPart.expPrice;
            this.count = adPart.count;
            this.createID = adPart.createID;
            this.complain = adPart.complain;
            this.switchTag = adPart.switchTag;
        }
    }

    /**
     * 差异化
     */
    static final class ExtraPart extends BaseEventModel implements Copyable {
        @MacroBinding(macros = "__UPDATE_MD5__")
        private final String updateMD5;

        @MacroBinding(macros = "__REQUESTURL_MD5__")
        private final String requestUrlMD5;
        @MacroBinding(macros = "__STRATEGY_MD5__")
        private String strategyMD5;
        @MacroBinding(macros = "__TEMPLATE_MD5__")
        private final String templateMD5;
        @MacroBinding(macros = "__STATISTICS_MD5__")
        private final String statisticsMD5;

        /**
         * Values come from the config at creation time; strategyMD5 is left null here and is set
         * later only through setStrategyMD5, which the builder's ad step calls.
         */
        public ExtraPart(ConfigResponseModel config) {
            this.updateMD5 = config.getUpdateMD5();
            this.requestUrlMD5 = config.getRequestUrlMD5();
            this.templateMD5 = "";
            this.statisticsMD5 = config.getStatisticsMD5();
        }


        public ExtraPart copy() {
            return new ExtraPart(this);
        }

        /**
         * strategyMD5 is the only field of any part that changes after construction, and that is
         * why the extra part is copied in deepCopy rather than shared.
         */
        public void setStrategyMD5(String strategyMD5) {
            this.strategyMD5 = strategyMD5;
        }

        /**
         * The copy also carries strategyMD5, so a copied event keeps the MD5 that the builder
         * wrote into the original.
         */
        private ExtraPart(ExtraPart part) {
            this.updateMD5 = part.updateMD5;
            this.requestUrlMD5 = part.requestUrlMD5;
            this.strategyMD5 = part.strategyMD5;
            this.templateMD5 = part.templateMD5;
            this.statisticsMD5 = part.statisticsMD5;
        }
    }


    /**
     * crash
     */
    static final class CrashInfoPart extends BaseEventModel {
        @MacroBinding(macros = "__AFFILIATED__")
        private String affiliated;
        @MacroBinding(macros = "__EXCEPTION__")
        private String exception;
    }

    static final class AttentionPart extends BaseEventModel {
        /**
         * Stores the caller's attention text and the merge tag; the factory sets the tag to "0"
         * when no user config is found.
         */
        public AttentionPart(String attention, String mergeTag) {
            this.attention = attention;
            this.mergeTag = mergeTag;
        }

        @MacroBinding(macros = "__APP_INSTALLS__")
        private final String attention;
        @MacroBinding(macros = "__MERGE_TAG__")
        private final String mergeTag;
    }


    @Override
    public ReportEventModel deepCopy() {
        // The copy is built through the normal constructor, so it gets a new event time, log time
        // and ID instead of the source's values.
        ReportEventModel model = new ReportEventModel(event);
        // The null checks keep null parts null in the copy and avoid calling copy on a missing
        // part.
        if (this.devicePart != null) {
            // Device, app, user, business, crash and attention parts are shared by reference
            // between the source and the copy.
            model.devicePart = this.devicePart;
        }
        if (this.appPart != null) {
            model.appPart = this.appPart;
        }
        if (this.userPart != null) {
            model.userPart = this.userPart;
        }
        if (this.bizPart != null) {
            model.bizPart = this.bizPart;
        }
        if (this.initPart != null) {
            // Init, ad and extra parts are copied through Copyable, so the copy's extra part can
            // take a different strategy MD5 without changing the source.
            model.initPart = this.initPart.copy();
        }
        if (this.adPart != null) {
            model.adPart = this.adPart.copy();
        }

        if (this.extraPart != null) {
            model.extraPart = this.extraPart.copy();
        }
        if (this.crashInfoPart != null) {
            model.crashInfoPart = this.crashInfoPart;
        }

        if (this.attentionPart != null) {
            model.attentionPart = this.attentionPart;
        }

        return model;
    }
}
