package yo.location.ui.mp.search.view

import resources.R

/**
 * The drawable of an action kind; 0 (no drawable) for NONE.
 */
object IconResolver {
    @JvmStatic
    fun resolve(kind: SearchResultItem.ActionKind): Int {
        return when (kind) {
            SearchResultItem.ActionKind.NONE -> 0
            SearchResultItem.ActionKind.ADD -> R.drawable.ic_search_add
            SearchResultItem.ActionKind.REMOVE -> R.drawable.ic_search_remove
            SearchResultItem.ActionKind.CHECK -> R.drawable.ic_search_check
        }
    }
}
