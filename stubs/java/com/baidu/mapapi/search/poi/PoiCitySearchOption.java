package com.baidu.mapapi.search.poi;

/**
 * Stands in for the Baidu place service's PoiCitySearchOption: keyword, city and page (from 0) of
 * a search; ten places a page.
 */
public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageNum;
    int pageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
