package com.velvoto.crucio.feature.pay.xyg

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.feature.login.LandingActivity
import li.etc.unicorn.UnicornAnalytics
import unnamed.DimensionUtils
import unnamed.DispatchingLambda
import unnamed.XygProductBean

/** Request types a buy sheet reports back; CUSTOM when the opener named none. */
object BuyXygEnum {
    const val CUSTOM = "custom"
}

/** Where the last buy came from (its tracking source and name), kept for the payment result. */
object BuyXygStorage {
    var source: String? = null
    var uuid: String? = null
}

object BuyXygSource {
    /** The track name joined to the opener's extra data: {"track_name": name, ...extra}. */
    fun getSource(trackName: String, extraData: String): String {
        val json = runCatching { JSON.parseObject(extraData) }.getOrNull() ?: JSONObject()
        json["track_name"] = trackName
        return json.toJSONString()
    }
}

/** The buy-xyg click track. */
object CBuyXyg {
    fun clickBuyXyg(trackName: String, extraData: String?) {
        val properties = JSONObject()
        properties["track_name"] = trackName
        properties["extra_data"] = extraData
        UnicornAnalytics.getSharedInstance().track("BuyXygClick", properties)
    }
}

/** Holds the opener's extra data for the tracks of the order started next. */
object BuyXygTrackCreator {
    var data: String = ""
        private set

    fun setData(data: String) {
        this.data = data
    }
}

/**
 * Starts the order for one product: the dialog's pay-channel case of the merged DispatchingLambda
 * launches the channel's payment activity, whose result comes back through the dialog's launcher.
 */
object ProductOrderCreator {
    fun create(dialog: BuyXygFragmentDialog, productUuid: String, channel: String, requestType: String) {
        dialog.payChannel = channel
        DispatchingLambda(dialog, 22).invoke(XygProductBean(uuid = productUuid))
    }
}

/** The login page as a launch target. */
object AuthActivityScheme {
    fun auth(): (Context) -> Intent = { LandingActivity.createIntent(it) }
}

object SchemeTransformer {
    fun launch(fragment: Fragment, target: (Context) -> Intent) {
        fragment.startActivity(target(fragment.requireContext()))
    }
}

/** The balance row's background: a plain rounded warm badge (placeholder art). */
object BalanceNoticeCreator {
    fun generatorXygBitmap(context: Context): Bitmap {
        val width = DimensionUtils.dpToPx(120f)
        val height = DimensionUtils.dpToPx(28f)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFF1D6.toInt() }
        val radius = height / 2f
        Canvas(bitmap).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
        return bitmap
    }
}
