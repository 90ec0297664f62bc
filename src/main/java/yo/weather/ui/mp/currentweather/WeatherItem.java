/*
 * The base list item for a weather provider or station. The id is fixed at construction, the name
 * becomes the ListItem title, and description and info stay mutable. The three-argument
 * constructor makes a TYPE_PROVIDER item, while subclasses such as StationItem pass their own
 * type.
 */
package yo.weather.ui.mp.currentweather;

import kotlin.jvm.internal.Intrinsics;

/*
	List item of a weather provider or a weather station.
 */
public class WeatherItem extends ListItem {
	/**
	 * Weather provider or weather station unique identifier
	 */
	private final String id;
	private CharSequence description;
	private TitleIcon info;

	public final String getId() {
		return id;
	}

	/**
	 * Reads the title as a String, returning an empty string when no title is set.
	 */
	public final String getText() {
		CharSequence sequence = getTitle();
		String value = sequence != null ? sequence.toString() : null;
		return value != null ? value : "";
	}

	public final CharSequence getDescription() {
		return description;
	}

	public final TitleIcon getInfo() {
		return info;
	}

	public final void setDescription(CharSequence description) {
		this.description = description;
	}

	public final void setInfo(TitleIcon titleIcon) {
		this.info = titleIcon;
	}

	@Override // Object
	public String toString() {
		return super.toString() + ", id=" + id + ", type=" + getType() + ", name=" + getText() + ", w=" + info;
	}

	public WeatherItem(ItemType type, String id, String name, CharSequence description) {
		super(type);
		Intrinsics.checkNotNullParameter(type, "type");
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(name, "name");
		this.id = id;
		this.description = description;
		setTitle(name);
	}

	/**
	 * Delegates with TYPE_PROVIDER, so a provider item needs no explicit type.
	 */
	public WeatherItem(String id, String name, CharSequence description) {
		this(ItemType.TYPE_PROVIDER, id, name, description);
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(name, "name");
	}
}
