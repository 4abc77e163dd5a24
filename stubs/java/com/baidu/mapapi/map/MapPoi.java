package com.baidu.mapapi.map;

/**
 * Stands in for the Baidu map SDK's MapPoi, a labelled place drawn by the map itself. This
 * stand-in draws no such labels, so none is ever tapped.
 */
public class MapPoi {
}
