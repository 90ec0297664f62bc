/*
 * A plain holder for a title and a subtitle, both starting empty, plus optional text.
 */
package yo.weather.ui.mp.currentweather;

public final class LabelSet {
	public String title = "";
	public String subtitle = "";
	public CharSequence text;

}
