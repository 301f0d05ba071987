/*
 * Static helpers that wrap the constructors of AccessibilityNodeInfo.Selection and
 * SelectionPosition. A position can be anchored to a node, to a view, or to a virtual descendant
 * inside a view, and two positions are then combined into a selection. initialize and release do
 * nothing.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilitySelectionFactory
{
  public static AccessibilityNodeInfo.Selection createSelection(AccessibilityNodeInfo.SelectionPosition start, AccessibilityNodeInfo.SelectionPosition end)
  {
    return new AccessibilityNodeInfo.Selection(start, end);
  }

  public static AccessibilityNodeInfo.SelectionPosition createPositionForNode(AccessibilityNodeInfo info, int offset)
  {
    return new AccessibilityNodeInfo.SelectionPosition(info, offset);
  }

  /**
   * The offset comes first here, but the constructor receives the view first.
   */
  public static AccessibilityNodeInfo.SelectionPosition createPositionForView(int offset, View view)
  {
    return new AccessibilityNodeInfo.SelectionPosition(view, offset);
  }

  /**
   * The virtual descendant id picks a virtual child inside the view, and the offset counts within
   * that child.
   */
  public static AccessibilityNodeInfo.SelectionPosition createPositionForViewRange(View view, int virtualDescendantId, int offset)
  {
    return new AccessibilityNodeInfo.SelectionPosition(view, virtualDescendantId, offset);
  }

  public static void initialize()
  {
  }

  public static void release()
  {
  }
}
