// Stand-in for com.daasuu:BubbleLayout (not served): the arrow directions the app sets.
package com.daasuu.bl;

public enum ArrowDirection {
    TOP,
    BOTTOM,
    BOTTOM_CENTER
}
