package unnamed;

/**
 * 统一广告加载接口，用于加载不同类型的广告。
 */
public interface AdLoader {

    /**
     * 加载信息流广告。
     *
     * @param adSlotConfig    广告位配置
     * @param feedAdListener 信息流广告回调
     */
    void loadFeedAd(AdSlotConfig adSlotConfig, FeedAdListener feedAdListener);

    /**
     * 加载激励视频广告。
     *
     * @param adSlotConfig          广告位配置
     * @param rewardVideoAdListener 激励视频广告回调
     */
    void loadRewardVideoAd(AdSlotConfig adSlotConfig, RewardVideoAdListener rewardVideoAdListener);

    /**
     * 加载全屏视频广告。
     *
     * @param adSlotConfig             广告位配置
     * @param fullScreenVideoAdListener 全屏视频广告回调
     */
    void loadFullScreenVideoAd(AdSlotConfig adSlotConfig, FullScreenVideoAdListener fullScreenVideoAdListener);

    /**
     * 加载开屏广告。
     *
     * @param adSlotConfig    广告位配置
     * @param splashAdListener 开屏广告回调
     * @param timeout         开屏广告超时时间
     */
    void loadSplashAd(AdSlotConfig adSlotConfig, SplashAdListener splashAdListener, int timeout);
}
