/*
 * Callback that receives one search result object.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.search.SearchResult;

public interface SearchResultListener {
    void onSearchResult(SearchResult searchResult);
}
