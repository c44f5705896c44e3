package app.search

/**
 * A search typed in the toolbar; an empty query clears the filter.
 */
class SearchQueryEvent(val query: String?)
