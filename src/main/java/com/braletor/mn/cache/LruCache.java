package com.braletor.mn.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * LRU cache container, support capacity, collect on fly, force remove, cache callback
 * notification, etc.
 * 
 */
public class LruCache<K, O> {
	// < K , CacheEntry<O> >;
	private Map entries = null;
	private EvictionListener<K, O> listener = null;
	private int capacity;
	private int evictCount;

	public LruCache(int capacity, EvictionListener<K, O> listener) {
		this.capacity = capacity;
		this.evictCount = 0;
		this.listener = listener;
		this.entries = new HashMap();
	}

	public LruCache(int capacity) {
		this(capacity, null);
	}

	/**
	 * Uses evictCount when it is 1 or more, otherwise a tenth of capacity with a minimum of one:
	 * capacity 25 evicts 2, capacity 5 evicts 1.
	 */
	private int computeEvictCount() {
		if (this.evictCount < 1) {
			int result = this.capacity / 10;
			return (result >= 1) ? result : 1;
		} else {
			return this.evictCount;
		}
	}

	public O get(K key) {
		CacheEntry<O> entry = (CacheEntry<O>) this.entries.get(key);
		if (entry == null) {
			return null;
		} else {
			entry.touch();
			return entry.value;
		}
	}

	/**
	 * The listener sees the value before it is removed; unknown keys do nothing.
	 */
	public void removeEntry(K key) {
		if (this.entries.containsKey(key)) {
			if (this.listener != null) {
				this.listener.onEvicted(key,
						((CacheEntry<O>) this.entries.get(key)).value);
			}
			this.entries.remove(key);
		}
	}

	/**
	 * Unlike removeEntry, this does not notify the listener.
	 */
	public void clear() {
        this.entries.clear();
    }
	
	/**
	 * Updating an existing key refreshes its timestamp and never triggers eviction.
	 */
	public void put(K key, O value) {
		if ((CacheEntry<O>) this.entries.get(key) == null) {
			insertEntry(key, value);
		} else {
			((CacheEntry<O>) this.entries.get(key)).touch();
			((CacheEntry<O>) this.entries.get(key)).value = value;
		}
	}
	
	private void insertEntry(K key, O value) {
		CacheEntry<O> entry = new CacheEntry<O>(this, value);
		this.entries.put(key, entry);

		// If entries exceed capacity, remove older ones
		if (this.entries.size() > this.capacity) {
			// Sorting a copy lets removeEntry change the map without breaking this iteration.
			ArrayList list = new ArrayList(this.entries.entrySet());
			Collections.sort(list, new EntryTimeComparator(this));
			int count = this.computeEvictCount();
			for (Iterator it = list.iterator(); count > 0 && it.hasNext();) {
				K itEntryKey = (K) ((Map.Entry) it.next()).getKey();
				removeEntry(itEntryKey);
				count--;
			}
		}
	}
}
