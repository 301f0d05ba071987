/*
 * Downloads the remote resources for the theme given at construction through
 * DecorationThemeManager. collectLatest cancels handling of an earlier emission once a newer one
 * arrives, and errors go to decorationThemeDownloadChangeError.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.base.instances.DecorationThemeManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import unnamed.DecorationUsingRemoteThemeBean
import unnamed.ServiceTask

class DecorationThemeDownloadChange(val theme: DecorationUsingRemoteThemeBean) : ServiceTask {
    override suspend fun execute() {
        DecorationThemeManager.downloadRemoteResource(theme).catch { cause ->
            decorationThemeDownloadChangeError(cause)
        }.collectLatest(decorationThemeDownloadChangeCollector())
    }
}
