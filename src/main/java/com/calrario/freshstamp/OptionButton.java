package com.calrario.freshstamp;

/**
 * Option button enum
 */
public enum OptionButton {

    /**
     * Ordinals follow declaration order, so DEFAULT is 0, SCAN 1 and REDEEM 2; reordering changes
     * them.
     */
    DEFAULT,
    SCAN,
    REDEEM;

}
