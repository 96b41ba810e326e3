package app.events;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Action event that carries a payload and a consumed flag.
 */
public class CommandEvent extends ActionEvent {
    public static final int ACTION_START   = 50;
    public static final int ACTION_STOP   = 58;
    public static final int ACTION_PAUSE  = 51;
    public static final int ACTION_RESUME = 52;
    public static final int ACTION_CANCEL = 53;
    public static final int ACTION_RETRY  = 54;
    public static final int ACTION_SKIP   = 55;
    public static final int ACTION_CLOSE  = 56;
    public static final int ACTION_SAVE   = 57;
    public static final int ACTION_LOAD   = 59;
    public static final int ACTION_EXPORT = 60;
    public static final int ACTION_IMPORT = 61;
    public static final int ACTION_REFRESH = 62;
    public static final int ACTION_RESET   = 63;
    public static final int ACTION_SELECT  = 66;
    public static final int ACTION_COPY    = 67;
    public static final int ACTION_PASTE   = 68;
    public static final int ACTION_DELETE  = 69;

    public transient ActionPayload payload;
    public transient boolean consumed = false;

    public CommandEvent(Component source, int action, int modifiers, ActionPayload payload) {
        super(source, action, null, modifiers);
        this.payload = payload;
    }

    public ActionPayload getPayload() {
        return payload;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }
}
