package com.braletor.mn.cache;

/**
 * @project 缓存中条目被移除时的回调
 */
public abstract interface EvictionListener<K, O>
{
	/**
	 * 当指定的对象被擦出时调用
	 * 
	 * @param key
	 * @param value
	 */
	public abstract void onEvicted(K key, O value);
}
