/*
 * Builds ShareEntity objects for four kinds of share: link, image, mini program and video. Each
 * builder starts from a fresh ShareEntity and sets a type number, 1 to 4 in that order. It then
 * fills only the fields that kind uses and leaves the rest as ShareEntity sets them. All four copy
 * shareMarkDoneRequest as given and store manualShareMarkDone with null turned into false.
 */
package li.etc.skyshare.tools

import android.net.Uri
import unnamed.ShareEntity

object ShareFactory {

  // 创建链接分享实体
  fun createLinkShare(
    shareChannel: String?,
    title: String?,
    desc: String?,
    url: String?,
    thumbUri: Uri? = null,
    shareMarkDoneRequest: String?,
    manualShareMarkDone: Boolean? = false
  ): ShareEntity {
    return ShareEntity()
      .apply {
        this.shareChannel = shareChannel
        // Any code that reads type must match these values: 1 here, 2 for image, 3 for mini
        // program and 4 for video.
        this.type = 1
        this.title = title
        this.desc = desc
        this.url = url
        // Stored as the Uri's string form; a null thumbUri stays null.
        this.thumbUri = thumbUri?.toString()

        this.shareMarkDoneRequest = shareMarkDoneRequest // 实体请求
        // An explicit null from callers becomes false, so no builder ever stores null in this
        // field.
        this.manualShareMarkDone = manualShareMarkDone ?: false
      }
  }

  // 创建图片分享实体
  fun createImageShare(
    shareChannel: String?,
    desc: String?,
    url: String?,
    imageLocalPath: String?,
    shareMarkDoneRequest: String?,
    manualShareMarkDone: Boolean? = false
  ): ShareEntity {
    return ShareEntity()
      .apply {
        this.shareChannel = shareChannel
        this.type = 2
        this.desc = desc
        this.url = url
        this.imageLocalPath = imageLocalPath

        this.shareMarkDoneRequest = shareMarkDoneRequest // 实体请求
        this.manualShareMarkDone = manualShareMarkDone ?: false
      }
  }


  // 创建小程序分享实体
  fun createMiniProgramShare(
    title: String?,
    desc: String?,
    url: String?,
    miniProgramPath: String?,
    miniProgramThumbLocalPath: String?,
    shareMarkDoneRequest: String?,
    manualShareMarkDone: Boolean? = false
  ): ShareEntity {
    return ShareEntity()
      .apply {
        // The channel is fixed here, since this builder takes no shareChannel argument.
        this.shareChannel = "weixin"
        this.type = 3
        this.title = title
        this.desc = desc
        this.url = url
        this.miniProgramPath = miniProgramPath
        this.miniProgramThumbLocalPath = miniProgramThumbLocalPath // 缩略图本地保存

        this.shareMarkDoneRequest = shareMarkDoneRequest // 实体请求
        this.manualShareMarkDone = manualShareMarkDone ?: false
      }
  }

  // 创建视频分享实体
  fun createVideoShare(
    shareChannel: String,
    videoPath: String,
    tags: List<String>? = null,
    shareMarkDoneRequest: String? = null,
    manualShareMarkDone: Boolean? = false
  ): ShareEntity {
    return ShareEntity()
      .apply {
        this.shareChannel = shareChannel
        this.type = 4
        this.tags = tags
        this.videoPath = videoPath

        this.shareMarkDoneRequest = shareMarkDoneRequest // 实体请求
        this.manualShareMarkDone = manualShareMarkDone ?: false
      }
  }

}
