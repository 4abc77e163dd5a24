package com.baidu.mapapi.search.sug;

/**
 * Stands in for the Baidu place service's SuggestionSearch, which the app declares but never
 * calls.
 */
public class SuggestionSearch {
}
