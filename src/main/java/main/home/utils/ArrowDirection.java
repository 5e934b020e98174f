package main.home.utils;

/**
 * 气泡箭头所在的一边。
 */
public enum ArrowDirection {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
