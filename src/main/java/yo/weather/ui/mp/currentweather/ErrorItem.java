package yo.weather.ui.mp.currentweather;

/**
 * The row shown when loading failed: the error text and the button that tries again.
 */
public final class ErrorItem extends ButtonItem {
	public ErrorItem(String buttonText, CharSequence title) {
		super(ItemType.TYPE_ERROR, title, buttonText);
	}
}
