package yo.weather.ui.mp.currentweather;

/**
 * A row with a text and a button.
 */
public class ButtonItem extends ListItem {
	private final String buttonText;

	public ButtonItem(ItemType type, CharSequence title, String buttonText) {
		super(type, null, title);
		this.buttonText = buttonText;
	}

	public final String getButtonText() {
		return buttonText;
	}
}
