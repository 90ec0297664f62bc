/*
 * Kinds of list entries; each list item passes one to ListItem.
 */
package yo.weather.ui.mp.currentweather;

public enum ItemType {
	TYPE_PROVIDER,
	TYPE_STATION,
	TYPE_LOADING,
	TYPE_ERROR,
	TYPE_HEADER,
	TYPE_ADD_CUSTOM_WEATHER_STATION

}
