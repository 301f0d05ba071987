/*
 * A tab row driven by an in-memory list of items rather than a pager. setupData replaces the list
 * and refreshTabs grows or shrinks the tab strip's children to match it, binding each tab to the
 * title the subclass returns from getTitle. currentPage is the shared selection state: refreshTabs
 * reads it through getCurrentItem, and setPageSelected updates it. Scrolling to a tab that has not
 * been laid out yet is deferred through the one pre-draw listener held in preDrawListener.
 */
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class SmartTabCommonLayout<T> extends BaseSmartTabLayout {

  /**
   * Starts at 0, so the first tab is marked selected after the first refresh; only setPageSelected
   * changes it, and only to an in-range index.
   */
  public int currentPage = 0;

  public final List<T> items = new ArrayList<>();

  public SmartTabCommonLayout(final Context context) {
    super(context);
  }

  public SmartTabCommonLayout(final Context context,
      final AttributeSet attrs) {
    super(context, attrs);
  }

  public SmartTabCommonLayout(final Context context,
      final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Holds at most one pending deferred scroll; a newer request replaces it and a completed scroll
   * clears it.
   */
  public ViewTreeObserver.OnPreDrawListener preDrawListener = null;

  /** The tab view at position (null past the last tab), as SmartTabLayout's getTabAt. */
  public View getTabAt(final int position) {
    return tabStrip.getChildAt(position);
  }

  /**
   * Moves the indicator and scroll position first, then updates selection; a request for the
   * current page does nothing.
   */
  public void selectPage(final int position) {
    if(currentPage != position) {
      scrollToPage(position, 0f);
      setPageSelected(position);
    }
  }

  @Override
  @Deprecated
  public void setCurrentItem(final int position) {

  }

  @Override
  public int getCurrentItem() {
    return currentPage;
  }

  public void refreshTabs() {
    final int tabCount = items.size();
    final int childCount = tabStrip.getChildCount();
    // For example, 5 items and 3 children give diff 2, so two new tab views are appended; 2 items
    // and 3 children remove the last child only.
    final int diff = Math.abs(tabCount - childCount);
    // Created lazily so that creating and binding below always have a provider.
    if (tabProvider == null) {
      tabProvider = new DefaultTabProvider();
    }
    if (tabCount < childCount) {
      tabStrip.removeViews(tabCount, diff);
    } else if (tabCount > childCount) {
      for (int i = 0; i < diff; i++) {
        final View tab = tabProvider.createTabView(tabStrip);
        // Fails before adding anything further, leaving the strip with fewer children than items.
        if (tab == null) {
          throw new IllegalStateException("tabView is null.");
        }
        tabStrip.addView(tab);
      }
    }
    // Here the child count equals the item count, so getChildAt(i) returns a tab for every index.
    for (int i = 0; i < tabCount; i++) {
      final String title = getTitle(items.get(i));

      final View tabView = tabStrip.getChildAt(i);

      tabProvider.bindTabView(tabView, i, title);

      // The cast requires each tab's layout params to be LinearLayout.LayoutParams.
      final LinearLayout.LayoutParams lp =
          (LinearLayout.LayoutParams) tabView.getLayoutParams();
      // Zero width with weight 1 splits the strip's width equally among tabs; otherwise each tab
      // takes its own content width.
      if (distributeEvenly) {
        lp.width = 0;
        lp.weight = 1;
      } else {
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.weight = 0;
      }
      if (tabClickListener != null) {
        tabView.setOnClickListener(tabClickListener);
      }

      // The provider's styling and the view's selected state are both set, so stale selection from
      // reused views is cleared.
      if (i == getCurrentItem()) {
        tabProvider.setTabSelected(tabView, true);
        tabView.setSelected(true);
      } else {
        tabProvider.setTabSelected(tabView, false);
        tabView.setSelected(false);
      }
    }
    tabStrip.requestLayout();
  }

  public abstract String getTitle(T item);

  public void scrollToPage(final int pageIndex, final float pageOffset) {
    // Out-of-range indexes, including any index when there are no items, are ignored.
    if (pageIndex >= 0 && pageIndex < items.size()) {
      tabStrip.onViewPagerPageChanged(pageIndex, pageOffset);
      final View pageView = tabStrip.getChildAt(pageIndex);
      // When the tab is already laid out, it scrolls now and drops any pending deferred scroll so
      // that an older request cannot run later.
      if (ViewCompat.isLaidOut(pageView)) {
        scrollToTab(pageIndex, pageOffset);
        if (preDrawListener != null) {
          final ViewTreeObserver observer = pageView.getViewTreeObserver();
          if (observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
          }
        }
      } else {
        // Defers scrolling until the tab has been laid out.
        final ViewTreeObserver observer = pageView.getViewTreeObserver();
        if (observer.isAlive()) {
          // Only the latest deferred request is kept.
          if(this.preDrawListener != null) {
            observer.removeOnPreDrawListener(this.preDrawListener);
          }
          observer.addOnPreDrawListener(preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
              final ViewTreeObserver observer = pageView.getViewTreeObserver();
              if (observer.isAlive()) {
                // The listener removes itself so it fires once; returning true lets the frame
                // draw.
                observer.removeOnPreDrawListener(this);
              }

              setPreDrawListener(SmartTabCommonLayout.this, null);
              scrollToTab(pageIndex, pageOffset);
              return true;
            }
          });
        }
      }
    }
  }

  public static void setPreDrawListener(final SmartTabCommonLayout layout, final ViewTreeObserver.OnPreDrawListener preDrawListener) {
    layout.preDrawListener = preDrawListener;
  }

  public void setPageSelected(final int position) {
    // Out-of-range or unchanged positions leave all state as it is.
    if (position >= 0 && position < items.size() && currentPage != position) {
      currentPage = position;
      final int tabStripChildCount = tabStrip.getChildCount();
      for (int i = 0; i < tabStripChildCount; i++) {
        final View tabView = tabStrip.getChildAt(i);
        final boolean isSelected = (i == position);
        if (isSelected) {
          // The provider is called only when a tab's state actually changes, while setSelected is
          // applied on every pass.
          if (!tabView.isSelected()) {
            if (tabProvider != null) {
              tabProvider.setTabSelected(tabView, true);
            }
          }
          tabView.setSelected(true);
        } else {
          if (tabView.isSelected()) {
            if (tabProvider != null) {
              tabProvider.setTabSelected(tabView, false);
            }
          }
          tabView.setSelected(false);
        }
      }
    }
  }

  public void setupData(final T... titles) {
    // A null array is treated as an empty list, which removes every tab.
    if(titles == null) {
      setupData(Collections.<T>emptyList());
    } else {
      setupData(Arrays.asList(titles));
    }
  }

  public void setupData(final List<T> titles) {
    // Clearing first means a null or empty list leaves zero items, so refreshTabs removes every
    // tab; currentPage is not reset.
    items.clear();
    if(titles != null && !titles.isEmpty()) {
      items.addAll(titles);
    }
    refreshTabs();
  }
}
