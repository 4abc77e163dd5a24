package com.braletor.mn.cache;

import java.util.Comparator;
import java.util.Map;

/** 
 * 按 {@link CacheEntry#timestamp} 比较缓存条目的 {@link Comparator}，时间早的排在前面
 */
class EntryTimeComparator implements Comparator
{
	final LruCache cache;

	EntryTimeComparator(LruCache cache)
	{
		this.cache = cache;
	}

	public int compare(Object o1, Object o2)
	{
		return this.compareEntries((Map.Entry) o1, (Map.Entry) o2);
	}

	/**
	 * Ascending timestamps put the least recently touched entries first, so they are evicted
	 * first; touches in the same millisecond compare equal.
	 */
	public int compareEntries(Map.Entry entry1, Map.Entry entry2)
	{
		CacheEntry thisValue = (CacheEntry) entry1.getValue();
		CacheEntry thatValue = (CacheEntry) entry2.getValue();
		
		return thisValue.timestamp.compareTo(thatValue.timestamp);
	}
}
