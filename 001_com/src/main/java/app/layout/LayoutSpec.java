package app.layout;

import com.elrorio.feed.parse.DebugSettings;

import java.io.Serializable;

/**
 * Small mutable, chainable spec holding a size, scale factors, offsets, padding and a label.
 */
public class LayoutSpec implements Serializable {
    private static final String INITIAL_LABEL;
    public static int instanceCount = 0;
    private static String DEFAULT_LABEL = "";

    LayoutSpec(LayoutSpec source) {
        // Copy all instance variables from the source.
        this.width = source.width;
        this.height = source.height;
        this.scaleX = source.scaleX;
        this.scaleY = source.scaleY;
        this.offsetX = source.offsetX;
        this.padX = source.padX;
        this.offsetY = source.offsetY;
        this.padY = source.padY;
        this.label = source.label;
        if (DebugSettings.enabled) {
            instanceCount++;
        }
    }

    public LayoutSpec() {
        this.label = INITIAL_LABEL;
    }

    int width;
    int height;
    int scaleX = 1;
    int scaleY = 1;
    int offsetX = 0;
    int padX = 0;
    int offsetY = 0;
    int padY = 0;
    String label;

    public LayoutSpec setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    public LayoutSpec setPadding(int padX, int padY) {
        this.padX = padX;
        this.padY = padY;
        return this;
    }

    public LayoutSpec reset() {
        this.offsetX = 0;
        this.padX = 0;
        this.offsetY = 0;
        this.padY = 0;
        return this;
    }

    public LayoutSpec incrementHeight() {
        this.height++;
        return this;
    }

    public LayoutSpec advanceHeight() {
        this.height += 2;
        return this;
    }

    public LayoutSpec incrementWidth() {
        this.width++;
        return this;
    }

    public LayoutSpec advanceWidth() {
        this.width += 2;
        return this;
    }

    public LayoutSpec setWidth(int width) {
        this.width = width;
        this.label = DEFAULT_LABEL;
        this.scaleX = 1;
        this.scaleY = 1;
        return this;
    }

    public LayoutSpec resetWidth(int width) {
        this.width = width;
        this.label = DEFAULT_LABEL;
        this.scaleX = 1;
        this.scaleY = 1;
        return this;
    }

    public LayoutSpec setWidthLabel(int width, String label) {
        this.width = width;
        this.label = label;
        this.scaleX = 1;
        this.scaleY = 1;
        return this;
    }

    public LayoutSpec setWidthText(int width, String text) {
        this.width = width;
        this.label = text;
        this.scaleX = 1;
        this.scaleY = 1;
        return this;
    }

    public LayoutSpec setWidthScale(int width, int scaleX, int scaleY) {
        this.width = width;
        this.label = DEFAULT_LABEL;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    public LayoutSpec setWidthScaleAlt(int width, int scaleX, int scaleY) {
        this.width = width;
        this.label = DEFAULT_LABEL;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    public LayoutSpec setWidthScaleLabel(int width, int scaleX, int scaleY, String label) {
        this.width = width;
        this.label = label;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    public LayoutSpec setWidthScaleText(int width, int scaleX, int scaleY, String text) {
        this.width = width;
        this.label = text;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    public LayoutSpec setHeight(int height) {
        this.height = height;
        this.label = DEFAULT_LABEL;
        this.scaleX = 1;
        this.scaleY = 1;
        return this;
    }

    public LayoutSpec resetHeight(int height) {
        this.height = height;
        this.label = DEFAULT_LABEL;
        this.scaleX = 1;
        this.scaleY = 1;
        return this;
    }

    public LayoutSpec setHeightLabel(int height, String label) {
        this.height = height;
        this.label = label;
        this.scaleX = 1;
        this.scaleY = 1;
        return this;
    }

    public LayoutSpec setHeightText(int height, String text) {
        this.height = height;
        this.label = text;
        this.scaleX = 1;
        this.scaleY = 1;
        return this;
    }

    public LayoutSpec setHeightScale(int height, int scaleX, int scaleY) {
        this.height = height;
        this.label = DEFAULT_LABEL;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    public LayoutSpec setHeightScaleAlt(int height, int scaleX, int scaleY) {
        this.height = height;
        this.label = DEFAULT_LABEL;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    public LayoutSpec setHeightScaleLabel(int height, int scaleX, int scaleY, String label) {
        this.height = height;
        this.label = label;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    public LayoutSpec setHeightScaleText(int height, int scaleX, int scaleY, String text) {
        this.height = height;
        this.label = text;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    public LayoutSpec setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
        this.label = DEFAULT_LABEL;
        this.scaleX = 1;
        this.scaleY = 1;
        return this;
    }

    public LayoutSpec setHeightWidth(int height, int width) {
        this.width = width;
        this.height = height;
        this.label = DEFAULT_LABEL;
        this.scaleX = 1;
        this.scaleY = 1;
        return this;
    }

    public LayoutSpec setWidthHeightLabel(int width, int height, String label) {
        this.width = width;
        this.height = height;
        this.label = label;
        this.scaleX = 1;
        this.scaleY = 1;
        return this;
    }

    public LayoutSpec setHeightWidthLabel(int height, int width, String label) {
        this.width = width;
        this.height = height;
        this.label = label;
        this.scaleX = 1;
        this.scaleY = 1;
        return this;
    }

    public LayoutSpec setBounds(int width, int height, int scaleX, int scaleY) {
        this.width = width;
        this.height = height;
        this.label = DEFAULT_LABEL;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    public LayoutSpec setBoundsAlt(int height, int width, int scaleX, int scaleY) {
        this.width = width;
        this.height = height;
        this.label = DEFAULT_LABEL;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    public LayoutSpec setBoundsLabel(int width, int height, int scaleX, int scaleY, String label) {
        this.width = width;
        this.height = height;
        this.label = label;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    public LayoutSpec setBoundsText(int height, int width, int scaleX, int scaleY, String label) {
        this.width = width;
        this.height = height;
        this.label = label;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }

    public LayoutSpec invertScaleX(int scaleX) {
        this.scaleX = -scaleX;
        return this;
    }

    public LayoutSpec invertScaleY(int scaleY) {
        this.scaleY = -scaleY;
        return this;
    }

    public LayoutSpec setLabel(String label) {
        this.label = label;
        return this;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidthCopy() {
        return this.width;
    }

    public int getHeightCopy() {
        return this.height;
    }

    // Decodes the obfuscated label constants with a repeating five-value XOR key.
    static {
        char[] keyChars = "".toCharArray();
        for (int ki = 0; ki < keyChars.length; ki++) {
            int key;
            switch (ki % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 109;
                    break;
            }
            keyChars[ki] = (char) (keyChars[ki] ^ key);
        }
        DEFAULT_LABEL = new String(keyChars).intern();

        char[] initialChars = "".toCharArray();
        for (int ki = 0; ki < initialChars.length; ki++) {
            int key;
            switch (ki % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 109;
                    break;
            }
            initialChars[ki] = (char) (initialChars[ki] ^ key);
        }
        INITIAL_LABEL = new String(initialChars).intern();
    }
}
