/*
 * Holds profile-editor state for the editor screens: LiveData fields keep current values for the
 * UI to observe, and SharedFlow fields carry one-off edit events.
 */
package com.velvoto.crucio.feature.profile.editor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Each MutableSharedFlow has no replay or buffer, so emit waits for active collectors, and a value
 * emitted while none collect is lost.
 */
class ProfileEditorViewModel: ViewModel() {

    // 头像
    val avatar = MutableLiveData<String>()

    // 昵称
    val name = MutableLiveData<String>()

    // 签名
    val signature = MutableLiveData<String>()

    // 生日
    val birthday = MutableLiveData<UserBirthday?>()

    // 岁月
    val era = MutableLiveData<String?>()

    // 地区
    val city = MutableLiveData<String>()

    // 性别
    val gender = MutableLiveData<String>()

    // 封面
    val coverFlow = MutableSharedFlow<String>()

    // 昵称
    val nameFlow = MutableSharedFlow<String>()

    // 签名
    val signatureFlow = MutableSharedFlow<String>()

    // 位置
    val locationFlow = MutableSharedFlow<String>()

    // 岁月
    val eraFlow = MutableSharedFlow<String>()

    // 性别
    val genderFlow = MutableSharedFlow<String>()
}
