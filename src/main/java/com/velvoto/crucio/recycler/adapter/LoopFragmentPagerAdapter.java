/*
 * Fragment pager adapter whose destroyItem leaves fragments in place. instantiateItem reuses a
 * fragment found under its tag or adds a new one from getItem, and records the tag. All
 * instantiateItem calls between startUpdate and finishUpdate share one FragmentTransaction, which
 * is opened lazily and cleared by finishUpdate. cleanCache runs one transaction over every
 * fragment whose tag was recorded, then forgets the tags. setPrimaryItem keeps the menu visibility
 * and user-visible hint true only on the current page.
 */
package com.velvoto.crucio.recycler.adapter;

import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.collection.ArraySet;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;

public abstract class LoopFragmentPagerAdapter extends PagerAdapter {
    private static final String TAG = "LoopPagerAdapter";

    /**
     * Tags of every fragment this adapter has placed; because it is an ArraySet, a tag seen again
     * on a later visit is stored once.
     */
    private Set<String> mFragmentTagMap;
    private final FragmentManager mFragmentManager;
    /**
     * Shared by all item operations within one update pass, and null between passes.
     */
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;

    public LoopFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
        mFragmentTagMap = new ArraySet<>();
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    /**
     * Subclasses can lengthen the tag; by default the tag is the generated name unchanged, so it
     * depends only on the container id and the item id.
     */
    public String makeFragmentTag(String fragmentName, int position) {
        return fragmentName;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every fragment name, so without one the tags could not be
        // formed or found again.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);
        // With container id 5 and item id 2 this gives "android:switcher:5:2".
        final String name = makeFragmentName(container.getId(), itemId);
        final String tag = makeFragmentTag(name, position);

        // Do we already have this fragment?
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        // Finding the tag means the fragment survived an earlier visit, so getItem is not called
        // and no second copy is made.
        if (fragment != null) {
            mCurTransaction.b(fragment);
            mCurTransaction.c(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.a(container.getId(), fragment, tag);
        }

        mFragmentTagMap.add(tag);

        // New or reused fragments start hidden unless they are already the primary page;
        // setPrimaryItem later makes the chosen one visible.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments are kept here; cleanCache() handles the tracked ones
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.f();
            // Clearing the field makes the next pass open a fresh transaction.
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so restoreState has nothing to read, and fragments are found again
        // only by their tags.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public void cleanCache() {
        // This may be called outside an update pass, so it opens its own transaction when none is
        // pending.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        for (String tag : mFragmentTagMap) {
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                mCurTransaction.b(fragment);
            }
        }
        // Clearing the set means a later cleanCache call touches only fragments instantiated after
        // this one.
        mFragmentTagMap.clear();
        mCurTransaction.f();
        mCurTransaction = null;
    }
}
