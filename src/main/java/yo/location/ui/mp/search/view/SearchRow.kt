package yo.location.ui.mp.search.view

/**
 * A row of the location search list.
 */
interface SearchRow
