/*
 * Builds accessibility information for an OverlappingPaneLayout. For node info, the base delegate
 * fills a temporary copy of the node, and selected fields are copied back to the caller's node.
 * The node then reports the pane's class name, its source, its parent and each visible child.
 * Events are tagged with the same class name.
 */
package com.braletor.mn.ui.widget;

import android.graphics.Rect;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

class PaneAccessibilityDelegate extends AccessibilityDelegateCompat
{
  /**
   * Scratch rectangle that copyNodeInfo reuses for both the parent bounds and the screen bounds,
   * so no Rect is allocated per call.
   */
  private final Rect tmpRect = new Rect();
  final OverlappingPaneLayout pane;
  
  PaneAccessibilityDelegate(OverlappingPaneLayout paramSlidingPaneLayout)
  {
    this.pane = paramSlidingPaneLayout;
  }
  
  public void onInitializeAccessibilityNodeInfo(View paramView, AccessibilityNodeInfoCompat paramAccessibilityNodeInfoCompat)
  {
    // The base delegate fills an obtained copy, not the caller's node; only the fields copied
    // below reach the caller, and the copy is recycled after they are read.
    AccessibilityNodeInfoCompat localAccessibilityNodeInfoCompat = AccessibilityNodeInfoCompat.obtain(paramAccessibilityNodeInfoCompat);
    super.onInitializeAccessibilityNodeInfo(paramView, localAccessibilityNodeInfoCompat);
    copyNodeInfo(paramAccessibilityNodeInfoCompat, localAccessibilityNodeInfoCompat);
    localAccessibilityNodeInfoCompat.recycle();
    // The class name is overwritten after the copy, so the node reports OverlappingPaneLayout
    // instead of whatever the base delegate set.
    paramAccessibilityNodeInfoCompat.setClassName(OverlappingPaneLayout.class.getName());
    paramAccessibilityNodeInfoCompat.setSource(paramView);
    // The parent is set only when the accessibility parent is a View; any other ViewParent leaves
    // it unset.
    ViewParent localViewParent = ViewCompat.getParentForAccessibility(paramView);
    if ((localViewParent instanceof View)) {
      paramAccessibilityNodeInfoCompat.setParent((View)localViewParent);
    }
    // Children are visited and added in child index order.
    int i = this.pane.getChildCount();
    for (int j = 0; j < i; j++)
    {
      View localView = this.pane.getChildAt(j);
      // Only VISIBLE children are marked important for accessibility (1) and added. Invisible
      // or gone children are left out.
      if (localView.getVisibility() == View.VISIBLE)
      {
        ViewCompat.setImportantForAccessibility(localView, 1);
        paramAccessibilityNodeInfoCompat.addChild(localView);
      }
    }
  }
  
  public void onInitializeAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    super.onInitializeAccessibilityEvent(paramView, paramAccessibilityEvent);
    // Events are labelled with the pane's class, matching the class name in the node info.
    paramAccessibilityEvent.setClassName(OverlappingPaneLayout.class.getName());
  }
  
  /**
   * Copies from the second node into the first: both bounds, visibility, package and class name,
   * description, state flags, actions and movement granularities.
   */
  private void copyNodeInfo(AccessibilityNodeInfoCompat paramAccessibilityNodeInfoCompat1, AccessibilityNodeInfoCompat paramAccessibilityNodeInfoCompat2)
  {
    Rect localRect = this.tmpRect;
    paramAccessibilityNodeInfoCompat2.getBoundsInParent(localRect);
    paramAccessibilityNodeInfoCompat1.setBoundsInParent(localRect);
    paramAccessibilityNodeInfoCompat2.getBoundsInScreen(localRect);
    paramAccessibilityNodeInfoCompat1.setBoundsInScreen(localRect);
    paramAccessibilityNodeInfoCompat1.setVisibleToUser(paramAccessibilityNodeInfoCompat2.isVisibleToUser());
    paramAccessibilityNodeInfoCompat1.setPackageName(paramAccessibilityNodeInfoCompat2.getPackageName());
    paramAccessibilityNodeInfoCompat1.setClassName(paramAccessibilityNodeInfoCompat2.getClassName());
    paramAccessibilityNodeInfoCompat1.setContentDescription(paramAccessibilityNodeInfoCompat2.getContentDescription());
    paramAccessibilityNodeInfoCompat1.setEnabled(paramAccessibilityNodeInfoCompat2.isEnabled());
    paramAccessibilityNodeInfoCompat1.setClickable(paramAccessibilityNodeInfoCompat2.isClickable());
    paramAccessibilityNodeInfoCompat1.setFocusable(paramAccessibilityNodeInfoCompat2.isFocusable());
    paramAccessibilityNodeInfoCompat1.setFocused(paramAccessibilityNodeInfoCompat2.isFocused());
    paramAccessibilityNodeInfoCompat1.setAccessibilityFocused(paramAccessibilityNodeInfoCompat2.isAccessibilityFocused());
    paramAccessibilityNodeInfoCompat1.setSelected(paramAccessibilityNodeInfoCompat2.isSelected());
    paramAccessibilityNodeInfoCompat1.setLongClickable(paramAccessibilityNodeInfoCompat2.isLongClickable());
    // getActions returns a bitmask, so one addAction call adds every action of the source node.
    paramAccessibilityNodeInfoCompat1.addAction(paramAccessibilityNodeInfoCompat2.getActions());
    paramAccessibilityNodeInfoCompat1.setMovementGranularities(paramAccessibilityNodeInfoCompat2.getMovementGranularities());
  }
}
