package com.lanvano.credmex.widght.pincodeInput;

/**
 * Bounds of one code cell, in the input view's coordinates.
 */
public class CodeView {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public CodeView(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
