/*
 * Repeats a category list 10000 times so that the pager appears endless. Every position is reduced
 * to a list index by modulo, and the fragment tag appends the category link, so each category
 * keeps one retained StoryFeedCategoryFragment across all loops.
 */
package com.velvoto.crucio.recycler.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.bean.Category;
import com.velvoto.crucio.ui.storylist.storyfeed.category.StoryFeedCategoryFragment;

import java.util.List;

public class TabPagerAdapter extends LoopFragmentPagerAdapter {
    private static final int NUMBER_OF_LOOPS = 10000;
    private List<Category> mList;

    public TabPagerAdapter(FragmentManager fm, List<Category> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        int realPosition = getRealPosition(position);
        Category category = mList.get(realPosition);
        return StoryFeedCategoryFragment.newInstance(category.link);
    }

    @Override
    public long getItemId(int position) {
        // Returning the real index makes positions 1 and 4 of a three-item list share one name,
        // and so one fragment.
        return getRealPosition(position);
    }

    @Override
    public String makeFragmentTag(String fragmentName, int position) {
        int realPosition = getRealPosition(position);
        Category category = mList.get(realPosition);
        return fragmentName + category.link;
    }

    @Override
    public int getCount() {
        return mList.size() * NUMBER_OF_LOOPS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int realPosition = getRealPosition(position);
        Category category = mList.get(realPosition);
        return category.name;
    }

    public List<Category> getList() {
        return mList;
    }

    public int getRealPosition(int position) {
        // With three categories, position 15001 maps to 15001 % 3 = 2.
        return (position % mList.size());
    }

    public int getCenterPosition(int position) {
        // size * 10000 / 2 is always a multiple of size, so the centre maps to index 0; three
        // categories give a centre of 15000, and centre plus 1 maps to index 1.
        int center = mList.size() * NUMBER_OF_LOOPS / 2;
        return center + position;
    }
}
