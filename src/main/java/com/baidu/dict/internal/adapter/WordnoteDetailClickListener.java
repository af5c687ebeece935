/*
 * Opens DictWordDetailActivity for the word note at this position, looked up in the adapter's list
 * at click time. The note travels as a parcelable under "word", with the boolean "mode" set true
 * and "type" set to "wordsnote_type".
 */
package com.baidu.dict.internal.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.dict.internal.activity.DictWordDetailActivity;
import com.baidu.dict.internal.data.model.Wordsnote;

final class WordnoteDetailClickListener implements View.OnClickListener {
    final WordnoteDetailsPagerAdapter adapter;
    final int position;

    WordnoteDetailClickListener(WordnoteDetailsPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Wordsnote wordsnote = adapter.wordnotes.get(position);
        Intent detailIntent = new Intent(adapter.context, DictWordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("word", wordsnote);
        detailIntent.putExtra("mode", true);
        detailIntent.putExtra("type", "wordsnote_type");
        // putExtras merges the bundle into the extras already set, so "mode" and "type" are kept.
        detailIntent.putExtras(bundle);
        adapter.context.startActivity(detailIntent);
    }
}
