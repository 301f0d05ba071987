package com.velvoto.crucio.ui.pay.collection

import app.user.UserProfile
import com.alibaba.fastjson.JSON
import unnamed.JsonHolder
import unnamed.UserBean

/** The same user as the fastjson UserProfile the ui screens read (both use the server's keys). */
fun UserBean.toUserProfile(): UserProfile =
    JSON.parseObject(JsonHolder.json.encodeToString(UserBean.serializer(), this), UserProfile::class.java)
