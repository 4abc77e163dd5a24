/*
 * Orders ItemInfo entries by ascending position by subtracting positions; compare only delegates
 * to compareItems.
 */
package com.braletor.mn.ui.widget;

import java.util.Comparator;

final class ItemInfoComparator
  implements Comparator<ItemInfo>
{
  public int compare(ItemInfo lhs, ItemInfo rhs)
  {
    return compareItems(lhs, rhs);
  }
  
  public int compareItems(ItemInfo lhs, ItemInfo rhs)
  {
    return lhs.position - rhs.position;
  }
}
