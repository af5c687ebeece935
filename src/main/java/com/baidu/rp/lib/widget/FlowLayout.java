package com.baidu.rp.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout container that places its children in lines, either horizontally
 * (orientation 0) or vertically, starting a new line when the available
 * space runs out or when a child asks for a line break.
 */
public class FlowLayout extends ViewGroup {

	/**
	 * Attributes read from XML: horizontal spacing, vertical spacing and
	 * orientation.
	 */
	static final int ATTRS[] = new int[] {
			android.R.attr.horizontalSpacing,
			android.R.attr.verticalSpacing,
			android.R.attr.orientation
	};

	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	/**
	 * 0 lays out horizontally. Any other value lays out vertically.
	 */
	private int orientation = 0;
	/**
	 * Spacing and break markers are drawn only while this is true.
	 */
	private boolean debugDraw = false;

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}
	
	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}
	
	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams){
		return new LayoutParams(layoutParams);
	}
	
	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}
	
	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}
	
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		
		// Padding is removed, so size is the room a line can fill.
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec)-getPaddingRight()-getPaddingLeft();
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec)-getPaddingTop()-getPaddingBottom();
		
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		
		// size and mode describe the along-line axis for the chosen orientation.
		int size, mode;
		if (orientation == 0) {
			size = sizeWidth;
			mode = modeWidth;
		} else {
			size = sizeHeight;
			mode = modeHeight;
		}
		
		// "length" runs along a line, "width" runs across lines
		int lineWidth = 0;
		// lineMaxWidth is the thickest child on the current line, and lineBegin is where the next
		// child starts along it. width sums the thickness of finished lines including their gaps.
		// size2 is the longest line seen.
		int lineMaxWidth = 0;
		int lineBegin = 0;
		int width = 0;
		int size2 = 0;
		int totalWidth = 0;
		
		final int count = this.getChildCount();
		
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Each child is measured against the parent spec minus padding.
			child.measure(getChildMeasureSpec(widthMeasureSpec,getPaddingLeft()+getPaddingRight(), lp.width),getChildMeasureSpec(heightMeasureSpec,getPaddingTop()+getPaddingBottom(), lp.height));
			
			int horizontalSpacing;
			if (lp.hasHorizontalSpacing()) {
				horizontalSpacing = lp.horizontalSpacing;
			} else {
				horizontalSpacing = this.horizontalSpacing;
			}
			
			int verticalSpacing;
			if (lp.hasVerticalSpacing()) {
				verticalSpacing = lp.verticalSpacing;
			} else {
				verticalSpacing = this.verticalSpacing;
			}
			
			int childLength;
			int childWidth;
			if (orientation == 0) {
				childLength = child.getMeasuredWidth();
				childWidth = child.getMeasuredHeight();
			} else {
				// In vertical mode the two spacings swap, so horizontalSpacing always means the
				// gap along a line.
				childLength = horizontalSpacing;
				horizontalSpacing = verticalSpacing;
				verticalSpacing = childLength;
				childLength = child.getMeasuredHeight();
                childWidth = child.getMeasuredWidth();
			}
			
			// Example: room 200, gap 10, children 80 long. Ends at 80 and 170. The third would end
			// at 340, so it wraps and ends at 80 with the next start at 90.
			int lineLength = lineBegin + childLength;
			lineBegin = lineLength + horizontalSpacing;
			
			int newLineWidth;
			// With an UNSPECIFIED mode lines never wrap on length, but breakLine still forces a
			// new line.
			if (lp.breakLine || (mode != MeasureSpec.UNSPECIFIED && lineLength > size)) {
				lineMaxWidth = childWidth;
				newLineWidth = childWidth + verticalSpacing;
				lineBegin = horizontalSpacing + childLength;
				// lineWidth already includes the across gap, so the next line starts after the
				// thickness plus spacing. On the first line it is 0.
				width += lineWidth;
				lineLength = childLength;
			} else {
				newLineWidth = lineWidth;
			}
			// Line thickness is the thickest child plus the across spacing.
			lineWidth = Math.max(newLineWidth, verticalSpacing + childWidth);
			lineMaxWidth = Math.max(lineMaxWidth, childWidth);

            if(orientation == 0){
                // The child starts where its length ends minus its own length. Padding is
                // included, so onLayout uses the position as is.
                int left = getPaddingLeft() + lineLength - childLength;
                int top = getPaddingTop()+width;
                lp.setPosition(left,top);
            }else{
                int left = getPaddingLeft()+width;
                int top = getPaddingTop() + lineLength - childLength;
                lp.setPosition(left, top);
            }
			
			size2 = Math.max(size2, lineLength);
			// The last line adds only its thickest child, with no trailing gap.
			totalWidth = width + lineMaxWidth;
			
		}
		
		int dimensionWidth;
		int dimensionHeight;

		if (orientation == 0) {
			dimensionWidth = getPaddingLeft() + getPaddingRight() + size2;
			dimensionHeight = totalWidth + (getPaddingBottom() + getPaddingTop());
		} else {
			// In vertical mode the along-line extent is the height, so top and bottom padding
			// apply to it.
			dimensionWidth = getPaddingBottom() + getPaddingTop() + size2;
			dimensionHeight = totalWidth + (getPaddingLeft() + getPaddingRight());
		}
		
		if(orientation == 0){
			setMeasuredDimension(resolveSize(dimensionWidth, widthMeasureSpec),resolveSize(dimensionHeight, heightMeasureSpec));
		}else{
			// The along and across extents are swapped back to width and height for vertical mode.
			setMeasuredDimension(resolveSize(dimensionHeight, widthMeasureSpec),resolveSize(dimensionWidth, heightMeasureSpec));
		}
		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = this.getChildCount();
		for (int i=0; i<count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Positions come from onMeasure, and l and t are not added.
			child.layout(lp.x, lp.y, lp.x+child.getMeasuredWidth(),lp.y+child.getMeasuredHeight());
		}
	}
	
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (debugDraw) {
			Paint hSpacingRed = createPaint(Color.YELLOW);
			Paint vSpacingRed = createPaint(Color.GREEN);
			Paint breakLineRed = createPaint(Color.RED);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// A child's own spacing is drawn yellow. The layout default is drawn green.
			if (lp.horizontalSpacing > 0) {
				float x = child.getRight();
				float y = child.getTop() + child.getHeight() / 2.f;
				canvas.drawLine(x, y, x + lp.horizontalSpacing, y, hSpacingRed);
				canvas.drawLine(x + lp.horizontalSpacing - 4.f, y - 4.f, x + lp.horizontalSpacing, y, hSpacingRed);
				canvas.drawLine(x + lp.horizontalSpacing - 4.f, y + 4.f, x + lp.horizontalSpacing, y, hSpacingRed);
			} else if (horizontalSpacing > 0) {
				float x = child.getRight();
				float y = child.getTop() + child.getHeight() / 2.f;
				canvas.drawLine(x, y, x + horizontalSpacing, y, vSpacingRed);
				canvas.drawLine(x + horizontalSpacing - 4.f, y - 4.f, x + horizontalSpacing, y, vSpacingRed);
				canvas.drawLine(x + horizontalSpacing - 4.f, y + 4.f, x + horizontalSpacing, y, vSpacingRed);
			}
			if (lp.verticalSpacing > 0) {
				float x = child.getLeft() + child.getWidth() / 2.f;
				float y = child.getBottom();
				canvas.drawLine(x, y, x, y + lp.verticalSpacing, hSpacingRed);
				canvas.drawLine(x - 4.f, y + lp.verticalSpacing - 4.f, x, y + lp.verticalSpacing, hSpacingRed);
				canvas.drawLine(x + 4.f, y + lp.verticalSpacing - 4.f, x, y + lp.verticalSpacing, hSpacingRed);
			} else if (verticalSpacing > 0) {
				float x = child.getLeft() + child.getWidth() / 2.f;
				float y = child.getBottom();
				canvas.drawLine(x, y, x, y + verticalSpacing, vSpacingRed);
				canvas.drawLine(x - 4.f, y + verticalSpacing - 4.f, x, y + verticalSpacing, vSpacingRed);
				canvas.drawLine(x + 4.f, y + verticalSpacing - 4.f, x, y + verticalSpacing, vSpacingRed);
			}
			if (lp.breakLine) {
				if (orientation == 0) {
					float x = child.getLeft();
					float y = child.getTop() + child.getHeight() / 2.f;
					canvas.drawLine(x, y - 6.f, x, y + 6.f, breakLineRed);
				} else {
					float x = child.getLeft() + child.getWidth() / 2.f;
					float y = child.getTop();
					canvas.drawLine(x - 6.f, y, x + 6.f, y, breakLineRed);
				}
			}
		}
		return more;
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		// ATTRS indexes: 0 horizontal spacing, 1 vertical spacing, 2 orientation. Missing values
		// default to 0.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
		try {
			horizontalSpacing = typedArray.getDimensionPixelSize(0, 0);
			verticalSpacing = typedArray.getDimensionPixelSize(1, 0);
			orientation = typedArray.getInteger(2, 0);
		} finally {
			typedArray.recycle();
		}
	}
	
	private static Paint createPaint(int color) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(color);
		p.setStrokeWidth(2.f);
		return p;
	}

	/**
	 * Per-child layout information associated with FlowLayout.
	 *
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams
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
		public LayoutParams(Context c, AttributeSet attrs)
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

		public LayoutParams()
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
		public LayoutParams(ViewGroup.LayoutParams source)
		{
			// Copies only width and height. Spacing stays unset and breakLine stays false.
			super(source);
		}

		public final void setPosition(int x, int y){
			this.x = x;
			this.y = y;
		}

	}
}
