package yo.location.ui.mp.search.view

import rs.lib.mp.locale.Localizer

/**
 * One found location in the search list, with what its row shows.
 */
class SearchResultItem(var title: String) : SearchRow {
    var subtitle: String? = null
    var note: String? = null
    var loading = false
    var busy = false
    var longPressable = false
    var infoVisible = false
    /**
     * The kind of the row's icon; NONE hides it.
     */
    var actionKind = ActionKind.NONE
    var iconClickable = false
    var hasActions = false
    var actionVisible = false
    var actionIcon = ActionKind.NONE
    var actionText: String? = null
    var badge: Badge? = null

    enum class ActionKind {
        NONE, ADD, REMOVE, CHECK
    }

    /**
     * A mark in the row's status panel; its icon is IconBase.base() plus the offset.
     */
    enum class Badge(private val text: String, private val offset: Int) {
        HOME("Home", 0),
        CURRENT("Current location", 1);

        fun label(): String = Localizer.get(text)

        fun iconOffset(): Int = offset
    }
}
