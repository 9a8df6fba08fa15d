package com.sdk.poibase.model.search;

/** Result of a text search. */
public class SearchResult {
}
