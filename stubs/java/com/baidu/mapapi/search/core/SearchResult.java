package com.baidu.mapapi.search.core;

/**
 * Stands in for the Baidu place service's SearchResult: the outcome code shared by all results.
 */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
