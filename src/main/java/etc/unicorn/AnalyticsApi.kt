package etc.unicorn

import li.etc.unicorn.StopWatch as EventTimer
import analytics.IUnicornScreenTrack
import analytics.ScreenTracked
import com.alibaba.fastjson.JSONObject

/**
 * Implemented by UnicornAnalytics and by NoOpAnalytics; getInstance returns the latter before
 * init.
 */
interface AnalyticsApi {
    /**
     * 注册需要记录的屏幕信息。
     * [screenTrack] 须为标注了 [ScreenTracked] 且实现 [IUnicornScreenTrack] 及 [LifecycleOwner] 的对象。
     * [annotation] 注解对象，用于获取屏幕名称
     */
    fun trackScreen(screenTrack: IUnicornScreenTrack, annotation: ScreenTracked?)

    /**
     * 获取接收端 URL 地址
     */
    fun getServerUrl(): String?

    /**
     * 设置事件公共属性
     *
     * @param superProperties 事件公共属性
     */
    fun setSuperProperties(superProperties: JSONObject)

    /**
     * 设置位置信息
     *
     * @param latitude 纬度
     * @param longitude 经度
     */
    fun setLocation(latitude: Double, longitude: Double)


    /**
     * 触发自定义事件
     *
     * @param eventName 事件 ID
     * @param properties 事件属性，可以为空
     * @param eventTimer 记录事件时长
     */
    fun track(eventName: String, properties: JSONObject? = null, eventTimer: EventTimer? = null)

    /**
     * Sends an event without properties and then flushes the reporter.
     */
    fun trackEvent(eventName: String)

    /**
     * 设置绿色模式
     *
     * @param greenMode 是否开启
     */
    fun setGreenMode(greenMode: Boolean)

    /**
     * 为每个事件附加一些基础属性。
     *
     */
    fun prepare()
}
