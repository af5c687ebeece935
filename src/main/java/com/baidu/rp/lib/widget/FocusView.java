/*
 * Hides itself once its background AnimationDrawable reaches the last frame, checking the frame on
 * each draw.
 */
package com.baidu.rp.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class FocusView extends ImageView{

	public FocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// Reads the animation's private current frame index and hides the view on the last frame
			Field field = AnimationDrawable.class.getDeclaredField("mCurFrame");
			field.setAccessible(true);
			
	        AnimationDrawable mAnimationDrawable = (AnimationDrawable) getBackground();
	        
			int curFrame =  field.getInt(mAnimationDrawable);
			// Any failure, such as a missing field or a background that is not an
			// AnimationDrawable, is swallowed and the view draws normally.
			if(curFrame == mAnimationDrawable.getNumberOfFrames() - 1){
				setVisibility(View.INVISIBLE);
			}
			
		} catch (Exception e) {
			
		}
		super.onDraw(canvas);
	}

}
