/*
 * isButton is fixed at construction; the other fields are public and mutable, and the one-argument
 * constructor leaves clientId 0, title null and locked false.
 */
package core.app.settings;

/**
 * State of a settings row: whether it is a button, its client id, its title and whether it is
 * locked.
 */
public class PropertyState {
    public final boolean isButton;
    public int clientId;
    public String title;
    public boolean locked;

    public PropertyState(boolean isButton) {
        this.isButton = isButton;
    }

    public PropertyState(boolean isButton, int clientId, String title) {
        this(isButton);
        this.clientId = clientId;
        this.title = title;
    }
}
