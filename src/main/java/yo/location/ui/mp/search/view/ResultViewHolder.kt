package yo.location.ui.mp.search.view

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import icons.IconBase
import resources.R

class ResultViewHolder(
    view: View,
    private val callback: ResultCallback,
    longPressable: Boolean,
    selected: Boolean
) : BaseItemHolder<SearchRow>(view) {
    private var expanded: Boolean = false
    private var selected: Boolean = false

    init {
        this.selected = selected
        this.longPressable = longPressable
    }

    override fun bind(index: Int, row: SearchRow) {
        // Rows of other SearchRow types leave the views as they were.
        if (row is SearchResultItem) {
            bindItem(index, row)
        }
    }

    override fun isSelected(): Boolean {
        return selected
    }

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun setExpanded(expanded: Boolean) {
        if (expanded) {
            ViewCompat.setElevation(itemView, 16.0f) // raised
        } else {
            ViewCompat.setElevation(itemView, 0.0f) // flat
        }
        this.expanded = expanded
    }

    private val titleView: TextView = view.findViewById(R.id.title)
    private val iconView: ImageView = view.findViewById(R.id.icon)
    private val infoButton: View = view.findViewById(R.id.info_button)
    private val subtitleView: TextView? = view.findViewById(R.id.subtitle)
    private val progressBar: ProgressBar? = view.findViewById(R.id.progress)
    private val actionButton: Button? = view.findViewById(R.id.action)

    private val contentPanel: View? = view.findViewById(R.id.content)
    private val statusPanel: View? = view.findViewById(R.id.status)
    private val noteView: TextView? = view.findViewById(R.id.note)

    var longPressAction: ((holder: BaseItemHolder<in SearchRow>) -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun bindItem(index: Int, item: SearchResultItem) {
        // Reset the elevation to flat
        ViewCompat.setElevation(itemView, 0f)

        // Retrieve settings from the item.
        val hasActions = item.hasActions
        // TextUtils.isEmpty treats null and "" alike, so both hide the subtitle.
        val showSubtitle = !TextUtils.isEmpty(item.subtitle)

        // Set the title.
        titleView.text = item.title

        // Show the action icon unless loading.
        val showingProgressBar = item.loading
        // While loading, the icon is hidden even when actionKind is set.
        val showIcon = (item.actionKind != SearchResultItem.ActionKind.NONE) && !showingProgressBar
        iconView.visibility = if (showIcon) View.VISIBLE else View.GONE
        if (showIcon) {
            iconView.setImageResource(IconResolver.resolve(item.actionKind))
        }

        // Long press notifies the long-press action.
        itemView.setOnLongClickListener(null)
        if (item.longPressable) {
            itemView.setOnLongClickListener {
                longPressAction?.invoke(this)
                true
            }
        }
        // Re-enabled on every bind because the click below disables it, and a recycled holder
        // would otherwise keep a dead button.
        infoButton.isEnabled = true
        infoButton.visibility = if (item.infoVisible) View.VISIBLE else View.GONE
        infoButton.setOnClickListener {
            // Disable once pressed. Re-enable on bind.
            infoButton.isEnabled = false
            callback.onInfo(it, item)
        }
        if (showIcon && item.iconClickable) {
            iconView.isEnabled = true
            iconView.setOnClickListener {
                // Once removed, untouchable.
                iconView.setOnClickListener(null)
                callback.onIcon(item)
            }
        } else {
            iconView.isEnabled = false
            iconView.setOnClickListener(null)
        }
        if (item.longPressable) {
            iconView.isEnabled = true
            // Returning true on ACTION_DOWN consumes the gesture, so for long-pressable items the
            // icon's click listener set above does not fire. The icon is also enabled here even
            // when it is not clickable.
            iconView.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(view: View, e: MotionEvent): Boolean {
                    if (e.action == MotionEvent.ACTION_DOWN) {
                        longPressAction?.invoke(this@ResultViewHolder)
                        return true
                    }
                    return false
                }
            })
        } else {
            iconView.setOnTouchListener(null)
        }

        // Take on the full row click.
        itemView.setOnClickListener {
            callback.onItemClick(item)
        }

        // Visibility flags for the optional UI elements.
        val showActionButton = hasActions && item.actionVisible

        // Update the views for this state.
        subtitleView?.visibility = if (showSubtitle) View.VISIBLE else View.GONE
        if (showSubtitle) {
            subtitleView?.text = item.subtitle
        }
        // Set for every row, so a recycled holder does not keep the last item's spinner and button.
        progressBar?.visibility = if (hasActions && showingProgressBar) View.VISIBLE else View.GONE
        actionButton?.visibility = if (showActionButton) View.VISIBLE else View.GONE
        // The cast requires the layout to provide the action view as a MaterialButton
        // whenever showActionButton is true; a missing view throws here.
        if (showActionButton) {
            (actionButton as MaterialButton).setIconResource(
                IconResolver.resolve(item.actionIcon)
            )
            actionButton.iconPadding = itemView.context.resources
                .getDimensionPixelSize(R.dimen.icon_padding)
            actionButton.text = item.actionText

            actionButton.setOnClickListener { callback.onAction(item) }
        }

        val badge = item.badge

        // Show the status panel if busy or a badge is specified.
        val showBadge = (badge != null)
        statusPanel?.visibility =
            if (item.busy || showBadge) View.VISIBLE else View.GONE

        // Populate the status items.
        statusPanel?.apply {
            // Show the text and icon when a badge is specified.
            findViewById<TextView>(R.id.badge_text).visibility = if (showBadge) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.icon).visibility = if (showBadge) View.VISIBLE else View.GONE

            // Fill in the status panel.
            if (badge != null) {
                findViewById<TextView>(R.id.badge_text).setText(badge.label())
                // The drawable id is IconBase.base() plus the badge offset, so the offset must
                // land on a valid icon resource.
                findViewById<ImageView>(R.id.icon).setImageResource(IconBase.base() + badge.iconOffset())
            }

            // Show the progress indicator if we are busy
            findViewById<ProgressBar>(R.id.badge_progress).visibility =
                if (item.busy) View.VISIBLE else View.GONE
        }

        // Show the note if available
        val showNote = (noteView != null && item.note != null)
        noteView?.visibility = if (showNote) View.VISIBLE else View.GONE
        if (showNote) {
            noteView?.text = item.note
        }
    }
}
