/*
 * On a tap, empties the meanings container and refills it through fillMeanings with the fold flag
 * true, the reverse of MeanExpandClickListener.
 */
package com.baidu.dict.internal.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dict.internal.data.model.Dictionary;

/**
 * The fold bar under all the meanings: goes back to the first meanings and the expand bar.
 */
final class MeanFoldClickListener implements View.OnClickListener {

    final DictWordDetailLayout layout;
    final TextView foldView;
    final TextView sourceView;
    final LinearLayout parent;
    final Dictionary dictionary;

    MeanFoldClickListener(DictWordDetailLayout layout, TextView foldView, TextView sourceView,
            LinearLayout parent, Dictionary dictionary) {
        this.layout = layout;
        this.foldView = foldView;
        this.sourceView = sourceView;
        this.parent = parent;
        this.dictionary = dictionary;
    }

    @Override
    public void onClick(View v) {
        // Everything is cleared, unlike expand, which removes only its bar row. The folded fill
        // therefore starts from an empty container.
        parent.removeAllViews();
        layout.fillMeanings(parent, dictionary, true);
    }
}
