/*
 * Declares the actions a web page can ask the app to perform through the JavaScript bridge. Each
 * action is a callback that takes the incoming JsBridgeMessage and returns nothing, so any reply
 * or effect has to come from the implementation itself.
 */
package app.jsbridge

import com.velvoto.crucio.jsbridge.bean.JsBridgeMessage

/**
 * All 25 members share the same parameter type, so a dispatcher can pass any message to any action
 * without converting it first.
 */
interface JsBridgeHandler {
    fun createContribution(jsBridgeBean: JsBridgeMessage)

    fun navigatorBack(jsBridgeBean: JsBridgeMessage)

    fun suicide(jsBridgeBean: JsBridgeMessage)

    fun getConstant(jsBridgeBean: JsBridgeMessage)

    fun getLoginUser(jsBridgeBean: JsBridgeMessage)

    fun refreshUserBalance(jsBridgeBean: JsBridgeMessage)

    fun refreshUserInfo(jsBridgeBean: JsBridgeMessage)

    fun getUserDefaults(jsBridgeBean: JsBridgeMessage)

    fun setUserDefaults(jsBridgeBean: JsBridgeMessage)

    fun writeNewStory(jsBridgeBean: JsBridgeMessage)

    fun writeNewVideoStory(jsBridgeBean: JsBridgeMessage)

    fun showLiveUserCard(jsBridgeBean: JsBridgeMessage)

    fun requestRewardVideo(jsBridgeBean: JsBridgeMessage)

    fun login(jsBridgeBean: JsBridgeMessage)

    fun mobileBind(jsBridgeBean: JsBridgeMessage)

    fun snsBind(jsBridgeBean: JsBridgeMessage)

    fun download(jsBridgeBean: JsBridgeMessage)

    fun payContract(jsBridgeBean: JsBridgeMessage)

    fun payV2(jsBridgeBean: JsBridgeMessage)

    fun payV3(jsBridgeBean: JsBridgeMessage)

    fun trackEvent(jsBridgeBean: JsBridgeMessage)

    fun share(jsBridgeBean: JsBridgeMessage)

    fun openSharePanel(jsBridgeBean: JsBridgeMessage)

    fun showToasts(jsBridgeBean: JsBridgeMessage)

    fun netRequest(jsBridgeBean: JsBridgeMessage)
}
