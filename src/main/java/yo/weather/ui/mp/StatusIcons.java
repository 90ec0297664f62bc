package yo.weather.ui.mp;

/**
 * The pin icons of a station row.
 */
public final class StatusIcons {
    public static final int pinned = R.drawable.ic_pinned;
    public static final int unpinned = R.drawable.ic_unpinned;
}
