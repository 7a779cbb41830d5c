/*
 * Builds a lookup table from each AnchorPosition ordinal to a case number from 1 to 8, so code can
 * switch on a position through plain int cases.
 */
package unnamed;

public final class AnchorPositionMapper {
    // maps each anchor position's ordinal to its switch case index
    public static final int[] $SwitchMap$unnamed$AnchorPosition = new int[AnchorPosition.values().length];

    static {
        // Filled once when the class is first loaded; an enum constant not listed here keeps the
        // default value 0.
        $SwitchMap$unnamed$AnchorPosition[AnchorPosition.LEFT_TOP.ordinal()] = 1;
        $SwitchMap$unnamed$AnchorPosition[AnchorPosition.LEFT_CENTER.ordinal()] = 2;
        $SwitchMap$unnamed$AnchorPosition[AnchorPosition.LEFT_BOTTOM.ordinal()] = 3;
        $SwitchMap$unnamed$AnchorPosition[AnchorPosition.TOP_CENTER.ordinal()] = 4;
        $SwitchMap$unnamed$AnchorPosition[AnchorPosition.BOTTOM_CENTER.ordinal()] = 5;
        $SwitchMap$unnamed$AnchorPosition[AnchorPosition.RIGHT_TOP.ordinal()] = 6;
        $SwitchMap$unnamed$AnchorPosition[AnchorPosition.RIGHT_CENTER.ordinal()] = 7;
        $SwitchMap$unnamed$AnchorPosition[AnchorPosition.RIGHT_BOTTOM.ordinal()] = 8;
    }
}
