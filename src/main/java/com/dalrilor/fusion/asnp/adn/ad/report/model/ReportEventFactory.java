/*
 * Assembles report events for attention, ad and init reports through a private builder. Each
 * public method creates a fresh builder. The builder's constructor fills the shared parts from
 * global SDK state: business, extra config, user, app, device and, when the core SDK has one, the
 * init trace. The method then adds its one event-specific part through a static apply helper and
 * calls build with the event enum. Because the defaults run first inside the constructor, the
 * later steps can rely on them: the ad step writes the strategy MD5 into the extra part made
 * during defaults, and the init step replaces the default init part.
 */
package com.dalrilor.fusion.asnp.adn.ad.report.model;

import android.content.Context;

import com.dalrilor.fusion.asnp.adn.ad.model.impl.resp.cfg.root.ConfigResponseModel;
import com.dalrilor.fusion.asnp.adn.ad.model.impl.trace.AdTraceModel;
import com.dalrilor.fusion.asnp.adn.ad.model.impl.trace.InitTraceModel;
import com.dalrilor.fusion.asnp.common.analyse.model.IBaseEventReportModel;
import com.dalrilor.fusion.asnp.common.analyse.model.IStringEventEnum;
import com.dalrilor.fusion.CoreSdk;
import com.dalrilor.fusion.SdkUtils;
import com.dalrilor.fusion.DeviceInfoProvider;
import com.dalrilor.fusion.DeviceInfoManager;
import com.dalrilor.fusion.UserConfig;

public abstract class ReportEventFactory {


    /**
     * 生成用户事件
     */
    public static IBaseEventReportModel createAttentionEvent(Context context, IStringEventEnum event, String attention) {
        // The merge tag falls back to "0" when the core SDK or its user config is missing, so an
        // attention event is still produced without them.
        CoreSdk coreSDK = (CoreSdk) SdkUtils.getInstance().getCoreSdk(context);
        String mergeTag = "0";
        if (coreSDK != null) {
            UserConfig user = coreSDK.getUserConfig();
            if (user != null) {
                mergeTag=user.getMergeTag();
            }
        }
        // The attention part carries the caller's text unchanged, while all other parts are the
        // defaults filled in by the builder's constructor.
        return ReportEventBuilder.applyAttention(new ReportEventBuilder(context), attention, mergeTag).build(event);
    }

    /**
     * 生成广告事件
     */
    public static IBaseEventReportModel createAdEvent(Context context, IStringEventEnum event, AdTraceModel adTraceModel) {
        // Only the ad part and the strategy MD5 are added to the defaults; if no config was
        // available there is no extra part, and the MD5 is not recorded anywhere.
        return ReportEventBuilder.applyAdTrace(new ReportEventBuilder(context), adTraceModel).build(event);
    }

    /**
     * 生成初始化事件
     */
    public static IBaseEventReportModel createInitEvent(Context context, IStringEventEnum event, InitTraceModel initTraceModel) {
        // The passed trace replaces any init part the constructor already took from the core SDK,
        // so the event reflects the caller's trace rather than the SDK's.
        return ReportEventBuilder.applyInitTrace(new ReportEventBuilder(context), initTraceModel).build(event);
    }

    /**
     * Holds one event's parts until build hands them to a ReportEventModel by reference, so a
     * second build from the same builder would share those part objects with the first.
     */
    private static class ReportEventBuilder {

        private ReportEventModel.DevicePart device;

        private ReportEventModel.AppPart app;

        private ReportEventModel.UserPart user;

        private ReportEventModel.BizPart biz;

        private ReportEventModel.InitPart init;

        private ReportEventModel.AdPart ad;

        private ReportEventModel.ExtraPart extra;

        private ReportEventModel.CrashInfoPart crashInfo;

        private ReportEventModel.AttentionPart attention;

        /**
         * Stored as the application context, so every part created from it uses the application
         * context rather than whatever context the caller passed.
         */
        private final Context context;

        private ReportEventBuilder(Context context) {
            // The context must be assigned before initDefaults runs, because every init step reads
            // it.
            this.context = context.getApplicationContext();
            initDefaults();
        }

        private ReportEventBuilder setInitTrace(InitTraceModel initTraceModel) {
            // Needs a non-null trace; the round-trip time is turned into text by string
            // concatenation before it is stored.
            this.init = new ReportEventModel.InitPart(initTraceModel.getStartID(), initTraceModel.getRoundTripTime() + "");
            return this;
        }

        private ReportEventBuilder setAdTrace(AdTraceModel adTraceModel) {
            this.ad = new ReportEventModel.AdPart(adTraceModel);
            //有差异化部分时写入策略md5
            if (this.extra != null) {
                // This changes only the ExtraPart this builder created in initExtraPart, which no
                // other builder or event shares.
                this.extra.setStrategyMD5(adTraceModel.getStrategyMD5());
            }
            return this;
        }

        private ReportEventBuilder initAppPart() {
            this.app = new ReportEventModel.AppPart(context);
            return this;
        }

        private ReportEventBuilder initBizPart() {
            this.biz = new ReportEventModel.BizPart(context);
            return this;
        }

        private ReportEventBuilder initExtraPart() {
            CoreSdk coreSDK = (CoreSdk) SdkUtils.getInstance().getCoreSdk(context);
            if (coreSDK != null) {
                // When no config is returned, the extra part stays null; build then passes null
                // on, and setAdTrace skips the strategy MD5.
                ConfigResponseModel config = coreSDK.getConfig(true);
                if (config != null) {
                    this.extra = new ReportEventModel.ExtraPart(config);
                }
            }
            return this;
        }

        private ReportEventBuilder initDevicePart() {
            // The provider is cast to DeviceInfoProvider, and a new device part is built from its
            // current device info for each builder.
            DeviceInfoProvider deviceInfoForAd = (DeviceInfoProvider) DeviceInfoManager.getInstance().getProvider(context);
            this.device = new ReportEventModel.DevicePart(deviceInfoForAd.getDeviceInfo());
            return this;
        }

        private ReportEventBuilder initUserPart() {
            CoreSdk coreSDK = (CoreSdk) SdkUtils.getInstance().getCoreSdk(context);
            if (coreSDK != null) {
                UserConfig user = coreSDK.getUserConfig();
                if (user != null) {
                    // A user part exists only when both the core SDK and its user config are
                    // present; otherwise the field stays null and build passes null on.
                    this.user = new ReportEventModel.UserPart(user);
                }
            }
            return this;
        }

        private ReportEventBuilder setAttention(String info, String mergeTag) {
            this.attention = new ReportEventModel.AttentionPart(info,mergeTag);
            return this;
        }


        private ReportEventBuilder initDefaults() {
            // The constructor runs this chain before any apply step, which is what lets setAdTrace
            // find the extra part already in place.
            this.initBizPart().initExtraPart().initUserPart().initAppPart().initDevicePart();
            CoreSdk coreSDK = (CoreSdk) SdkUtils.getInstance().getCoreSdk(context);
            // The SDK's own init trace is only a default; createInitEvent overwrites it afterwards
            // with the trace it was given.
            InitTraceModel initTraceModel = coreSDK != null ? coreSDK.getInitTraceModel() : null;
            if (initTraceModel != null) {
                setInitTrace(initTraceModel);
            }
            return this;
        }


        /**
         * Static wrappers let the factory methods chain on a freshly constructed builder; each one
         * returns the same builder it was given.
         */
        public static ReportEventBuilder applyInitTrace(com.dalrilor.fusion.asnp.adn.ad.report.model.ReportEventFactory.ReportEventBuilder builder, InitTraceModel InitTraceModel) {
            return builder.setInitTrace(InitTraceModel);
        }

        public static ReportEventBuilder applyAdTrace(com.dalrilor.fusion.asnp.adn.ad.report.model.ReportEventFactory.ReportEventBuilder builder, AdTraceModel AdTraceModel) {
            return builder.setAdTrace(AdTraceModel);
        }

        public static ReportEventBuilder applyAttention(com.dalrilor.fusion.asnp.adn.ad.report.model.ReportEventFactory.ReportEventBuilder builder,String attention,String mergeTag) {
            return builder.setAttention(attention,mergeTag);
        }


        /**
         * Each call creates a new ReportEventModel with its own time and ID, then sets every part,
         * so parts the builder never filled stay null in the model.
         */
        public IBaseEventReportModel build(IStringEventEnum event) {
            ReportEventModel reportEventModel = new ReportEventModel(event);

            reportEventModel.setAdPart(ad);
            reportEventModel.setAppPart(app);
            reportEventModel.setBizPart(biz);
            reportEventModel.setCrashInfoPart(crashInfo);
            reportEventModel.setDevicePart(device);
            reportEventModel.setExtraPart(extra);
            reportEventModel.setUserPart(user);
            reportEventModel.setInitPart(init);
            reportEventModel.setAttentionPart(attention);
            return reportEventModel;
        }
    }


}
