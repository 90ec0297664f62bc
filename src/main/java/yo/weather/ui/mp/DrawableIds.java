package yo.weather.ui.mp;

public final class DrawableIds {
    public static final int expandIcon = R.drawable.ic_expand;
}
