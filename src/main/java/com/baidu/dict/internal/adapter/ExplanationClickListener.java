/*
 * Reveals a word card's meaning when tapped. It logs a statistics event, switches the meaning view
 * to the Arabic typeface with right gravity, and fills it from the dictionary entry when one was
 * supplied, or from the word note's own sample meaning otherwise.
 */
package com.baidu.dict.internal.adapter;

import android.view.Gravity;
import android.view.View;

import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.mobstat.StatService;

final class ExplanationClickListener implements View.OnClickListener {
    final WordnoteDetailsPagerAdapter adapter;
    final Dictionary dictionary;
    final WordnoteViewHolder holder;
    final Wordsnote wordsnote;

    ExplanationClickListener(WordnoteDetailsPagerAdapter adapter, WordnoteViewHolder holder, Dictionary dictionary, Wordsnote wordsnote) {
        this.adapter = adapter;
        this.holder = holder;
        this.dictionary = dictionary;
        this.wordsnote = wordsnote;
    }

    @Override
    public final void onClick(View v) {
        StatService.onEvent(adapter.context, "note_see_explanation", "【单词本】在卡片中点击查看释义");
        AppHelper.applyArabicTypeface(holder.meaningView);
        holder.meaningView.setGravity(Gravity.RIGHT);

        // A null dictionary means no lookup result was passed in, so the note's stored sample
        // meaning is shown instead.
        if(dictionary != null){
        	holder.meaningView.setText(dictionary.getTransMean());
        }else{
        	holder.meaningView.setText(wordsnote.getSampleMean());
        }
    }
}
