/*
 * Provides helpers that the rest of the app calls as @JvmStatic members: dp and sp to px
 * conversion from the system display metrics, colour state lists and tinting, Fresco image
 * binding, locale-aware date text, network type detection, hashing, AES key derivation and
 * decryption, a form POST, native library loading and preparation of notes for the share SDK. Many
 * members are extra names that delegate straight to a core helper, so a change to a core helper
 * changes every alias that calls it. For sharing, processNoteResources copies local images and
 * videos into session temp files and converts them to uris, and buildShareDeeplink encodes a note
 * plus session data as Base64 JSON inside a deeplink. generateAesKey derives the SecretKeySpec
 * that decryptAes takes, mixing hex parameters through shiftBytes and xorBytes. Shared mutable
 * state is a few public fields: appContext is rewritten by loadNativeLibrary, and mainHandler is
 * created lazily by postToMainThread.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.StateSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.GenericDraweeView
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.databinding.ItemAiChatChattingModelBinding
import com.xingin.xhssharesdk.MeltaVelSdkTools
import com.xingin.xhssharesdk.core.MeltaVelSdk
import com.xingin.xhssharesdk.log.IShareLogger
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import com.xingin.xhssharesdk.model.sharedata.MeltaVelAppendInfo
import com.xingin.xhssharesdk.model.sharedata.MeltaVelDeeplinkData
import com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo
import com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.KeySpec
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutorService

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import kotlin.Pair
import kotlin.math.min
import kotlin.text.Charsets

import org.json.JSONException

/**
 * Assorted view, formatting, network and crypto helpers.
 */
object DimenUtils {
    /** The share SDK's logger for its network calls (LoadAdTask's token check); none is set by default. */
    @JvmField
    var logger: IShareLogger? = null

    /**
     * Wraps a non-blank message into a map with a single entry.
     */
    @JvmStatic
    fun wrapInMap(message: String?): HashMap<String, String>? {
        // A null, empty or whitespace-only message returns null. Otherwise the map holds exactly
        // one entry whose key comes from StringDecoder.decode and whose value is the message
        // untrimmed, so "  id " keeps its spaces.
        if (message != null && message.trim().isNotEmpty()) {
            val resultMap = hashMapOf<String, String>()
            resultMap[StringDecoder.decode("xnSfrvftuJe")] = message
            return resultMap
        }
        return null
    }

    /**
     * 通知数据加载成功.
     *
     * @param adListener           回调
     * @param isAdvancedDataLoader 是否同时回传价格
     * @param price                价格
     * @param informationMap       扩展信息
     */
    @JvmStatic
    fun notifyLoadSuccess(
        adListener: MediaInfoCallback,
        isAdvancedDataLoader: Boolean, price: Double,
        informationMap: Map<String, Any?>?
    ) {
        // Extra info is pushed to the listener before any success call, so a listener that reads
        // it inside callLoadSuccess already has it. The same map is passed again to the overloads
        // that take a map.
        if (informationMap != null) {
            adListener.setMediaExtraInfo(informationMap)
        }
        // The two inputs pick one of four callLoadSuccess overloads. Advanced with a map calls
        // callLoadSuccess(price, map), and advanced without a map calls callLoadSuccess(price).
        // The non-advanced path drops the price, so isAdvancedDataLoader false with a null map
        // calls callLoadSuccess() and ignores price.
        if (isAdvancedDataLoader) {
            if (informationMap == null) {
                adListener.callLoadSuccess(price)
            } else {
                adListener.callLoadSuccess(price, informationMap)
            }
        } else {
            if (informationMap == null) {
                adListener.callLoadSuccess()
            } else {
                adListener.callLoadSuccess(informationMap)
            }
        }
    }

    /**
     * True only when there is an active network whose capabilities report Wi-Fi, cellular,
     * Ethernet or VPN transport. A null manager, no active network or null capabilities all give
     * false. Other transports, such as Bluetooth, also give false.
     */
    @JvmStatic
    fun isNetworkAvailable(connectivityManager: ConnectivityManager?): Boolean {
        if (connectivityManager == null) {
            return false
        }
        val network = connectivityManager.activeNetwork
        if (network != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities != null) {
                return (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) ||
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) ||
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)))
            }
        }
        return false
    }

    /**
     * 是否暗黑模式
     */
    @JvmStatic
    fun isDarkMode(resources: Resources): Boolean {
        // Masks out the night bits of uiMode, so only UI_MODE_NIGHT_YES counts; UI_MODE_NIGHT_NO
        // and UI_MODE_NIGHT_UNDEFINED both give false. It reads the Resources passed in, so a
        // context with an overridden configuration can answer differently from the system.
        return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Gives the same result as isDarkMode; isInNightMode is a third name for it.
     */
    @JvmStatic
    fun isNightMode(resources: Resources): Boolean = isDarkMode(resources)


    /**
     * Builds the activated/normal text ColorStateList from the theme config.
     */
    @JvmStatic
    fun buildTextColorStateList(
        submitCheckGuarantee: DecorationThemeConfig,
        resources: Resources
    ): ColorStateList {
        // Navigation text color
        val isDarkMode = isDarkMode(resources)
        // For each pair, the day or night string is picked by the current night mode and then
        // parsed with ColorLuminance.parseColor.
        val backgroundColor =
            submitCheckGuarantee.navigationTextColorNormal
        val backgroundNightColor =
            submitCheckGuarantee.navigationTextColorNormalDark
        // Any exception while parsing leaves the colour at 0, which is fully transparent black.
        val normalColor: Int = try {
            if (isDarkMode) ColorLuminance.parseColor(backgroundNightColor) else ColorLuminance.parseColor(backgroundColor)
        } catch (t: Exception) {
            0
        }
        val activeBackgroundColor =
            submitCheckGuarantee.navigationTextColorSelected
        val activeBackgroundNightColor = submitCheckGuarantee.navigationTextColorSelectedDark
        val activeColor: Int = try {
            if (isDarkMode) ColorLuminance.parseColor(activeBackgroundNightColor) else ColorLuminance.parseColor(
                activeBackgroundColor
            )
        } catch (t: Exception) {
            0
        }
        // ColorStateList matches specs in order and the first match wins. A view with
        // state_activated gets activeColor; StateSet.NOTHING is an empty spec that matches every
        // other state set and gives normalColor. With the rows swapped, the normal colour would
        // win in every state.
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_activated),
                StateSet.NOTHING
            ), intArrayOf(activeColor, normalColor)
        )
    }

    /**
     * Returns a new ParamsBuilder made from the given one through its one-argument constructor;
     * copyParams and copyExtraParams both end here.
     */
    @JvmStatic
    fun copyConfig(params: ParamsBuilder): ParamsBuilder = ParamsBuilder(params)

    /**
     * Same as copyConfig, but also passes name to the two-argument ParamsBuilder constructor.
     */
    @JvmStatic
    fun copyConfigWithName(params: ParamsBuilder, name: String): ParamsBuilder =
        ParamsBuilder(params, name)

    /**
     * 显示本地图片资源
     *
     * @param sdv 显示图片的控件
     * @param id  图片对应的资源id
     */
    @JvmStatic
    fun setImageResource(sdv: SimpleDraweeView, @DrawableRes id: Int) {
        // ResourceUriHelper.fromResId turns the resource id into a Uri, which is loaded through
        // setImageUri, so this load also skips the disk cache.
        val uri = ResourceUriHelper.fromResId(id)
        setImageUri(sdv, uri)
    }

    /**
     * 显示本地图片资源
     *
     * @param sdv 显示图片的控件
     * @param uri 图片uri
     */
    @JvmStatic
    fun setImageUri(sdv: SimpleDraweeView, uri: Uri) {
        // disableDiskCache tells Fresco not to use its disk cache for this request; the memory
        // caches still apply.
        val request =
            ImageRequestBuilder.newBuilderWithSource(uri).also {
                it.disableDiskCache()
            }.build()
        sdv.setImageRequest(request)
    }

    /**
     * 设置控制器，以及缩放尺寸；已在显示同一图片时不重新设置
     *
     * @param view   图片view
     * @param uri    uri
     * @param width  宽
     * @param height 高
     */
    @JvmStatic
    fun setImageUriWithSize(view: GenericDraweeView, uri: Uri, width: Int?, height: Int?) {
        // Precondition: width must be non-null, and height too whenever width is positive, because
        // of the !! operators. Zero or negative sizes just skip resizing: 0 x 300 loads at full
        // size, while 300 x 300 asks Fresco to downsample to about 300 x 300.
        val imageRequest = ImageRequestBuilder
            .newBuilderWithSource(uri)
            .apply {
                if (width!! > 0 && height!! > 0) {
                    resizeOptions = ResizeOptions(width, height)
                }
            }.build()

        // This controller is built only to compare against the view's current one.
        // isSameImageRequest lets the method return early, so rebinding the same uri and size, as
        // in a recycled list row, does not restart the load.
        val newController = Fresco
            .newDraweeControllerBuilder().apply {
                setAutoPlayAnimations(true)
                setImageRequest(imageRequest)
            }.build()
        val currentController = view.controller
        if (currentController != null) {
            // The cast requires any controller already on the view to be a
            // PipelineDraweeController; any other controller type throws ClassCastException.
            if ((currentController as PipelineDraweeController).isSameImageRequest(newController)) {
                return
            }
        }

        // A second builder is used so that setOldController can hand the existing controller over
        // for reuse instead of attaching a new one.
        val controllerBuilder = Fresco
            .newDraweeControllerBuilder().apply {
                setOldController(view.controller)
                setAutoPlayAnimations(true)
                setImageRequest(imageRequest)
            }

        view.controller = controllerBuilder.build()
    }

    /**
     * 设置控制器，以及缩放尺寸
     *
     * @param view   图片view
     * @param url    地址
     * @param width  宽
     * @param height 高
     */
    @JvmStatic
    fun setImageUrl(view: GenericDraweeView, url: String?, width: Int?, height: Int?) {
        // A null url becomes Uri.EMPTY instead of throwing and goes on to setImageUriWithSize
        // under the same size rules.
        val uri: Uri = if (url != null) {
            Uri.parse(url)
        } else {
            Uri.EMPTY
        }
        setImageUriWithSize(view, uri, width, height)
    }

    /**
     * 设置背景色.
     * 注：输入的背景色为十六进制无"#"格式，如"ffc00d"
     */
    @JvmStatic
    fun setHexColorBackground(view: GenericDraweeView, backgroundColor: String?) {
        // Null or empty input leaves the placeholder unchanged. The value must be hex without '#',
        // six or eight digits, since '#' is added before Color.parseColor.
        if (backgroundColor == null || backgroundColor.isEmpty()) {
            return
        }
        val hierarchy = view.hierarchy
        var color = 0
        try {
            // Color.parseColor throws IllegalArgumentException on bad input, and the catch then
            // leaves color at 0, a transparent placeholder. If a later step fails instead, the
            // parsed colour is kept without blending.
            color = Color.parseColor("#$backgroundColor")
            // Despite the name hsl, colorToHSV fills this array with hue, saturation and value,
            // and dest is converted back with HSVToColor. The blend therefore works on HSV
            // numbers.
            val hsl = floatArrayOf(0f, 0f, 0f).also {
                Color.colorToHSV(color, it)
            }

            val dest = floatArrayOf(0f, 0f, 0f).also {
                // The color is blended 40% toward ColorLuminance.blendTargetHsl, keeping its hue.
                val target = floatArrayOf(hsl[0], ColorLuminance.blendTargetHsl[1], ColorLuminance.blendTargetHsl[2])
                // blendHSL interpolates each component at ratio 0.4, and the target has the same
                // hue, so the hue stays while the other two components move 40% of the way. A
                // saturation of 0.9 toward a target of 0.4 becomes 0.9 × 0.6 + 0.4 × 0.4 = 0.7.
                ColorUtils.blendHSL(hsl, target, 0.4f, it)
            }
            color = Color.HSVToColor(dest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The ColorDrawable is set as Fresco's placeholder even when parsing failed, replacing any
        // earlier placeholder.
        val colorDrawable = ColorDrawable(color)
        hierarchy.setPlaceholderImage(colorDrawable)
    }

    /**
     * 将时间格式化为一个较短的形式
     *
     * @param date           时间，date类型
     * @param withoutSeconds 为true时，当天内的时间显示为相对时间
     * @param locale         语言
     * @return 刚刚、12 秒前、12 分钟前、12 小时前、10:52、昨天 10:52、明天 10:52、周一 10:52、03-21 10:52、2015-03-12 10:52
     */
    @JvmStatic
    fun formatSmartTime(date: Date, withoutSeconds: Boolean, locale: Locale): String {
        // ts1 is the target time in milliseconds. calTarget and rightNow use the default time zone
        // and locale of Calendar.getInstance; the locale argument only picks the language and the
        // patterns.
        val ts1 = date.time
        val calTarget = Calendar.getInstance()
        calTarget.time = date
        val rightNow = Calendar.getInstance()
        // Branches are checked in this order: different year, same day, yesterday, tomorrow, same
        // WEEK_OF_MONTH, then any other date in this year. A date that fits more than one takes
        // the first.
        if (calTarget[Calendar.YEAR] != rightNow[Calendar.YEAR]) { // 年份不同，显示完整日期和时间
            return if (locale.language == Locale.CHINESE.language) {
                formatDate(date, "yyyy-MM-dd HH:mm", locale)
            } else {
                formatDate(date, "MMM dd, yyyy HH:mm", locale)
            }
        } else if (calTarget[Calendar.YEAR] == rightNow[Calendar.YEAR]
            && calTarget[Calendar.MONTH] == rightNow[Calendar.MONTH]
            && calTarget[Calendar.DAY_OF_MONTH] == rightNow[Calendar.DAY_OF_MONTH]
        ) { // 同一天，显示相对时间或时间
            if (withoutSeconds) {
                // between is the number of whole seconds from the target to now. A same-day target
                // later than now gives zero or less and reads as just now. A target 90 seconds ago
                // gives 90, then 90 / 60 = 1 and "1 minute ago".
                val ts0 = (rightNow.timeInMillis / 1000).toInt()
                val between = (ts0 - ts1 / 1000).toInt()
                if (between <= 0) {
                    return if (locale.language == Locale.CHINESE.language) "刚刚" else "just now"
                } else if (between <= 60) {
                    return if (locale.language == Locale.CHINESE.language) {
                        TextFormat.concatIntString(between, " 秒前")
                    } else {
                        if (between > 1)
                            TextFormat.concatIntString(between, " seconds ago")
                        else
                            TextFormat.concatIntString(between, " second ago")
                    }
                } else if (between <= 60 * 60) {
                    val betweenMinutes: Int = between / 60
                    return if (locale.language == Locale.CHINESE.language) {
                        TextFormat.concatIntString(betweenMinutes, " 分钟前")
                    } else {
                        if (betweenMinutes > 1)
                            TextFormat.concatIntString(betweenMinutes, " minutes ago")
                        else
                            TextFormat.concatIntString(betweenMinutes, " minute ago")
                    }
                } else if (between <= 24 * 60 * 60) {
                    val betweenHours: Int = between / 3600
                    return if (locale.language == Locale.CHINESE.language) {
                        TextFormat.concatIntString(betweenHours, " 小时前")
                    } else {
                        if (betweenHours > 1)
                            TextFormat.concatIntString(betweenHours, " hours ago")
                        else
                            TextFormat.concatIntString(betweenHours, " hour ago")
                    }
                }
            }
            // Reached when withoutSeconds is false; same-day times then show only the clock time.
            return formatDate(date, "HH:mm", locale)
        } else if ((rightNow.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }.let {
                calTarget[Calendar.YEAR] == it[Calendar.YEAR]
                    && calTarget[Calendar.MONTH] == it[Calendar.MONTH]
                    && calTarget[Calendar.DAY_OF_MONTH] == it[Calendar.DAY_OF_MONTH]
            }
        ) { // 昨天
            return if (locale.language == Locale.CHINESE.language) {
                "昨天 " + formatDate(date, "HH:mm", locale)
            } else {
                "Yesterday, " + formatDate(date, "HH:mm", locale)
            }
        } else if (calTarget[Calendar.YEAR] == rightNow[Calendar.YEAR]
            && calTarget[Calendar.MONTH] == rightNow[Calendar.MONTH]
            && calTarget[Calendar.DAY_OF_MONTH] == rightNow[Calendar.DAY_OF_MONTH] + 1
        ) { // 明天
            return if (locale.language == Locale.CHINESE.language) {
                "明天 " + formatDate(date, "HH:mm", locale)
            } else {
                "Tomorrow, " + formatDate(date, "HH:mm", locale)
            }
        } else if (calTarget[Calendar.YEAR] == rightNow[Calendar.YEAR]
            && calTarget[Calendar.MONTH] == rightNow[Calendar.MONTH]
            && calTarget[Calendar.WEEK_OF_MONTH] == rightNow[Calendar.WEEK_OF_MONTH]
        ) { // 同一周，显示星期和时间
            // WEEK_OF_MONTH depends on the default locale's first day of the week, so which days
            // count as this week varies by region. Chinese output indexes weekDayNames with
            // DAY_OF_WEEK − 1; English uses the full day-name pattern EEEE.
            return if (locale.language == Locale.CHINESE.language) {
                val weekDay = if (locale.language == Locale.CHINESE.language) {
                    weekDayNames[calTarget[Calendar.DAY_OF_WEEK] - 1]
                } else {
                    calTarget.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale) ?: ""
                }
                TextHelper.joinStrings(weekDay, " ", formatDate(date, "HH:mm", locale))
            } else {
                formatDate(date, "EEEE, HH:mm", locale)
            }
        } else { // 显示简短日期和时间
            // Any other date in the current year shows month and day without the year.
            if (locale.language == Locale.CHINESE.language) {
                return formatDate(date, "MM-dd HH:mm", locale)
            } else {
                return formatDate(date, "MMMM dd, HH:mm", locale)
            }
        }
    }

    /**
     * 按默认语言格式化时间，不显示相对时间
     */
    @JvmStatic
    fun formatShortTime(date: Date, @Suppress("UNUSED_PARAMETER") maxShowTime: Int): String =
        formatSmartTime(date, false, Locale.getDefault())

    /**
     * 按默认语言格式化时间，当天内显示相对时间
     */
    @JvmStatic
    fun formatRelativeTime(date: Date): String = formatSmartTime(date, true, Locale.getDefault())

    /**
     * @return 0 无网络，1 WiFi，2~5 对应 2G~5G，-1 未知
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getNetworkType(connectivityManager: ConnectivityManager?, context: Context): Int {
        // A null manager, no active network or missing capabilities all give 0. Wi-Fi is checked
        // before cellular, so it wins when both transports are reported; any other transport on
        // its own, such as Ethernet or VPN, gives -1.
        if (connectivityManager == null) {
            return 0
        }
        val activeNetwork = connectivityManager.activeNetwork
                ?: return 0
        val tnt = connectivityManager.getNetworkCapabilities(activeNetwork)
                ?: return 0

        return when {
            tnt.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            tnt.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                // Q 及以上需要读电话状态的权限才能获取蜂窝网络类型
                val subtype = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Android Q the subtype comes from TelephonyManager.dataNetworkType, and
                    // only when READ_PHONE_STATE is granted. Without that permission subtype is
                    // null and the elvis returns -1 from the whole method. Before Q, the
                    // deprecated NetworkInfo.subtype of the active network is used.
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_PHONE_STATE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        (context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.dataNetworkType
                    } else {
                        null
                    }
                } else {
                    @Suppress("DEPRECATION")
                    connectivityManager.getNetworkInfo(activeNetwork)?.subtype
                } ?: return -1

                // Subtypes map to generations: NETWORK_TYPE_HSPAP gives 3, NETWORK_TYPE_LTE gives
                // 4 and NETWORK_TYPE_NR gives 5. Unlisted values give -1. This when is returned
                // directly from the method.
                return when (subtype) {
                    TelephonyManager.NETWORK_TYPE_1xRTT,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_IDEN -> { // 2G
                        2
                    }

                    TelephonyManager.NETWORK_TYPE_EHRPD,
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_UMTS,
                    TelephonyManager.NETWORK_TYPE_HSPAP -> { // 3G
                        3
                    }

                    TelephonyManager.NETWORK_TYPE_LTE -> { // 4G
                        4
                    }

                    TelephonyManager.NETWORK_TYPE_NR -> { //5g
                        5
                    }

                    else -> { // 未知
                        -1
                    }
                }
            }
            else -> {
                -1
            }
        }
    }


    /**
     * sp to px
     */
    @JvmStatic
    fun spToPx(sp: Int): Int {
        // Uses the system display metrics, so font scale or density overrides on a particular
        // context have no effect here.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp.toFloat(),
            Resources.getSystem().displayMetrics
        )
        // Rounds half away from zero: 38.5 px becomes 39 and −38.5 becomes −39, while exactly 0
        // stays 0 through Math.round.
        return if (px > 0) ((px + 0.5f).toInt()) else (if (px < 0) ((px - 0.5f).toInt()) else Math.round(px))
    }

    /**
     * 给drawable设置颜色
     *
     * @param srcDrawable 原始drawable
     * @param color       要渲染的颜色
     * @return 渲染后的drawable
     */
    @JvmStatic
    fun tintDrawable(@ColorInt color: Int, srcDrawable: Drawable?): Drawable? {
        if (srcDrawable == null) return null
        // mutate() gives this drawable its own state before tinting, so other drawables loaded
        // from the same resource keep their colour. Callers must use the returned wrapped drawable
        // in place of the original.
        val wrappedDrawable = DrawableCompat.wrap(srcDrawable.mutate())
        DrawableCompat.setTint(wrappedDrawable, color)
        return wrappedDrawable
    }

    /**
     * Same as tintDrawable, but with a ColorStateList, so the tint follows the drawable's current
     * state, such as pressed or enabled.
     */
    @JvmStatic
    fun tintDrawableList(srcDrawable: Drawable?, colorStateList: ColorStateList): Drawable? {
        if (srcDrawable == null) return null
        val wrappedDrawable = DrawableCompat.wrap(srcDrawable.mutate())
        DrawableCompat.setTintList(wrappedDrawable, colorStateList)
        return wrappedDrawable
    }

    /**
     * base64编码
     */
    @JvmStatic
    fun base64Encode(text: String): String {
        val bytes = text.toByteArray(Charsets.UTF_8)
        // URL_SAFE uses '-' and '_' instead of '+' and '/', NO_PADDING drops the trailing '=', and
        // NO_WRAP keeps the output on one line. "hi" therefore encodes to "aGk" instead of "aGk=".
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    @JvmStatic
    fun md5Hex(text: String): String {
        val bytes = text.toByteArray(Charsets.UTF_8)
        // Java provider lookup ignores case in algorithm names, so "md5" finds MD5. Its 16-byte
        // hash becomes 32 lowercase hex characters.
        val md5Hash: ByteArray = MessageDigest.getInstance("md5").digest(bytes)
        return bytesToHex(md5Hash)
    }

    @JvmStatic
    fun sha1Hex(text: String): String {
        val bytes = text.toByteArray(Charsets.UTF_8)
        // SHA-1 produces 20 bytes, so the result is 40 lowercase hex characters.
        val sha1Hash: ByteArray = MessageDigest.getInstance("sha-1").digest(bytes)
        return bytesToHex(sha1Hash)
    }

    @JvmStatic
    fun bytesToHex(hash: ByteArray): String {
        val hexString = StringBuilder()
        for (aHash in hash) {
            // Masking with 0xff removes sign extension, so byte −1 becomes "ff" rather than
            // "ffffffff". Single digits get a leading 0, so byte 10 becomes "0a" and every byte
            // yields exactly two characters.
            val hex = Integer.toHexString(0xff and aHash.toInt())
            if (hex.length == 1) {
                hexString.append('0').append(hex)
            } else {
                hexString.append(hex)
            }
        }
        return hexString.toString()
    }

    @JvmStatic
    fun createImageLoader(context: Context): ScreenDisplayHelper {
        // Passes the same context as both arguments of CommonUtils2.newContextHolder;
        // getWindowMetrics is the variant that takes two different contexts.
        return CommonUtils2.newContextHolder(context, context)
    }

    @JvmStatic
    fun formatShortDate(date: Date): String {
        // Chinese gives a form like 2015.03.12; other languages give a form like Mar 12, 2015,
        // with month names from the default locale.
        return if (Locale.getDefault().language == Locale.CHINESE.language) {
            formatDate(date, "yyyy.MM.dd", Locale.getDefault())
        } else {
            formatDate(date, "MMM dd, yyyy", Locale.getDefault())
        }
    }


    /**
     * 构建分享Deeplink
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun buildShareDeeplink(
        context: Context,
        noteInfo: XhsNote,
        task: MeltaVelAppendInfo,
        sessionId: String,
        startTime: Long
    ): Uri {
        // Gathers the note, task, session id, start time and app details into the deeplink
        // payload. Package name, version name, SDK version and did all come from MeltaVelSdkTools.
        val data = MeltaVelDeeplinkData().apply {
            this.noteInfo = noteInfo
            this.task = task
            shareType = "note"
            this.sdkVersion = MeltaVelSdkTools.getSdkVersion()
            thirdAppPackage = MeltaVelSdkTools.getCurrentAppPackageName(context)
            try {
                // A NameNotFoundException is swallowed, leaving thirdAppVersion unset while the
                // rest of the payload is still built.
                thirdAppVersion = MeltaVelSdkTools.getCurrentAppVersionName(context)
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
            shareSessionId = sessionId
            startShareTimestamp = startTime
            did = MeltaVelSdkTools.getDid(context)
        }
        // The JSON is encoded as UTF-8 and then Base64 with NO_WRAP, which keeps the standard
        // alphabet and '=' padding. appendQueryParameter then percent-encodes characters such as
        // '+', '/' and '=' in the data parameter.
        val jsonString = data.toJson().toString()
        val base64String =
            Base64.encodeToString(jsonString.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
        return Uri.parse("xhsdiscover://share_sdk").buildUpon().appendQueryParameter("data", base64String)
            .build()
    }

    @JvmStatic
    @Throws(com.xingin.xhssharesdk.l.a_2::class, IOException::class, InterruptedException::class)
    fun processImageResource(
        context: Context,
        applicationId: String?,
        imageResource: XhsImageResourceBean,
        shareSessionId: String?
    ): XhsImageResourceBean {
        // A session temp file is created before the resource kind is checked, so it exists even
        // when the network-url path returns the input unchanged.
        val resultImageFile =
            MeltaVelSdkTools.createTempFile(shareSessionId)
        // A non-empty networkUrl takes priority: the bean is returned as it is, and any uri on it
        // is ignored.
        if (!TextUtils.isEmpty(imageResource.networkUrl)) {
            // nothing to do
        } else if (imageResource.uri != null) {
            // A local uri is copied into the temp file, and convertAvailableUri turns that file
            // into a uri. A null result throws l.a_2 with code 5 and the file path.
            MeltaVelSdkTools.copyFile(context, imageResource.uri, resultImageFile)
            val newImageResourceUri =
                MeltaVelSdkTools.convertAvailableUri(context, applicationId, resultImageFile)
            if (newImageResourceUri == null) {
                throw com.xingin.xhssharesdk.l.a_2(
                    5,
                    "[processImageResource] ConvertAvailableUri error. Path is " + resultImageFile.path
                )
            } else {
                return XhsImageResourceBean(newImageResourceUri)
            }
        } else {
            // A bean with neither a network url nor a uri throws l.a_2 with code 4.
            throw com.xingin.xhssharesdk.l.a_2(
                4,
                "[processImageResource] The imageResource is invalid!"
            )
        }
        return imageResource
    }

    @JvmStatic
    @Throws(com.xingin.xhssharesdk.l.a_2::class, IOException::class, InterruptedException::class)
    fun processNoteResources(
        context: Context,
        applicationId: String?,
        note: XhsNote,
        shareSessionId: String?
    ): XhsNote {
        // Image notes are checked first, so a note with valid imageInfo and also videoInfo is
        // handled as images only. A note that matches neither branch throws code 7.
        return if (note.imageInfo != null && note.imageInfo.isValid) {
            val newImageResourceList = ArrayList<XhsImageResourceBean>()
            // Entries whose isValid is false are dropped without notice, and the rest are
            // processed in order. If one entry throws, the whole method exits and no partial note
            // is returned.
            for (imageResource in note.imageInfo.imageResourceList) {
                if (imageResource.isValid) {
                    newImageResourceList.add(
                        processImageResource(
                            context,
                            applicationId,
                            imageResource,
                            shareSessionId
                        )
                    )
                }
            }
            // Only title, content and the processed image list are set on the new note.
            XhsNote()
                .setTitle(note.title)
                .setContent(note.content)
                .setImageInfo(XhsImageInfo(newImageResourceList))
        } else if (note.videoInfo != null) {
            val oldCover = note.videoInfo.cover
            var newCover: XhsImageResourceBean? = null
            // The cover is processed like any image, but only when it is present and valid;
            // otherwise newCover stays null.
            if (oldCover != null && oldCover.isValid) {
                newCover = processImageResource(context, applicationId, oldCover, shareSessionId)
            }
            var newVideoResource = note.videoInfo.video
            // A video with a network url is kept unchanged; a local uri is either copied or passed
            // on, depending on its length.
            if (TextUtils.isEmpty(newVideoResource.networkUrl)) {
                if (newVideoResource.uri != null) {
                    val oldVideoUri = newVideoResource.uri
                    val length = MeltaVelSdkTools.getFileLength(context, oldVideoUri)
                    MeltaVelSdk.a(
                        "MeltaVel_MeltaVelDataProcessor",
                        "The video file length is $length"
                    )
                    // Files from 0 up to but not including 5242880 bytes (5 × 1024 × 1024) are
                    // copied to a temp file first. A negative length, like a large one, is not
                    // copied.
                    val newVideoUri: Uri?
                    if (length >= 0L && length < 5242880L) {
                        val resultVideoFile = MeltaVelSdkTools.createTempFile(shareSessionId)
                        MeltaVelSdkTools.copyFile(context, newVideoResource.uri, resultVideoFile)
                        newVideoUri = MeltaVelSdkTools.convertAvailableUri(context, applicationId, resultVideoFile)
                        if (newVideoUri == null) {
                            throw com.xingin.xhssharesdk.l.a_2(
                                5,
                                "[processVideoResource] ConvertAvailableUri error. (with copy)"
                            )
                        }
                    } else {
                        // 大文件或长度未知时不复制
                        val realUri = newVideoResource.uri
                        // A content uri is passed on after grantUriPermission. Any other scheme is
                        // treated as a file path and converted with convertAvailableUri.
                        if (TextUtils.equals(realUri.scheme, "content")) {
                            MeltaVelSdkTools.grantUriPermission(context, realUri)
                            newVideoUri = realUri
                            MeltaVelSdk.a(
                                "MeltaVel_MeltaVelDataProcessor",
                                "Real uri, it is $realUri"
                            )
                        } else {
                            newVideoUri =
                                MeltaVelSdkTools.convertAvailableUri(context, applicationId, File(realUri.path))
                            MeltaVelSdk.a(
                                "MeltaVel_MeltaVelDataProcessor",
                                "Fake uri, it is $realUri"
                            )
                        }
                        if (newVideoUri == null) {
                            throw com.xingin.xhssharesdk.l.a_2(
                                5,
                                "[processVideoResource] ConvertAvailableUri error. (without copy)"
                            )
                        }
                    }
                    // The processed uri replaces the original video bean. A local video with no
                    // uri throws code 6 instead.
                    newVideoResource = XhsVideoResourceBean(newVideoUri)
                } else {
                    throw com.xingin.xhssharesdk.l.a_2(
                        6,
                        "[processVideoResource] The videoResource is invalid!"
                    )
                }
            }
            XhsNote()
                .setTitle(note.title)
                .setContent(note.content)
                .setVideoInfo(XhsVideoInfo(newVideoResource, newCover))
        } else {
            throw com.xingin.xhssharesdk.l.a_2(7, "[process] The note is invalid!")
        }
    }

    /**
     * 返回 SDK 类型对应的平台名
     */
    @JvmStatic
    fun getPlatformName(sdkType: Int): String {
        // Values 1 to 5 map to platform names; any other value throws NullPointerException.
        return when (sdkType) {
            1 -> "native"
            2 -> "rn"
            3 -> "h5"
            4 -> "mp"
            5 -> "flutter"
            else -> throw NullPointerException()
        }
    }

    /**
     * 以 prefix + SHA-256(suffix) 的十六进制作为资源名，读取字符串资源
     */
    @JvmStatic
    fun getStringResourceByHash(
        context: Context,
        packageName: String,
        prefix: String,
        suffix: String
    ): String? {
        try {
            // The resource name is prefix followed by the hex of SHA-256 over the UTF-8 bytes of
            // suffix, which is 64 hex characters after the prefix. The letter case from
            // HexCodec.encodeHex must match the resource name.
            val encodeResult = MessageDigest.getInstance("SHA-256").digest(suffix.toByteArray(charset("utf-8")))
            val resourceId = prefix + HexCodec.encodeHex(encodeResult)
            if (!TextUtils.isEmpty(resourceId)) {
                @SuppressLint("DiscouragedApi") val id =
                    context.resources.getIdentifier(resourceId, "string", packageName)
                // getIdentifier returns 0 for an unknown name, which gives null. A missing string
                // resource, or a digest or charset failure, also ends in null; their messages are
                // read and discarded.
                if (id != 0) {
                    try {
                        return context.resources.getString(id)
                    } catch (t: Resources.NotFoundException) {
                        t.message
                    }
                }
            }
            return null
        } catch (t: NoSuchAlgorithmException) {
            t.message
            return null
        } catch (t: UnsupportedEncodingException) {
            t.message
            return null
        }
    }

    /**
     * @param bytes 二进制数据源
     * @return C语言字符串常量的转义输出
     */
    @JvmStatic
    fun escapeString(bytes: com.xingin.xhssharesdk.a.e): String {
        // Builds a C-style escaped literal byte by byte. The capacity is only a starting size,
        // since an escape can take up to four characters.
        val out = StringBuilder(bytes.size())
        for (i in 0 until bytes.size()) {
            // b keeps the byte's sign, so bytes 0x80 to 0xFF arrive as −128 to −1 and go to the
            // octal branch through b < 0x20.
            val b = bytes.a(i).toInt()
            out.append(
                when (b.toChar()) {
                    '\"' -> "\\\""
                    '\'' -> "\\\'"
                    '\\' -> "\\\\"
                    '\b' -> "\\b"
                    '\u000C' -> "\\f"
                    '\n' -> "\\n"
                    '\r' -> "\\r"
                    '\t' -> "\\t"
                    // BEL (7) and VT (11) get \a and \v; other control bytes below 0x20 use the
                    // octal form.
                    7.toChar() -> "\\a"
                    11.toChar() -> "\\v"
                    else -> {
                        // For an octal escape, the backslash and the first two digits are appended
                        // here, and the third digit is the when's value, which the outer append
                        // adds after them. b = −1 gives the digits 3, 7, 7 and the output \377,
                        // and b = 1 gives \001.
                        if (b < 0x20 || b > 0x7e) {
                            out.append('\\')
                            out.append(('0'.toInt() + (0x3 and (b ushr 6))).toChar())
                            out.append(('0'.toInt() + (0x7 and (b ushr 3))).toChar())
                            ('0'.toInt() + (0x7 and b)).toChar()
                        } else {
                            b.toChar()
                        }
                    }
                }
            )
        }
        return out.toString()
    }

    @JvmStatic
    fun postForm(urlString: String, params: HashMap<*, *>): String {
        // An empty url throws l.c before any connection is opened.
        if (TextUtils.isEmpty(urlString)) {
            throw com.xingin.xhssharesdk.l.c()
        }
        val postDataBuilder = StringBuilder()
        // Keys and values are appended through their toString, without URL encoding, joined by '&'
        // in the map's iteration order. {a=1, b=2} gives a=1&b=2, so callers must encode special
        // characters themselves.
        for (key in params.keys) {
            if (postDataBuilder.isNotEmpty()) {
                postDataBuilder.append("&")
            }
            postDataBuilder.append(key)
            postDataBuilder.append("=")
            postDataBuilder.append(params[key])
        }
        val url = URL(urlString)
        val conn = url.openConnection() as HttpURLConnection
        conn.setRequestProperty("accept", "*/*")
        conn.setRequestProperty("connection", "Keep-Alive")
        conn.setRequestProperty("Content-Length", postDataBuilder.length.toString())
        conn.requestMethod = "POST"
        // The connect timeout is 5 s and the read timeout 8 s; when one runs out, the stream calls
        // throw SocketTimeoutException.
        conn.connectTimeout = 5000
        conn.readTimeout = 8000
        conn.doInput = true
        conn.doOutput = true
        try {
            val out = PrintWriter(conn.outputStream)
            try {
                out.write(postDataBuilder.toString())
                out.flush()
            } finally {
                out.close()
            }
            // Any status other than 200, including other 2xx codes, disconnects and throws l.b
            // with that code.
            if (conn.responseCode != 200) {
                val code = conn.responseCode
                conn.disconnect()
                throw com.xingin.xhssharesdk.l.b(
                    code
                )
            } else {
                val inputStream = conn.inputStream
                val reader = BufferedReader(
                    InputStreamReader(inputStream, StandardCharsets.UTF_8)
                )
                val builder = StringBuilder()
                try {
                    // readLine strips line breaks, so a multi-line response comes back joined
                    // without newlines.
                    var nextLine: String?
                    while (reader.readLine().also { nextLine = it } != null) {
                        builder.append(nextLine)
                    }
                } finally {
                    reader.close()
                    inputStream.close()
                }
                val result: String = builder.toString()
                conn.disconnect()
                return result
            }
        } finally {
            // This finally disconnects on every path, including when writing or reading throws.
            conn.disconnect()
        }
    }

    /**
     * Generate a key for AES.
     * @param aesKeyParams parameters used for generating the key
     * @return secret key, null if there is no available key.
     */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun generateAesKey(aesKeyParams: AesKeyParams?): SecretKeySpec? {
        if (aesKeyParams != null) {
            val digestName = aesKeyParams.algorithm
            val iteration = aesKeyParams.iterationCount
            val keyLength = aesKeyParams.keyLength
            val passwordInHex = aesKeyParams.salt
            val maskHex = aesKeyParams.mask
            val prefixHex = aesKeyParams.prefix
            val suffixHex = aesKeyParams.suffix
            // Every hex string must be non-empty. Mask, prefix and suffix must have equal length,
            // exactly two hex characters per key byte, so keyLength 16 needs 32-character strings.
            // The iteration count must not be negative and the algorithm must be named. The infix
            // keyLength shl 1 binds before !=.
            if (TextUtils.isEmpty(maskHex) || TextUtils.isEmpty(prefixHex)
                || TextUtils.isEmpty(suffixHex) || TextUtils.isEmpty(passwordInHex)
                || (maskHex.length != prefixHex.length) || (prefixHex.length != suffixHex.length)
                || (maskHex.length != keyLength shl 1) || iteration < 0
                || TextUtils.isEmpty(digestName)
            ) {
                // If EventDispatcher2.throwIllegalArgument returns instead of throwing, null is
                // returned.
                EventDispatcher2.throwIllegalArgument("invalid data for generating the key.")
                return null
            }
            val mask = HexCodec.decodeHex(maskHex)
            val prefix = HexCodec.decodeHex(prefixHex)
            val suffix = HexCodec.decodeHex(suffixHex)
            val passwordBytes = HexCodec.decodeHex(passwordInHex)
            // The PBE password is built from the three hex strings in five steps. The mask is
            // shifted left 4 bits per byte in place, then XORed with prefix. The result is shifted
            // right 6 bits with the sign kept, then XORed with suffix, and its hex becomes the
            // password characters.
            DimenUtils.shiftBytes(mask, -4)
            val password = DimenUtils.xorBytes(mask, prefix)
            // xorBytes returns null only when lengths differ, and equal hex lengths above rule
            // that out, so both !! operators hold.
            DimenUtils.shiftBytes(password!!, 6)
            val password2 = DimenUtils.xorBytes(password, suffix)
            val passwordStr = HexCodec.encodeHex(password2!!)
            // digestName goes to SecretKeyFactory, so it must be a key-factory algorithm such as
            // PBKDF2WithHmacSHA256. keyLength shl 3 converts bytes to the bits PBEKeySpec expects,
            // so 16 bytes become 128 bits.
            val skf =
                SecretKeyFactory.getInstance(digestName)
            val spec: KeySpec = PBEKeySpec(
                passwordStr.toCharArray(),
                passwordBytes,
                iteration,
                keyLength shl 3
            )
            val tmp = skf.generateSecret(spec)
            // Only the derived bytes are kept, used as an AES key of keyLength bytes.
            val secret: Key = SecretKeySpec(tmp.encoded, "AES")
            return secret as SecretKeySpec
        } else {
            EventDispatcher2.throwIllegalArgument("invalid data for generating the key.")
            return null
        }
    }

    @JvmStatic
    fun postToMainThread(runnable: Runnable) {
        // The handler is created on the first call and reused afterwards; each runnable is wrapped
        // in MainThreadTask before it is posted.
        if (mainHandler == null) {
            mainHandler = MainHandler()
        }
        mainHandler!!.post(MainThreadTask(runnable))
    }

    /**
     * 负数左移，正数右移
     */
    @JvmStatic
    fun shiftBytes(bytes: ByteArray, shift: Int) {
        // Each byte is shifted as a sign-extended Int and cut back to 8 bits. A negative shift
        // moves left and loses high bits, so 0x1F with −4 gives 0xF0. A positive shift copies the
        // sign bit, so 0x81 (−127) with 6 gives −2, which is 0xFE. The array is changed in place,
        // and a shift of 0 leaves it unchanged.
        for (index in bytes.indices) {
            if (shift < 0) {
                bytes[index] = (bytes[index].toInt() shl -shift).toByte()
            } else {
                bytes[index] = (bytes[index].toInt() shr shift).toByte()
            }
        }
    }

    /**
     * 第 0 字节之后的 16 字节为 IV，其后为密文
     */
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptAes(key: SecretKeySpec?, data: ByteArray): ByteArray? {
        if (key != null) {
            // Byte 0 is skipped, bytes 1 to 16 are the IV, and everything from offset 17 on is
            // ciphertext, so 49 bytes of data give 32 bytes of ciphertext. With PKCS5 padding,
            // that remainder must be a non-zero multiple of 16, or doFinal throws.
            val iv = Arrays.copyOfRange(data, 1, 17)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
            return cipher.doFinal(data, iv.size + 1, data.size - iv.size - 1)
        }
        // A null key is reported through ErrorReporter and gives null instead of an exception.
        ErrorReporter.report("key or cipherText must not be null.")
        return null
    }

    @JvmStatic
    fun xorBytes(left: ByteArray, right: ByteArray): ByteArray? {
        // Equal lengths give a new array of bytewise XOR and leave the inputs unchanged, so 0x0F
        // and 0xF0 give 0xFF. Unequal lengths go to throwIllegalArgument, and null is returned if
        // that call returns.
        if (left.size == right.size) {
            val result = ByteArray(left.size)
            for (index in left.indices) {
                result[index] = (left[index].toInt() xor right[index].toInt()).toByte()
            }
            return result
        }
        EventDispatcher2.throwIllegalArgument("left and right must be the same length.")
        return null
    }

    @JvmStatic
    fun getActionBarHeight(context: Context): Int {
        val value = TypedValue()
        // With resolveRefs true, resolveAttribute follows references down to the final dimension,
        // and complexToDimensionPixelSize converts it with the context's metrics. An attribute
        // that does not resolve gives 0.
        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        }
        return 0
    }

    @JvmStatic
    fun loadNativeLibrary(libraryName: String?) {
        try {
            // appContext is refreshed on every call from ActivityThread.currentApplication through
            // reflection. Any failure is ignored and the previous value stays, possibly null, in
            // which case the two fallbacks below are skipped.
            appContext =
                (Class.forName(
                    "android.app.ActivityThread"
                ).getMethod("currentApplication").invoke(
                    null
                ) as Application).applicationContext
        } catch (ex: Exception) {
        }

        val context = appContext
        // Loading by name from the normal library path is tried first and returns on success; an
        // empty name skips all three attempts.
        if (!TextUtils.isEmpty(libraryName)) {
            try {
                System.loadLibrary(libraryName)
                return
            } catch (t: Throwable) {
                t.message
            }
        }

        // Also try using the application's data directory, in case it has been copied there.
        if (context != null && !TextUtils.isEmpty(libraryName)) {
            try {
                // The path is dataDir/lib/lib<name>.so, so the name foo loads .../lib/libfoo.so.
                val dir = context.applicationInfo.dataDir + "/lib"
                System.load(dir + File.separator + "lib" + libraryName + ".so")
                return
            } catch (t: Throwable) {
                t.message
            }
        }

        // Fall back to the library loader helper.
        if (context != null && !TextUtils.isEmpty(libraryName)) {
            try {
                // The last attempt goes through AdViewHost.loadLibrary with the context. Errors
                // here are swallowed, so the method never reports whether the library loaded.
                val loader = AdViewHost()
                require(libraryName?.isNotEmpty() == true) { "Given library is either null or empty" }
                AdViewHost.log("Beginning load of %s...", libraryName)
                loader.loadLibrary(context, libraryName, null)
            } catch (t: Throwable) {
            }
        }
    }

    @JvmStatic
    fun bindChatMessage(
        itemView: ItemAiChatChattingModelBinding,
        model: AiChatChattingModel
    ) {
        val titleView = itemView.titleView
        val spannableStringBuilder = SpannableStringBuilder()
        val span = ForegroundColorSpan(Color.WHITE)

        // start is 0 on the fresh builder, so the white span covers exactly the name.
        // SPAN_INCLUSIVE_EXCLUSIVE would stretch the span over text inserted at its start but not
        // at its end.
        val start = spannableStringBuilder.length
        val item = model.info
        spannableStringBuilder.append(item.name)
        spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        CommonUtils2.setSpannedText(spannableStringBuilder, titleView)

        val descView = itemView.descView
        // The description is set as plain text, and the checkbox mirrors model.selected through
        // its selected state.
        descView.text = item.desc

        val checkbox = itemView.checkbox
        checkbox.isSelected = model.selected
    }

    @JvmStatic
    fun createDisabledColorStateList(
        normalBit: Int,
        disableBit: Int
    ): ColorStateList {
        // A negative attribute matches when that state is absent, so the first row applies to any
        // view that is not enabled. NOTHING gives normalBit in every other case.
        return ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                StateSet.NOTHING
            ),
            intArrayOf(disableBit, normalBit)
        )
    }

    @JvmStatic
    fun createAlphaColorStateList(normalBit: Int): ColorStateList {
        // Pressed doubles the colour's alpha, capped at 255, and keeps the RGB. Alpha 0x40 (64)
        // becomes 128 and alpha 0x99 (153) caps at 255, so a fully opaque colour looks the same
        // when pressed.
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                StateSet.NOTHING
            ),
            intArrayOf(
                ColorUtils.setAlphaComponent(
                    normalBit,
                    min(Color.alpha(normalBit) shl 1, 255)
                ),
                normalBit
            )
        )
    }

    @JvmStatic
    fun createPressedColorStateList(
        normalBit: Int,
        pressedBit: Int,
        disableBit: Int
    ): ColorStateList {
        // Rows are matched top down, so a pressed view gets pressedBit even when it is disabled. A
        // disabled, unpressed view gets disableBit, and every other view gets normalBit.
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_enabled),
                StateSet.NOTHING
            ),
            intArrayOf(
                pressedBit,
                disableBit,
                normalBit
            )
        )
    }

    @JvmStatic
    fun dpToPxFloat(number: Number): Float {
        // Gives unrounded px from the system density, so 10 dp at density 2.75 is 27.5.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            number.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }

    /**
     * dp to px
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            Resources.getSystem().displayMetrics
        )
        // Rounds half away from zero like spToPx: 10 dp at density 2.625 is 26.25, plus 0.5 is
        // 26.75, which truncates to 26.
        return if (px > 0) (px + 0.5f).toInt() else (if (px < 0) (px - 0.5f).toInt() else px).toInt()
    }

    @JvmStatic
    fun formatDateDefaultLocale(date: Date, pattern: String): String {
        // The default locale is read on each call, so a locale change takes effect on the next
        // call.
        return formatDate(date, pattern, Locale.getDefault())
    }

    @JvmStatic
    fun formatDate(date: Date, pattern: String, locale: Locale): String {
        // Creates a new SimpleDateFormat on each call, since instances are not thread-safe.
        // Pattern letters follow SimpleDateFormat, and month and weekday names follow the locale.
        val sdf = SimpleDateFormat(pattern, locale)
        return sdf.format(date)
    }

    @JvmStatic
    fun getDimensionPixelSize2(context: Context, @DimenRes resId: Int): Int {
        // getDimensionPixelSize rounds to whole pixels and returns at least 1 for any non-zero
        // dimension.
        return context.resources.getDimensionPixelSize(resId)
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK − 1, so Sunday, value 1, is index 0.
     */
    @JvmField
    val weekDayNames = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    @JvmField
    val eventColumns = arrayOf("id", "eventId", "data", "createTime", "monitorKey")

    /**
     * Rewritten by each loadNativeLibrary call; null until the reflection there succeeds.
     */
    @JvmField
    var appContext: Context? = null

    @SuppressLint("StaticFieldLeak")
    @JvmField
    var imageLoaderListener: ImageLoaderListener? = null

    @JvmField
    @Volatile
    var executor: ExecutorService? = null

    /**
     * Created lazily by postToMainThread.
     */
    @JvmField
    @Volatile
    var mainHandler: MainHandler? = null

    @JvmField
    var sdkEnvironment: SdkEnvironment? = null

    @JvmStatic
    fun createShaderDrawable(colors: Pair<IntArray, FloatArray>?): PaintDrawable? {
        // A null pair gives null. Otherwise the result is a rectangle PaintDrawable whose shader
        // comes from a GradientShaderFactory built from the pair.
        if (colors == null) return null
        return PaintDrawable().run {
            shape = RectShape()
            shaderFactory = GradientShaderFactory(colors)
            this
        }
    }

    @JvmStatic
    fun loadDrawable(
        context: Context,
        dir: String?,
        dayName: String?,
        nightName: String?
    ): Drawable? {
        // Both names are required even though only one is used, chosen by the current night mode;
        // if either is missing, the result is null.
        if (dayName == null || dayName.isEmpty() ||
            nightName == null || nightName.isEmpty()
        ) {
            return null
        }
        val resources = context.resources
        val darkMode = isDarkMode(resources)
        // With no directory, the chosen name is looked up as a drawable resource in the app's own
        // package; an id of 0 means not found and gives null.
        if (dir == null) {
            @SuppressLint("DiscouragedApi") val resId = context.resources.getIdentifier(
                if (darkMode) nightName else dayName,
                "drawable",
                context.packageName
            )
            if (resId == 0) return null
            return ContextCompat.getDrawable(context, resId)
        } else {
            val imageFile = File(dir, if (darkMode) nightName else dayName)
            // From Android P, the file is decoded by Drawable.createFromPath, which returns null
            // when it cannot decode it.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Drawable.createFromPath(imageFile.absolutePath)
            } else {
                val opt = BitmapFactory.Options()
                // Below P, the bitmap is treated as drawn for 480 dpi (DENSITY_XXHIGH) and scaled
                // to the device density, so a 300 px image on a 320 dpi screen decodes at 200 px.
                // A missing file throws FileNotFoundException here.
                opt.inDensity = DisplayMetrics.DENSITY_XXHIGH
                opt.inTargetDensity = context.resources.displayMetrics.densityDpi
                val bitmap = BufferedInputStream(FileInputStream(imageFile), 8192).use { stream ->
                    BitmapFactory.decodeStream(stream, null, opt)
                }
                if (bitmap == null) {
                    null
                } else {
                    BitmapDrawable(context.resources, bitmap)
                }
            }
        }
    }

    @JvmStatic
    fun createStateDrawable(
        context: Context,
        dir: String?,
        normalName: String?,
        nightNormalName: String?,
        activeName: String?,
        nightActiveName: String?
    ): StateListDrawable {
        val drawable = StateListDrawable()
        val normalDrawable = loadDrawable(context, dir, normalName, nightNormalName)
        val activeDrawable = loadDrawable(context, dir, activeName, nightActiveName)

        // States are added only when the active drawable loads. Otherwise the StateListDrawable
        // comes back empty and draws nothing, even if the normal drawable exists.
        if (activeDrawable != null) {
            // 选中时的图
            drawable.addState(intArrayOf(android.R.attr.state_activated), activeDrawable)
            // 默认图
            drawable.addState(StateSet.NOTHING, normalDrawable)
        }

        return drawable
    }

    /**
     * The Float overload rounds through dpToPx2, not through dpToPx.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = dpToPx2(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx2(dp)

    @JvmStatic
    fun dpToPxSize(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun sp(sp: Int): Int = spToPx(sp)

    /**
     * Float dp to whole px, rounded half away from zero like [dpToPx].
     */
    private fun dpToPx2(dp: Float): Int {
        // 1.5 dp at density 3 is 4.5 px, giving 5, and −1.5 dp gives −5.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
        return if (px >= 0) (px + 0.5f).toInt() else (px - 0.5f).toInt()
    }

    /**
     * getDimensionPixelSize2 and every dimen-size alias in this object return the value that
     * Resources.getDimensionPixelSize gives.
     */
    @JvmStatic
    fun getDimensionPixelSize(context: Context, @DimenRes resId: Int): Int = context.resources.getDimensionPixelSize(resId)

    @JvmStatic
    fun getPixelSize(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    @JvmStatic
    fun getDimenPixelSize(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    @JvmStatic
    fun dimensionPixelSize(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    @JvmStatic
    fun getDimenPixel(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    @JvmStatic
    fun getDimenPixels(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    @JvmStatic
    fun getDimenPx(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    @JvmStatic
    fun getDimen(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    /**
     * The unrounded px value of a dimension resource.
     */
    @JvmStatic
    fun getDimension(context: Context, @DimenRes resId: Int): Float = context.resources.getDimension(resId)

    /**
     * Screen width in px from the system display metrics.
     */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Same as getScreenWidth: it reads the system metrics, which can differ from
     * getWidth(context), which reads the context's own resources.
     */
    @JvmStatic
    fun getCurrentWidth(): Int = getScreenWidth()

    /**
     * Width in px of the display the context's resources describe.
     */
    @JvmStatic
    fun getWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * Makes the view as wide as its parent, keeping its height; a view with no layout params yet
     * gets MATCH_PARENT x WRAP_CONTENT.
     */
    @JvmStatic
    fun fillWidth(view: View) {
        val params = view.layoutParams
        if (params == null) {
            // A view with no params gets MATCH_PARENT x WRAP_CONTENT. Existing params keep their
            // type and height, and setting them again makes the view request a new layout.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = params
        }
    }

    @JvmStatic
    fun adjustView(view: View) = fillWidth(view)

    /**
     * Takes the view out of its parent so it can be added elsewhere; a null view or one with no
     * parent is left as it is.
     */
    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    @JvmStatic
    fun detachFromParent(view: View?) = removeFromParent(view)

    @JvmStatic
    fun dimenPixelSize(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    @JvmStatic
    fun dimenSize(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toPixels(dp: Int): Int = dpToPx(dp)

    /** dp to unrounded px, like [dpToPxFloat]. */
    @JvmStatic
    fun dpToPxF(dp: Float): Float = dpToPxFloat(dp)

    @JvmStatic
    fun dp2pxFloat(dp: Float): Float = dpToPxFloat(dp)

    @JvmStatic
    fun dpF(dp: Float): Float = dpToPxFloat(dp)

    @JvmStatic
    fun toPx(dp: Number): Float = dpToPxFloat(dp)

    /**
     * Width and height in px of the display the context's resources describe.
     */
    @JvmStatic
    fun getScreenSize(context: Context): android.util.Size {
        // Reads the context's own display metrics, not the system ones that getScreenWidth uses.
        val metrics = context.resources.displayMetrics
        return android.util.Size(metrics.widthPixels, metrics.heightPixels)
    }

    // Other names callers use for the helpers above.

    /** One colour for every state. */
    @JvmStatic
    fun singleColorList(@ColorInt color: Int): ColorStateList = ColorStateList.valueOf(color)

    @JvmStatic
    fun colorList(@ColorInt color: Int): ColorStateList = singleColorList(color)

    @JvmStatic
    fun colorStateListOf(@ColorInt color: Int): ColorStateList = singleColorList(color)

    @JvmStatic
    fun solidColors(@ColorInt color: Int): ColorStateList = singleColorList(color)

    @JvmStatic
    fun createSolidColors(@ColorInt color: Int): ColorStateList = singleColorList(color)

    @JvmStatic
    fun toColorStateList(@ColorInt color: Int): ColorStateList = singleColorList(color)

    /** Normal colour first, disabled colour second. */
    @JvmStatic
    fun stateColors(normalBit: Int, disableBit: Int): ColorStateList = createDisabledColorStateList(normalBit, disableBit)

    @JvmStatic
    fun twoStateColorList(normalBit: Int, disableBit: Int): ColorStateList = createDisabledColorStateList(normalBit, disableBit)

    @JvmStatic
    fun twoStateColorStateList(normalBit: Int, disableBit: Int): ColorStateList = createDisabledColorStateList(normalBit, disableBit)

    @JvmStatic
    fun createStateColors(normalBit: Int, disableBit: Int): ColorStateList = createDisabledColorStateList(normalBit, disableBit)

    @JvmStatic
    fun createStateColorList(normalBit: Int, disableBit: Int): ColorStateList = createDisabledColorStateList(normalBit, disableBit)

    /** Normal, pressed, disabled. */
    @JvmStatic
    fun createColorStateList(normalBit: Int, pressedBit: Int, disableBit: Int): ColorStateList =
        createPressedColorStateList(normalBit, pressedBit, disableBit)

    @JvmStatic
    fun threeStateColorStateList(normalBit: Int, pressedBit: Int, disableBit: Int): ColorStateList =
        createPressedColorStateList(normalBit, pressedBit, disableBit)

    /**
     * The two tint overloads differ by argument order: colour then drawable applies one colour,
     * and drawable then list applies a colour per state.
     */
    @JvmStatic
    fun tint(@ColorInt color: Int, srcDrawable: Drawable?): Drawable? = tintDrawable(color, srcDrawable)

    @JvmStatic
    fun tint(srcDrawable: Drawable?, colorStateList: ColorStateList): Drawable? = tintDrawableList(srcDrawable, colorStateList)

    /** A rank badge: the badge drawable tinted with the rank colour. */
    @JvmStatic
    fun createRankBackground(@ColorInt color: Int, srcDrawable: Drawable?): Drawable? = tintDrawable(color, srcDrawable)

    @JvmStatic
    fun toBackgroundDrawable(colors: Pair<IntArray, FloatArray>?): PaintDrawable? = createShaderDrawable(colors)

    @JvmStatic
    fun toDrawable(colors: Pair<IntArray, FloatArray>?): PaintDrawable? = createShaderDrawable(colors)

    @JvmStatic
    fun createBackground(colors: Pair<IntArray, FloatArray>?): PaintDrawable? = createShaderDrawable(colors)

    @JvmStatic
    fun createDrawable(colors: Pair<IntArray, FloatArray>?): PaintDrawable? = createShaderDrawable(colors)

    @JvmStatic
    fun dpf(dp: Float): Float = dpToPxFloat(dp)

    @JvmStatic
    fun isInNightMode(resources: Resources): Boolean = isDarkMode(resources)

    /**
     * Only ORIENTATION_LANDSCAPE counts; portrait and undefined both give false.
     */
    @JvmStatic
    fun isLandscape(resources: Resources): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun actionBarHeight(context: Context): Int = getActionBarHeight(context)

    @JvmStatic
    fun platformName(sdkType: Int): String = getPlatformName(sdkType)

    @JvmStatic
    fun toHexString(hash: ByteArray): String = bytesToHex(hash)

    @JvmStatic
    fun formatTime(date: Date): String = formatRelativeTime(date)

    @JvmStatic
    fun formatDateWithLocale(date: Date, pattern: String, locale: Locale): String = formatDate(date, pattern, locale)

    @JvmStatic
    fun formatDateLabel(date: Date): String = formatShortDate(date)

    @JvmStatic
    fun setPlaceholderColor(view: GenericDraweeView, backgroundColor: String?) = setHexColorBackground(view, backgroundColor)

    @JvmStatic
    fun setDominantColor(view: GenericDraweeView, backgroundColor: String?) = setHexColorBackground(view, backgroundColor)

    @JvmStatic
    fun setCoverPlaceholder(view: GenericDraweeView, backgroundColor: String?) = setHexColorBackground(view, backgroundColor)

    @JvmStatic
    fun loadDrawableResource(sdv: SimpleDraweeView, @DrawableRes id: Int) = setImageResource(sdv, id)

    @JvmStatic
    fun setImageResourceByWrapGrayscale(sdv: SimpleDraweeView, @DrawableRes id: Int) = setImageResource(sdv, id)

    @JvmStatic
    fun bindImageUrl(view: GenericDraweeView, url: String?, width: Int?, height: Int?) = setImageUrl(view, url, width, height)

    @JvmStatic
    fun bindImageUri(view: GenericDraweeView, uri: Uri, width: Int?, height: Int?) = setImageUriWithSize(view, uri, width, height)

    @JvmStatic
    fun copyParams(params: ParamsBuilder): ParamsBuilder = copyConfig(params)

    @JvmStatic
    fun bindModel(itemView: ItemAiChatChattingModelBinding, model: AiChatChattingModel) = bindChatMessage(itemView, model)

    @JvmStatic
    fun reportLoadSuccess(adListener: MediaInfoCallback, isAdvancedDataLoader: Boolean, price: Double, informationMap: Map<String, Any?>?) =
        notifyLoadSuccess(adListener, isAdvancedDataLoader, price, informationMap)

    @JvmStatic
    fun notifyAdLoaded(adListener: MediaInfoCallback, isAdvancedDataLoader: Boolean, price: Double, informationMap: Map<String, Any?>?) =
        notifyLoadSuccess(adListener, isAdvancedDataLoader, price, informationMap)

    /** [wrapInMap] typed as the ad loaders' extra-info map. */
    @JvmStatic
    fun buildRequestIdMap(message: String?): HashMap<String, Any>? = wrapInMap(message)?.let { HashMap<String, Any>(it) }

    /**
     * Same as buildRequestIdMap: null for a blank message, otherwise a copy of wrapInMap's
     * single-entry map.
     */
    @JvmStatic
    fun buildRequestExtras(message: String?): HashMap<String, Any>? = buildRequestIdMap(message)

    @JvmStatic
    fun createMediaExtra(message: String?): HashMap<String, Any>? = buildRequestIdMap(message)

    @JvmStatic
    fun parseMediaExtra(message: String?): HashMap<String, Any>? = buildRequestIdMap(message)

    @JvmStatic
    fun getScreenDisplay(context: Context): ScreenDisplayHelper = createImageLoader(context)

    @JvmStatic
    fun windowSizeOf(context: Context): ScreenDisplayHelper = createImageLoader(context)

    /**
     * Unlike getScreenDisplay, this passes two possibly different contexts to
     * CommonUtils2.newContextHolder.
     */
    @JvmStatic
    fun getWindowMetrics(context1: Context, context2: Context): ScreenDisplayHelper = CommonUtils2.newContextHolder(context1, context2)

    /**
     * Passes all arguments unchanged to CommonUtils2.isWidthClassAtLeast.
     */
    @JvmStatic
    fun isWidthAtLeast(
        height: Number, density: Float, safeWindowSize: Set<androidx.window.core.layout.WindowSizeClass>, widthDp: Float, breakpoint: Int
    ): Boolean = CommonUtils2.isWidthClassAtLeast(height, density, safeWindowSize, widthDp, breakpoint)

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(dp)

    /**
     * dp(Float) rounds through dpToPx2, while dp(Int) goes through dpToPx.
     */
    @JvmStatic
    fun dp(dp: Float): Int = dpToPx2(dp)

    /**
     * The formatDate overloads differ by arguments. A pattern formats in the default locale, an
     * Int goes to formatShortTime, which ignores it, and a bare date gives relative time through
     * formatRelativeTime.
     */
    @JvmStatic
    fun formatDate(date: Date, pattern: String): String = formatDateDefaultLocale(date, pattern)

    @JvmStatic
    fun formatDate(date: Date, maxShowTime: Int): String = formatShortTime(date, maxShowTime)

    @JvmStatic
    fun formatDate(date: Date): String = formatRelativeTime(date)

    /**
     * Unlike tintDrawable, this tints the drawable as given, without mutate() or wrapping, and
     * returns nothing.
     */
    @JvmStatic
    fun setTintColor(@ColorInt color: Int, drawable: Drawable) = drawable.setTint(color)

    @JvmStatic
    fun applyTint(@ColorInt color: Int, drawable: Drawable) = drawable.setTint(color)

    /** Pixel size of [dp] for image URLs. */
    @JvmStatic
    fun scaledSize(dp: Int): Int = dpToPx(dp)

    /** Story feed columns: 2 below 600dp, else one per 220dp of width (as in the basic-mode feed). */
    @JvmStatic
    fun getStoryFeedSpanCount(metrics: androidx.window.layout.WindowMetrics?): Int {
        // A null metrics gives 2 columns.
        if (metrics == null) return 2
        return if (CommonUtils2.isWindowWidthAtLeast(
                metrics, androidx.window.core.layout.WindowSizeClass.BREAKPOINTS_V1, metrics.widthDp, 600
            )
        ) CommonUtils2.roundedWidthDp(metrics, 220f) else 2
    }

    @JvmStatic
    fun getDimensionPx(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    /** Detaches [view] from its parent, so it can be added to another container. */
    @JvmStatic
    fun fixedSize(view: View?) = removeFromParent(view)

    /**
     * Delegates to SystemBarDimens.getStatusBarHeight in app.util2.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = app.util2.SystemBarDimens.getStatusBarHeight(context)

    @JvmStatic
    fun copyExtraParams(params: ParamsBuilder): ParamsBuilder = copyConfig(params)
}
