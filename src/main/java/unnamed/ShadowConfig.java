package unnamed;

/**
 * A drawn shadow (before Lollipop): its colour and length in pixels. The setters chain.
 */
public class ShadowConfig {
    private int shadowColor;
    private int shadowLength;

    public ShadowConfig setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ShadowConfig setShadowLength(int shadowLength) {
        this.shadowLength = shadowLength;
        return this;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowLength() {
        return shadowLength;
    }
}
