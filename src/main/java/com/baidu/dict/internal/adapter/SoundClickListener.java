/*
 * Plays the pronunciation of the word note at this position. It inflates a fresh card layout only
 * to obtain a context from its title view. It then calls SoundPlayer.play with the word, a voice
 * code chosen from the word's letters, "dict", and a new SoundPlaybackListener.
 */
package com.baidu.dict.internal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.util.SoundPlayer;
import com.baidu.rp.lib.util.Logger;

final class SoundClickListener implements View.OnClickListener {
    final WordnoteDetailsPagerAdapter adapter;
    final int position;

    SoundClickListener(WordnoteDetailsPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Logger.debug("sound!");
        SoundPlaybackListener callback = new SoundPlaybackListener(this);
        LayoutInflater layoutInflater = LayoutInflater.from(adapter.context);
        View view = layoutInflater.inflate(R.layout.wordnote_details_viewpager_layout, null);

        TextView titleView = (TextView) view.findViewById(R.id.wordsnote_detail_word_title_tv);
        Wordsnote wordsnote = adapter.wordnotes.get(position);
        // matches() must cover the whole string, so only words made entirely of ASCII letters, or
        // empty ones, use "uk". For example, "book" gets "uk" and "book1" gets "ara".
        if (wordsnote.getWordnote().matches("^[a-zA-Z]*")) {
            SoundPlayer.play(
                    titleView.getContext(),
                    wordsnote.getWordnote(),
                    "uk",
                    "dict", callback);
        } else {
            SoundPlayer.play(
                    titleView.getContext(),
                    wordsnote.getWordnote(),
                    "ara",
                    "dict", callback);
        }
    }
}
