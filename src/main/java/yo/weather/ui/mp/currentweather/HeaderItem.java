/*
 * A list item of type TYPE_HEADER, identified by a tag. It carries a title set at construction, a
 * subtitle, and an expanded flag that starts false.
 */
package yo.weather.ui.mp.currentweather;

import kotlin.jvm.internal.Intrinsics;

/**
 * Section header of the list.
 */
public final class HeaderItem extends ListItem {

	private String subtitle;

	private boolean expanded;

	public HeaderItem(CharSequence title, String tag) {
		super(ItemType.TYPE_HEADER, tag, null, 4, null);
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(tag, "tag");
		setTitle(title);
		// The subtitle starts empty and setSubtitle rejects null, so getSubtitle never returns
		// null.
		subtitle = "";
	}

	public final String getSubtitle() {
		return this.subtitle;
	}

	public final boolean isExpanded() {
		return this.expanded;
	}

	public final void setExpanded(boolean value) {
		this.expanded = value;
	}

	public final void setSubtitle(String subtitle) {
		Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
		this.subtitle = subtitle;
	}
}
