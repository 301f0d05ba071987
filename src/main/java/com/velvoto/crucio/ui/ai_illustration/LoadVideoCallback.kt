package com.velvoto.crucio.ui.ai_illustration

/**
 * Kept by AlphaVideoPlayer as the callback of the video a load started (AIIFIllustrationView hands
 * one in with every load); it has no members of its own yet.
 */
interface LoadVideoCallback
