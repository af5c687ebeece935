package com.baidu.dict.internal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one word note page so that click listeners can update them directly.
 */
final class WordnoteViewHolder {
    final WordnoteDetailsPagerAdapter adapter;
	TextView titleView;
	TextView phoneticView;
	TextView meaningView;
	ImageView soundView;
	ImageView favoriteView;
	
	private WordnoteViewHolder(WordnoteDetailsPagerAdapter wordnotedetailspageradapter) {
		adapter = wordnotedetailspageradapter;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor over the
	 * private one.
	 */
	WordnoteViewHolder(WordnoteDetailsPagerAdapter wordnotedetailspageradapter, byte unused) {
		this(wordnotedetailspageradapter);
	}
}
