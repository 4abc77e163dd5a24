/*
 * Creates Entity instances by reflection through Class.newInstance, which needs an accessible
 * no-argument constructor.
 */
package com.braletor.mn.model;

/**
 * 实体对象工厂生产类
 */
public final class ModelFactory {

    /**
     * 初始化反序列化实体对象
     * 
     * @return 完成创建的反序列化实体
     */

    public static <T extends Entity> T createInstance(Class<T> dls)
            throws IllegalAccessException, InstantiationException {
        return dls.newInstance();
    }
}
