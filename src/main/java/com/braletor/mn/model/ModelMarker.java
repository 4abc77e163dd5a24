package com.braletor.mn.model;

/**
 * 数据解析实体对象基本接口（如能否序列化，Json反序列化，通信数据接收实体）
 */
public interface ModelMarker {

}
