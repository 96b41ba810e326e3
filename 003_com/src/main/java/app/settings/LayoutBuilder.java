/*
 * Mutable, chainable holder for a placement: a left/top position, a width/height span that
 * defaults to 1, a text value, and a separate X/Y range. Each setter changes this instance and
 * returns it, so calls can be chained, and later calls overwrite earlier ones. A placement call
 * without a text argument resets text to DEFAULT_TEXT, and one without size arguments resets width
 * and height to 1, so setText after placement survives but setText before it may not. Relative
 * moves and range setters leave text and size alone. The place* and moveTo* methods mirror each
 * other; moveTo, moveToWithText, moveToSized and moveToSizedWithText take top before left.
 */
package app.settings;

import com.elrorio.feed.parse.DebugSettings;

import java.io.Serializable;

public class LayoutBuilder implements Serializable {
    /**
     * Both coordinates start at 0; only the placement methods, the increment methods and the copy
     * constructor change them.
     */
    int left;
    int top;
    /**
     * A span of 1 is the value every placement call without size arguments restores; negateWidth
     * and negateHeight can make it negative.
     */
    int width = 1;
    int height = 1;
    /**
     * The range is independent of position and size: only setRangeX, setRangeY, reset and the copy
     * constructor write these four fields.
     */
    int startX = 0;
    int startY = 0;
    int endX = 0;
    int endY = 0;
    String text;
    /**
     * Static, so one counter is shared by all instances and is not written when an instance is
     * serialized; it counts only copies made while DebugSettings.enabled is set, not objects built
     * with the public constructor.
     */
    public static int instanceCount = 0;

    /**
     * Written into text by every placement method that has no text argument; it is a separate
     * field from DEFAULT_LABEL and is not final.
     */
    private static String DEFAULT_TEXT = "".intern();

    private static final String DEFAULT_LABEL = "".intern();

    /**
     * Copies every instance field one by one; the text reference is shared, which cannot leak
     * changes because Java strings are immutable.
     */
    LayoutBuilder(LayoutBuilder copyFrom) {
        left = copyFrom.left;
        top = copyFrom.top;
        width = copyFrom.width;
        height = copyFrom.height;
        startX = copyFrom.startX;
        startY = copyFrom.startY;
        endX = copyFrom.endX;
        endY = copyFrom.endY;
        text = copyFrom.text;
        // The counter moves only under the debug switch, so with it off instanceCount stays at
        // whatever it was.
        if (DebugSettings.enabled) {
            instanceCount++;
        }
    }

    /**
     * Starts from DEFAULT_LABEL rather than DEFAULT_TEXT, at position 0,0 with a 1 by 1 span and
     * an all-zero range.
     */
    public LayoutBuilder() {
        text = DEFAULT_LABEL;
    }

    /**
     * Stores both ends as given, with no check that startX is not greater than endX.
     */
    public LayoutBuilder setRangeX(int startX, int endX) {
        this.startX = startX;
        this.endX = endX;

        return this;
    }

    public LayoutBuilder setRangeY(int startY, int endY) {
        this.startY = startY;
        this.endY = endY;

        return this;
    }


    /**
     * Clears only the range; position, size and text keep their values.
     */
    public LayoutBuilder reset() {
        startX = 0;
        startY = 0;
        endX = 0;
        endY = 0;

        return this;
    }

    /**
     * Relative moves keep text and size, e.g. top 3 followed by incrementTop and addTwoTop gives
     * 6.
     */
    public LayoutBuilder incrementTop() {
        this.top += 1;
        return this;
    }

    public LayoutBuilder addTwoTop() {
        this.top += 2;

        return this;
    }

    public LayoutBuilder incrementLeft() {
        this.left += 1;

        return this;
    }

    public LayoutBuilder addTwoLeft() {
        this.left += 2;

        return this;
    }

    /**
     * Keeps top and the range; moveToLeft does exactly the same.
     */
    public LayoutBuilder placeLeft(int left) {
        text = DEFAULT_TEXT;
        width = 1;
        height = 1;
        this.left = left;

        return this;
    }

    public LayoutBuilder moveToLeft(int left) {
        text = DEFAULT_TEXT;
        width = 1;
        height = 1;
        this.left = left;

        return this;
    }

    /**
     * Like placeLeft but stores the given text instead of resetting it; size still goes back to 1.
     */
    public LayoutBuilder placeLeftWithText(int left, String text) {
        width = 1;
        height = 1;
        this.left = left;
        this.text = text;

        return this;
    }

    public LayoutBuilder moveToLeftWithText(int left, String text) {
        width = 1;
        height = 1;
        this.left = left;
        this.text = text;

        return this;
    }

    /**
     * Sets both coordinates at once, left first; moveToWithText is the same with top first.
     */
    public LayoutBuilder placeAtWithText(int left, int top, String text) {
        width = 1;
        height = 1;
        this.left = left;
        this.top = top;
        this.text = text;

        return this;
    }

    // Same as placeAtWithText, but takes the top position first.
    public LayoutBuilder moveToWithText(int top, int left, String text) {
        width = 1;
        height = 1;
        this.left = left;
        this.top = top;
        this.text = text;

        return this;
    }

    /**
     * Keeps the text reset but takes the span from the caller instead of forcing 1 by 1.
     */
    public LayoutBuilder placeLeftSized(int left, int width, int height) {
        text = DEFAULT_TEXT;
        this.width = width;
        this.height = height;
        this.left = left;

        return this;
    }

    public LayoutBuilder moveToLeftSized(int left, int width, int height) {
        text = DEFAULT_TEXT;
        this.width = width;
        this.height = height;
        this.left = left;

        return this;
    }

    public LayoutBuilder placeLeftSizedWithText(int left, int width, int height, String text) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.text = text;

        return this;
    }

    public LayoutBuilder moveToLeftSizedWithText(int left, int width, int height, String text) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.text = text;

        return this;
    }

    public LayoutBuilder placeAtSized(int left, int top, int width, int height) {
        text = DEFAULT_TEXT;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;

        return this;
    }

    // Same as placeAtSized, but takes the top position first.
    public LayoutBuilder moveToSized(int top, int left, int width, int height) {
        text = DEFAULT_TEXT;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;

        return this;
    }

    public LayoutBuilder placeAtSizedWithText(int left, int top, int width, int height, String text) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.text = text;
        this.top = top;

        return this;
    }

    // Same as placeAtSizedWithText, but takes the top position first.
    public LayoutBuilder moveToSizedWithText(int top, int left, int width, int height, String text) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.text = text;
        this.top = top;

        return this;
    }

    /**
     * Stores the negative of the argument and ignores the current width: negateWidth(3) gives -3
     * whatever width was, and negateWidth(-2) gives 2.
     */
    public LayoutBuilder negateWidth(int width) {
        this.width = -width;

        return this;
    }

    public LayoutBuilder negateHeight(int height) {
        this.height = -height;

        return this;
    }

    /**
     * Touches nothing but text, so a later placement call without a text argument overwrites it.
     */
    public LayoutBuilder setText(String text) {
        this.text = text;

        return this;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    /**
     * Returns the same value as getLeft; width is not added or applied.
     */
    public int getLeftBound() {
        return left;
    }

    public int getTopBound() {
        return top;
    }

    /**
     * Top-only counterpart of placeLeft: left and the range are kept, text and size are reset.
     */
    public LayoutBuilder placeTop(int top) {
        text = DEFAULT_TEXT;
        width = 1;
        height = 1;
        this.top = top;

        return this;
    }

    public LayoutBuilder moveToTop(int top) {
        text = DEFAULT_TEXT;
        width = 1;
        height = 1;
        this.top = top;

        return this;
    }

    public LayoutBuilder placeTopWithText(int top, String text) {
        width = 1;
        height = 1;
        this.top = top;
        this.text = text;

        return this;
    }

    public LayoutBuilder moveToTopWithText(int top, String text) {
        width = 1;
        height = 1;
        this.top = top;
        this.text = text;

        return this;
    }

    /**
     * Sets both coordinates, text and a 1 by 1 span in one call, discarding any earlier setText or
     * size.
     */
    public LayoutBuilder placeAt(int left, int top) {
        text = DEFAULT_TEXT;
        width = 1;
        height = 1;
        this.left = left;
        this.top = top;

        return this;
    }

    // Same as placeAt, but takes the top position first.
    public LayoutBuilder moveTo(int top, int left) {
        text = DEFAULT_TEXT;
        width = 1;
        height = 1;
        this.left = left;
        this.top = top;

        return this;
    }

    /**
     * Top-only counterpart of placeLeftSized; left is kept.
     */
    public LayoutBuilder placeTopSized(int top, int width, int height) {
        text = DEFAULT_TEXT;
        this.width = width;
        this.height = height;
        this.top = top;

        return this;
    }

    public LayoutBuilder moveToTopSized(int top, int width, int height) {
        text = DEFAULT_TEXT;
        this.width = width;
        this.height = height;
        this.top = top;

        return this;
    }

    public LayoutBuilder placeTopSizedWithText(int top, int width, int height, String text) {
        this.width = width;
        this.height = height;
        this.top = top;
        this.text = text;

        return this;
    }

    public LayoutBuilder moveToTopSizedWithText(int top, int width, int height, String text) {
        this.width = width;
        this.height = height;
        this.top = top;
        this.text = text;

        return this;
    }
}
