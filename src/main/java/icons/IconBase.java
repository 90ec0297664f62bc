/*
 * Gives, through a static method, the resource id to which a badge's number is added.
 */
package icons;

import resources.R;

/**
 * The first of the badge icons, whose drawables have consecutive ids (ic_badge_0, ic_badge_1...).
 */
public final class IconBase {
    private IconBase() {
    }

    public static int base() {
        return R.drawable.ic_badge_0;
    }
}
