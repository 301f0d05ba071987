/*
 * Shows search results as four swipeable pages. Page 0 is a combined search, and pages 1 to 3 are
 * SearchResultFragment instances for production, user and tag. onViewCreated gives the pager an
 * adapter backed by the child fragment manager and links the scaling tab layout to that pager. The
 * fragment is on the event bus only between onResume and onPause, so a TabChangeEvent posted from
 * elsewhere switches the visible page only while this screen is resumed.
 */
package com.velvoto.crucio.ui.search.searchtab;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.search.TabChangeEvent;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.search.searchtab.multiple.MultipleSearchFragment;
import com.velvoto.crucio.ui.search.searchtab.result.SearchResultFragment;
import com.velvoto.crucio.view.widget.scaletablayout.ScaleTextTabLayout;

import li.etc.skycommons.eventbus.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultTabFragment extends BaseFragment {
    /**
     * This field is kept so the event handler can change the page after the view has been built.
     */
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager makes the page fragments nested in this fragment, so their
        // lifecycle follows it.
        viewPager.setAdapter(new SearchPagerAdapter(getChildFragmentManager()));

        ScaleTextTabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setViewPager(viewPager);
    }


    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        // This undoes the registration made in onResume, so no handler call arrives while the
        // fragment is paused.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchResultTabChangeEvent(TabChangeEvent event) {
        // Out-of-range positions are ignored, so position 4 or -1 leaves the current page
        // unchanged.
        if (event.position >= 0 && event.position < SearchPagerAdapter.COUNT) {
            viewPager.setCurrentItem(event.position);
        }
    }

    public static class SearchPagerAdapter extends FragmentPagerAdapter {
        /**
         * This must match the positions handled in getItem and getPageTitle, which are 0 to 3. It
         * also bounds the event check above.
         */
        private static final int COUNT = 4;

        SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return SearchResultFragment.newInstance(1);
                case 2:
                    return SearchResultFragment.newInstance(2);
                case 3:
                    return SearchResultFragment.newInstance(3);
                default:
                    // Position 0 lands here. Any other position outside 1 to 3 would also get the
                    // combined search page.
                    return MultipleSearchFragment.newInstance();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int id;
            switch (position) {
                case 1:
                    id = R.string.production;
                    break;
                case 2:
                    id = R.string.user;
                    break;
                case 3:
                    id = R.string.tag;
                    break;
                default:
                    // Position 0 falls to this default, which keeps its title paired with the
                    // combined search page that getItem returns.
                    id = R.string.multiple;
                    break;
            }
            // The title string is read from the application context each time the tab layout asks
            // for it.
            return App.getContext().getString(id);
        }

        @Override
        public int getCount() {
            return COUNT;
        }
    }
}
