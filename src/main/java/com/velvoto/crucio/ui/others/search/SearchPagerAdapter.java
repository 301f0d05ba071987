package com.velvoto.crucio.ui.others.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.others.search.story.SearchStoryListFragment;
import com.velvoto.crucio.ui.others.search.tag.SearchTagFragment;
import com.velvoto.crucio.ui.others.search.user.SearchUserListFragment;

/**
 * Search result pages: stories, users, tags.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {
    public SearchPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 and any out-of-range position give the story list, matching the title below.
        switch (position) {
            case 1:
                return SearchUserListFragment.newInstance();
            case 2:
                return SearchTagFragment.newInstance();
            default:
                return SearchStoryListFragment.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 1:
                return App.getContext().getString(R.string.user);
            case 2:
                return App.getContext().getString(R.string.tag);
            default:
                return App.getContext().getString(R.string.production);
        }
    }

    /**
     * Must match the cases in getItem and getPageTitle; setViewPagerCurrentItem callers rely on
     * indexes 0 to 2.
     */
    @Override
    public int getCount() {
        return 3;
    }
}
