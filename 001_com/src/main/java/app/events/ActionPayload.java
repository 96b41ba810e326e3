package app.events;

/**
 * One entry of a {@link ListView}: its text and its type
 * (0 a folder, 2 a link, -1 a file) and the index of its icon.
 */
public class ActionPayload {
    private final String text;
    private final int type;
    private final int icon;

    public ActionPayload(String text, int type, int icon) {
        this.text = text;
        this.type = type;
        this.icon = icon;
    }

    public String getName() {
        return text;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isDirectory() {
        return type == 0;
    }

    public String toString() {
        return text;
    }
}
