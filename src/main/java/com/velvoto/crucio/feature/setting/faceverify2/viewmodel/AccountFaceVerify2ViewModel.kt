/*
 * Holds the face-verification screen state and maps ZIMResponse results onto it. The state starts
 * at Landing. handleResponse checks response.code and, for the error codes it knows, builds a
 * message and passes an Error to updateState. updateState emits from viewModelScope, so the change
 * arrives asynchronously. handleResponse returns true for every code it handles and false for all
 * others. formatIdentity is a standalone helper that puts a name and an ID number on two labelled
 * lines.
 */
package com.velvoto.crucio.feature.setting.faceverify2.viewmodel

import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alipay.face.api.ZIMResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AccountFaceVerify2ViewModel : ViewModel() {
    val state = MutableStateFlow<State2>(State2.Landing)

    fun updateState(newState: State2) {
        viewModelScope.launch {
            // Every State2 is a data class or data object, so an Error with the same message as
            // the current one is skipped.
            if (newState != state.value) {
                state.emit(newState)
            }
        }
    }

    fun handleResponse(response: ZIMResponse): Boolean {
        when (response.code) {
            // Handled without any state change.
            1003 -> return true
            1001 -> {
                // A reason not listed falls back to a generic message that embeds the raw reason
                // string.
                val errorMsg = when (response.reason) {
                    "Z1004" -> "Android系统版本过低"
                    "Z1018" -> "无前置摄像头"
                    "Z1019" -> "摄像头权限未赋予"
                    "Z1020" -> "打开摄像头失败"
                    "Z1024" -> "认证流程正在进行中，请等待本地认证流程完成后再发起新调用"
                    "Z1029" -> "Android系统不支持录屏。"
                    "Z1030" -> "录音权限未赋予"
                    "Z1031" -> "录屏权限未赋予"
                    "Z1032" -> "麦克风打开失败"
                    "Z1033" -> "录屏打开失败"
                    "Z1034" -> "本地存储空间过小"
                    else -> "认证系统错误(${response.reason})"
                }
                updateState(State2.Error(errorMsg))
                return true
            }
            2006 -> {
                updateState(State2.Error("刷脸未通过认证"))
                return true
            }
            2003 -> {
                updateState(State2.Error("手机的本地时间和网络时间不同步"))
                return true
            }
            2002 -> {
                updateState(State2.Error("网络异常，请检查网络设置"))
                return true
            }
            else -> {
                // Leaves the state untouched, so the caller must deal with any other code.
                return false
            }
        }
    }

    companion object {
        fun formatIdentity(realName: String, idCardNo: String): String {
            val ssb = SpannableStringBuilder()
            ssb.append("真实姓名：")
            ssb.append(realName)
            ssb.append("\n")
            ssb.append("身份证号：")
            ssb.append(idCardNo)
            // No spans are ever set, so the result is just the plain text: the name line, a
            // newline, then the ID line.
            return SpannedString(ssb).toString()
        }
    }

    sealed class State2 {
        data class Error(val message: String) : State2()

        data object Landing : State2()

        data class Success(val message: String) : State2()
    }
}
