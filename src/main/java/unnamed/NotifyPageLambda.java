/*
 * Bundles four callbacks for the comment notification page into one Function0, chosen by kind.
 * Kinds 0 and 1 refresh the view model's pager when there is one, kind 2 retries the adapter, and
 * any other kind builds a new adapter from the fragment's theme spec. The view model and adapter
 * are read from the fragment at invoke time, not at construction.
 */
package unnamed;

import app.lanravel.skypaging.SkyPager;

import com.velvoto.crucio.feature.notify.comment.NotifyCommentPage2Fragment;
import com.velvoto.crucio.feature.notify.comment.adapter.NotifyCommentPage2Adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotifyPageLambda implements Function0 {
    public final NotifyCommentPage2Fragment fragment;
    public final byte kind;

    public NotifyPageLambda(NotifyCommentPage2Fragment notifyCommentPage2Fragment, byte b) {
        this.kind = b;
        this.fragment = notifyCommentPage2Fragment;
    }

    @Override
    public final Object invoke() {
        NotifyCommentPage2Fragment notifyCommentPage2Fragment = this.fragment;
        // Cases 0 and 1 run the same refresh, so either kind gives the same result.
        switch (this.kind) {
            case 0:
                NotifyCommentPage2Fragment.Companion companion = NotifyCommentPage2Fragment.Companion;
                SkyPager skyPager = notifyCommentPage2Fragment.getViewModel().getPager();
                // With no pager the refresh is skipped and Unit is still returned.
                if (skyPager != null) {
                    skyPager.refresh();
                }
                return Unit.INSTANCE;
            case 1:
                NotifyCommentPage2Fragment.Companion companion2 = NotifyCommentPage2Fragment.Companion;
                SkyPager skyPager2 = notifyCommentPage2Fragment.getViewModel().getPager();
                if (skyPager2 != null) {
                    skyPager2.refresh();
                }
                return Unit.INSTANCE;
            case 2:
                NotifyCommentPage2Fragment.Companion companion3 = NotifyCommentPage2Fragment.Companion;
                notifyCommentPage2Fragment.getAdapter().retry();
                return Unit.INSTANCE;
            default:
                NotifyCommentPage2Fragment.Companion companion4 = NotifyCommentPage2Fragment.Companion;
                // Only this branch returns something other than Unit: each call yields a fresh
                // adapter.
                return new NotifyCommentPage2Adapter(notifyCommentPage2Fragment.getThemeSpec());
        }
    }
}
