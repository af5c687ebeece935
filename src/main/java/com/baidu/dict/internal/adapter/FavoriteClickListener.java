/*
 * Toggles a history entry's favourite flag from its star icon. When the adapter has a listener, it
 * shows a toast and swaps the icon according to the current flag, notifies the listener, then
 * stores the flipped flag on the entry. Without a listener the tap changes nothing.
 */
package com.baidu.dict.internal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.DictAndTransHistory;

final class FavoriteClickListener implements View.OnClickListener {

    final TransHistoryAdapter adapter;
    final DictAndTransHistory history;
    final int position;

    FavoriteClickListener(TransHistoryAdapter adapter, DictAndTransHistory history, int position) {
        this.adapter = adapter;
        this.history = history;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ImageView imageView = (ImageView) v;
        if (adapter.listener != null) {
            int isStar = 0;
            // Any non-zero flag counts as favourited and is reset to 0; only a flag of 0 becomes
            // 1.
            if (history.getIsFavorite() == 0) {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.word_added), Toast.LENGTH_SHORT).show();
                isStar = 1;
                imageView.setImageResource(R.drawable.ic_favorited);
            } else {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.word_deleted), Toast.LENGTH_SHORT).show();
                imageView.setImageResource(R.drawable.ic_no_favorite);
            }
            // The listener receives the entry before its flag is updated, so it still sees the old
            // value.
            adapter.listener.onFavoriteClick(history);
            history.setIsFavorite(isStar);
        }
    }
}
