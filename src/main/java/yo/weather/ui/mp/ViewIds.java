package yo.weather.ui.mp;

/**
 * The view ids the weather settings screens look up.
 */
public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int list = R.id.list;
    public static final int title = R.id.title;
    public static final int summary = R.id.summary;
    public static final int button = R.id.button;
    public static final int text = R.id.text;
    public static final int link = R.id.link;
    public static final int progress = R.id.progress;
    public static final int radio = R.id.radio;
    public static final int temperature = R.id.temperature;
    public static final int weather_icon = R.id.weather_icon;
    public static final int icon = R.id.icon;
    public static final int locked = R.id.locked;
}
