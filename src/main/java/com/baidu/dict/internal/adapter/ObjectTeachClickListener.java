/*
 * Opens an OCR screen from a teaching page. A teachType of 1 starts OcrMainActivity, 2 starts
 * OcrObjectActivity, and any other value does nothing. The type is read from the adapter at click
 * time, not at construction.
 */
package com.baidu.dict.internal.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.dict.internal.activity.OcrMainActivity;
import com.baidu.dict.internal.activity.OcrObjectActivity;

final class ObjectTeachClickListener implements View.OnClickListener {
    final ObjectTeachAdapter adapter;

	ObjectTeachClickListener(ObjectTeachAdapter adapter) {
		this.adapter = adapter;
	}

    @Override
    public final void onClick(View view)
    {
	    if(adapter.teachType == 1){
	        Intent intent = new Intent(view.getContext(), OcrMainActivity.class);
	        view.getContext().startActivity(intent);
	    }else if(adapter.teachType == 2){
	        Intent intent = new Intent(view.getContext(), OcrObjectActivity.class);
	        view.getContext().startActivity(intent);
	    }
    }
}
