/*
 * Stand-in for the Baidu Search SDK's SearchResult (the SDK is not served by any Maven registry and
 * needs Android-only native libraries): the base of search results, carrying the error code.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        /**
         * Only NO_ERROR exists here; the Baidu SDK's ERRORNO also lists failures such as
         * RESULT_NOT_FOUND.
         */
        NO_ERROR
    }

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
