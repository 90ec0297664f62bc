package yo.location.ui.mp.search.view

import android.view.View

/**
 * Clicks of a search result row.
 */
interface ResultCallback {
    fun onInfo(view: View, item: SearchResultItem)

    fun onIcon(item: SearchResultItem)

    fun onItemClick(item: SearchResultItem)

    fun onAction(item: SearchResultItem)
}
