/*
 * Static helpers that search a view tree for a scroll container and test whether a view is a
 * RecyclerView or a ViewPager. The class references are cached in static fields without
 * synchronisation. findScrollContainer needs scrollContainerClass to be set before it is called.
 * The two is-methods probe their class on the first call. After a failed probe they return false
 * from then on without retrying.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class ScrollContainerDetector {
  public static boolean viewPagerChecked = false;
  public static Class viewPagerClass = null;
  public static Class scrollContainerClass;
  public static boolean scrollContainerChecked;
  public static boolean nestedScrollViewChecked;
  public static Class nestedScrollViewClass;
  public static boolean recyclerViewChecked = false;
  public static Class recyclerViewClass = null;

  /**
   * Depth-first search in child order, returning the first group whose class is
   * scrollContainerClass or a subclass of it. Null when nothing matches.
   */
  public static ViewGroup findScrollContainer(ViewGroup group)
  {
    // The group is tested before its children, so an outer match hides any inner one. A null
    // scrollContainerClass throws a NullPointerException here.
    if (scrollContainerClass.isAssignableFrom(group.getClass()))
      return group;
    int childCount = group.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View child = group.getChildAt(i);
      // Subtrees are not entered when the child is not a ViewGroup, when ViewUtils3.shouldSkip
      // accepts it, or when it is a CustomHeightItem.
      if ((child instanceof ViewGroup) && !ViewUtils3.shouldSkip(child) && !(child instanceof CustomHeightItem))
      {
        ViewGroup found = findScrollContainer((ViewGroup)child);
        // The first match ends the search, and later siblings are not visited.
        if (found != null)
          return found;
      }
    }
    return null;
  }

  public static boolean isRecyclerView(View view)
  {
    // The condition is true on the first call, and whenever the class was found. It is false only
    // after a failed probe.
    if ((!recyclerViewChecked) || (recyclerViewClass != null))
    {
      recyclerViewChecked = true;
      Class cls = recyclerViewClass;
      if (cls == null)
      {
        try
        {
          cls = RecyclerView.class;
          // Reading a constant forces the class to resolve inside the try, so a missing library
          // shows up as NoClassDefFoundError here.
          int i = RecyclerView.HORIZONTAL;
          recyclerViewClass = RecyclerView.class;
        }
        catch (Exception | NoClassDefFoundError e)
        {
          // The checked flag is already true and the cached class is still null, so every later
          // call returns false at once.
          return false;
        }
      }
      return cls.isAssignableFrom(view.getClass());
    }
    return false;
  }

  public static boolean isViewPager(View view)
  {
    // Same one-time probe as isRecyclerView, applied to ViewPager.
    if ((!viewPagerChecked) || (viewPagerClass != null))
    {
      viewPagerChecked = true;
      Class cls = viewPagerClass;
      if (cls == null)
      {
        try
        {
          cls = ViewPager.class;
          int i = ViewPager.SCROLL_STATE_IDLE;
          viewPagerClass = ViewPager.class;
        }
        catch (Exception | NoClassDefFoundError e)
        {
          // After a failed probe the flag stays set and the class stays null, so ViewPager is
          // never probed again.
          return false;
        }
      }
      return cls.isAssignableFrom(view.getClass());
    }
    return false;
  }
}
