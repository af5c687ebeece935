/*
 * Holds one sentence pair as styled text, a source side and a target side, each paired with its
 * own list of strings.
 */
package com.baidu.dict.internal.data.model;

import android.text.SpannableString;

import java.util.List;

public class OnlineSentence{

	/**
	 * The four fields are set and returned as the same references passed in, and nothing checks
	 * for null or ties a list to its sentence.
	 */
	private SpannableString sentenceFrom;
	
	private SpannableString sentenceTo;
	
	private List<String> queryListFrom;
	
	private List<String> queryListTo;

	public SpannableString getSentenceFrom() {
		return sentenceFrom;
	}

	public void setSentenceFrom(SpannableString sentenceFrom) {
		this.sentenceFrom = sentenceFrom;
	}

	public SpannableString getSentenceTo() {
		return sentenceTo;
	}

	public void setSentenceTo(SpannableString sentenceTo) {
		this.sentenceTo = sentenceTo;
	}

	public List<String> getQueryListFrom() {
		return queryListFrom;
	}

	public void setQueryListFrom(List<String> queryListFrom) {
		this.queryListFrom = queryListFrom;
	}

	public List<String> getQueryListTo() {
		return queryListTo;
	}

	public void setQueryListTo(List<String> queryListTo) {
		this.queryListTo = queryListTo;
	}
	
	
}
