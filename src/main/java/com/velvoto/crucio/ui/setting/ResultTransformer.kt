/*
 * Adapts a VerifySchemeBean stream by passing the upstream source to SchedulerProvider.transform,
 * so request chains can apply it through compose.
 */
package com.velvoto.crucio.ui.setting

import com.umeng.umzid.pro.SchedulerProvider
import com.umeng.umzid.pro.AlbumStream
import com.umeng.umzid.pro.StreamTransformer
import com.umeng.umzid.pro.VideoAlbumSource
import com.umeng.umzid.pro.VerifySchemeBean

internal object ResultTransformer : StreamTransformer<VerifySchemeBean, VerifySchemeBean> {

    override fun apply(upstream: VideoAlbumSource<VerifySchemeBean>): AlbumStream<VerifySchemeBean> {
        return SchedulerProvider.transform(upstream)
    }
}
