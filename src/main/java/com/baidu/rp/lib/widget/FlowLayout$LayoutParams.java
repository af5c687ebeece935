package com.baidu.rp.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Per-child layout information associated with FlowLayout.
 *
 */
public class FlowLayout$LayoutParams extends ViewGroup.LayoutParams
{
    /**
     * -1 marks a spacing as unset. A spacing that resolves to -1 pixels is treated as unset as
     * well.
     */
    private static int NO_VALUE = -1;

    /**
     * Indicates that this child should be layed out in a new line.
     */
    boolean breakLine = false;

    /**
     * Horizontal spacing after this child. Overrides the default horizontal
     * spacing set on the FlowLayout.
     */
    int horizontalSpacing = NO_VALUE;

    /**
     * Vertical spacing after this child. Overrides the default vertical
     * spacing set on the FlowLayout.
     */
    int verticalSpacing = NO_VALUE;

    /**
     * Position including padding, set by FlowLayout.onMeasure and read by onLayout.
     */
    int x;
    int y;

    /**
     * Creates a new set of layout parameters. The values are extracted from
     * the supplied attributes set and context.
     *
     * @param c the application environment
     * @param attrs the set of attributes from which to extract the layout
     *              parameter valus
     */
    public FlowLayout$LayoutParams(Context c, AttributeSet attrs)
    {
        super(c, attrs);

        // Reuses the layout's ATTRS. Only spacing indexes 0 and 1 are read, so a child cannot set
        // orientation.
        TypedArray typedArray = c.obtainStyledAttributes(attrs, FlowLayout.ATTRS);
        try
        {
            horizontalSpacing = typedArray.getDimensionPixelSize(0, NO_VALUE);
            verticalSpacing = typedArray.getDimensionPixelSize(1, NO_VALUE);
        }
        finally
        {
            typedArray.recycle();
        }
    }
    
    public FlowLayout$LayoutParams()
    {
        // Children without their own params wrap content in both directions.
        super(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns true if this layout parameters indicates a horizontal spacing
     * value.
     *
     * @return true if a horizontal value has been set, false otherwise
     *
     * @see #horizontalSpacing
     */
    public final boolean hasHorizontalSpacing()
    {
        return horizontalSpacing != NO_VALUE;
    }

    /**
     * Returns true if this layout parameters indicates a vertical spacing
     * value.
     *
     * @return true if a vertical value has been set, false otherwise
     *
     * @see #verticalSpacing
     */
    public final boolean hasVerticalSpacing()
    {
        return verticalSpacing != NO_VALUE;
    }

    /**
     * Copy constructor. Clones the width and height; spacing and breakLine
     * keep their defaults.
     *
     * @param source The layout params to copy from.
     */
    public FlowLayout$LayoutParams(ViewGroup.LayoutParams source)
    {
        // Copies only width and height. Spacing stays unset and breakLine stays false.
        super(source);
    }

    public final void setPosition(int x, int y){
        this.x = x;
        this.y = y;
    }

}
