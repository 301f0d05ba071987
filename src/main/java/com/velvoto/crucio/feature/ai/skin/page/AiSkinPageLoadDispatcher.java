package com.velvoto.crucio.feature.ai.skin.page;

import com.velvoto.crucio.feature.base.BaseRefreshFragment;
import com.velvoto.crucio.ui.ai.skin.page.AiSkinSelfPageFragment;

import kotlin.jvm.functions.Function1;

/**
 * Page-load message callback shared by two fragments; type decides which concrete fragment the
 * held one is cast to.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AiSkinPageLoadDispatcher implements Function1 {
    public final BaseRefreshFragment fragment;
    public final byte type;

    public AiSkinPageLoadDispatcher(BaseRefreshFragment baseRefreshFragment, byte b) {
        this.type = b;
        this.fragment = baseRefreshFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        BaseRefreshFragment baseRefreshFragment = this.fragment;
        // Type 0 requires an AiSkinRecommendPageFragment and any other value an
        // AiSkinSelfPageFragment, or the cast throws.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.skin.page.AiSkinRecommendPageFragment$loadPage$1", "handleMessage", (AiSkinRecommendPageFragment) baseRefreshFragment, str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.skin.page.AiSkinSelfPageFragment$loadPage$1", "handleMessage", (AiSkinSelfPageFragment) baseRefreshFragment, str);
        }
    }
}
