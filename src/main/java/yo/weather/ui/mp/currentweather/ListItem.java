package yo.weather.ui.mp.currentweather;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of the weather settings lists: its type, an optional key that finds it (the headers'
 * "p" and "s"), its title and whether it is selected.
 */
public class ListItem {
	private final ItemType type;
	private final String key;
	private CharSequence title;
	private boolean selected;

	public ListItem(ItemType type, String key, CharSequence title) {
		this.type = type;
		this.key = key;
		this.title = title;
	}

	public ListItem(ItemType type) {
		this(type, null, null);
	}

	/**
	 * Kotlin's default-arguments constructor: bit 1 of the mask means "key takes its default"
	 * (null), bit 2 the same for title.
	 */
	public ListItem(ItemType type, String key, CharSequence title, int mask, DefaultConstructorMarker marker) {
		this(type, (mask & 2) != 0 ? null : key, (mask & 4) != 0 ? null : title);
	}

	public final ItemType getType() {
		return type;
	}

	public final String getKey() {
		return key;
	}

	public final CharSequence getTitle() {
		return title;
	}

	public final void setTitle(CharSequence title) {
		this.title = title;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return type + (key != null ? " " + key : "") + (selected ? " selected" : "");
	}
}
