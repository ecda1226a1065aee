package com.alvifen.quranemajeedapp.org.alkitaab.data;

/**
 * One search: where to look (TextUtil's SEARCH_SOURCE_*), the words joined by "&" (all) or "+"
 * (any), and whether they must match exactly or partially.
 */
public class QueryDTO {

    private final String searchSource;
    private final String searchQuery;
    private final String searchMatch;

    public QueryDTO(String searchSource, String searchQuery, String searchMatch) {
        this.searchSource = searchSource;
        this.searchQuery = searchQuery;
        this.searchMatch = searchMatch;
    }

    public String getSearchSource() {
        return searchSource;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public String getSearchMatch() {
        return searchMatch;
    }
}
