package com.braletor.mn.cache;

/**
 * @Project 用于 {@link LruCache}保持一个缓存实体
 */
public class CacheEntry<OO>
{
	public OO value;
	public Long timestamp;
	final LruCache owner;

	public CacheEntry(LruCache owner, Object value)
	{
		this.owner = owner;
		this.value = (OO) value;
		this.touch();
	}
	/**
	 * Set on creation, on get and on update; wall-clock milliseconds decide eviction order.
	 */
	public void touch()
	{
		this.timestamp = Long.valueOf(System.currentTimeMillis());
	}
}
