package com.velvoto.crucio.ui.notify;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.notify.NotifyCountBean;
import com.velvoto.crucio.network.ApiClient;
import com.velvoto.crucio.network.response.exception.ResponseExceptionHandler;
import com.velvoto.crucio.ui.message.thread.MessageThreadPageFragment;
import com.velvoto.crucio.ui.moment.feed.MomentFeedPageFragment;
import com.velvoto.crucio.ui.notify.comment.NotifyCommentPageFragment;
import com.velvoto.crucio.ui.notify.system.NotifyGeneralPageFragment;

import io.reactivex.disposables.Disposable;

import com.velvoto.crucio.rx.RxSchedulers;

/**
 * Presenter for the four-tab notify screen; it fills the shared NotifyCounts holder from the
 * server and then asks the view to redraw each tab badge.
 */
public final class NotifyTabPresenter implements NotifyTabContract.Presenter {
    private final NotifyTabContract.View view;
    private final NotifyPagerAdapter pagerAdapter;
    private final NotifyCounts notifyCounts;
    private Disposable disposable;

    public NotifyTabPresenter(NotifyTabContract.View view, NotifyCounts notifyCounts) {
        this.view = view;
        this.pagerAdapter = new NotifyPagerAdapter(view.getChildFragmentManager());
        this.notifyCounts = notifyCounts;
    }

    @Override
    public void loadNotifyCount() {
        // The adapter is attached before the request starts, so the tabs show at once and only the
        // badges wait for the counts.
        view.setPageAdapter(pagerAdapter);

        // The subscription is kept so unsubscribe can dispose it; a second call replaces the field
        // without disposing the earlier one.
        disposable = ApiClient.getAllNotifyCount()
                .a(RxSchedulers.applySchedulers())
                .a(this::onNotifyCountLoaded, ResponseExceptionHandler.errorConsumer());
    }

    public void onNotifyCountLoaded(NotifyCountBean response) {
        notifyCounts.momentTagFeedsCount = response.momentTagFeedsCount;
        notifyCounts.momentUserFeedsCount = response.momentUserFeedsCount;
        notifyCounts.commentCount = response.commentCount;
        notifyCounts.messageCount = response.messageCount;
        notifyCounts.systemCount = response.systemCount;

        // Indexes 0 to 3 match the pager positions below: follow, comment, private message,
        // system.
        view.updateNotifyTabCount(0);
        view.updateNotifyTabCount(1);
        view.updateNotifyTabCount(2);
        view.updateNotifyTabCount(3);
        view.updateNotifyCountListener();
        view.updateMomentFeedNotifyCount(response.momentTagFeedsCount, response.momentUserFeedsCount);
    }

    @Override
    public void unsubscribe() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Position 0 and any out-of-range position fall through to the follow feed; getCount caps the
     * pager at four pages.
     */
    class NotifyPagerAdapter extends FragmentPagerAdapter {
        NotifyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return NotifyCommentPageFragment.newInstance();
                case 2:
                    return MessageThreadPageFragment.newInstance();
                case 3:
                    return NotifyGeneralPageFragment.newInstance();
                default:
                    return MomentFeedPageFragment.newInstance();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return App.getContext().getString(R.string.comment);
                case 2:
                    return App.getContext().getString(R.string.private_message);
                case 3:
                    return App.getContext().getString(R.string.system_notify);
                default:
                    return App.getContext().getString(R.string.follow);
            }
        }

        /**
         * Must stay equal to the number of cases handled in getItem and getPageTitle, and to the
         * tab indexes updated in onNotifyCountLoaded.
         */
        @Override
        public int getCount() {
            return 4;
        }
    }
}
