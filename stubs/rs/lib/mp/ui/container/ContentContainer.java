/*
 * Stand-in for the display list's container whose content plays and shows: it keeps the play
 * and visible flags and calls doContentPlay / doContentVisible on a change.
 */
package rs.lib.mp.ui.container;

import rs.lib.mp.display.Container;

public class ContentContainer extends Container {
    private boolean play;

    public final boolean isPlay() {
        return play;
    }

    public final void setPlay(boolean play) {
        if (this.play == play) return;
        this.play = play;
        doContentPlay(play);
    }

    public final boolean isContentPlay() {
        return play;
    }

    public final boolean isContentVisible() {
        return isVisible();
    }

    @Override
    protected void doVisibleChange(boolean visible) {
        doContentVisible(visible);
    }

    protected void doContentPlay(boolean play) {
    }

    protected void doContentVisible(boolean visible) {
    }
}
