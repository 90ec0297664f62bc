/*
 * A RecyclerView holder base whose subclasses bind a typed row at an index and report or apply
 * selection and expansion; longPressable starts as false.
 */
package yo.location.ui.mp.search.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row's holder: binds a row and keeps its selected and expanded state.
 */
abstract class BaseItemHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    var longPressable: Boolean = false

    abstract fun bind(index: Int, row: T)

    abstract fun isSelected(): Boolean

    abstract fun setSelected(selected: Boolean)

    abstract fun setExpanded(expanded: Boolean)
}
