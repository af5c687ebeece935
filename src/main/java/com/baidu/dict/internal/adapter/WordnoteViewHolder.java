/*
 * Holds the views of one word note card so that listeners such as ExplanationClickListener can
 * update them, for example by writing into meaningView.
 */
package com.baidu.dict.internal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class WordnoteViewHolder {
    final WordnoteDetailsPagerAdapter adapter;
	TextView titleView;
	TextView phoneticView;
	TextView meaningView;
	ImageView soundView;
	ImageView favoriteView;
	
	WordnoteViewHolder(WordnoteDetailsPagerAdapter adapter) {
		this.adapter = adapter;
	}
}
