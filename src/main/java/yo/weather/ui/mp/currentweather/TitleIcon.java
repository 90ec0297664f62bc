/*
 * Pairs a title with an icon id; toString prints both for logging.
 */
package yo.weather.ui.mp.currentweather;

public final class TitleIcon {
	public String title;
	public int iconId;

	@Override // Object
	public String toString() {
		return super.toString() + " t=" + title + " ic=" + iconId;
	}
}
