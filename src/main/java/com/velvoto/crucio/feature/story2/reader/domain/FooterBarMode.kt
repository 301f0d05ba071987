/*
 * Lists the footer bar states: normal, preview, and GREEN.
 */
package com.velvoto.crucio.feature.story2.reader.domain

/**
 * 底部Bar的状态
 */
enum class FooterBarMode {
    /**
     * 正常模式
     */
    NORMAL,

    /**
     * 预览模式
     */
    PREVIEW,

    GREEN
}
