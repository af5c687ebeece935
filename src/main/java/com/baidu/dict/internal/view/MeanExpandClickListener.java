/*
 * On a tap, removes the row holding the expand bar from the meanings container. It then asks the
 * detail layout to fill that same container through fillMeanings with the fold flag false.
 */
package com.baidu.dict.internal.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dict.internal.data.model.Dictionary;

/**
 * The expand bar under the first meanings: replaces itself with the remaining meanings.
 */
final class MeanExpandClickListener implements View.OnClickListener {

    final DictWordDetailLayout layout;
    final TextView expandView;
    final TextView sourceView;
    final LinearLayout parent;
    final Dictionary dictionary;

    MeanExpandClickListener(DictWordDetailLayout layout, TextView expandView, TextView sourceView,
            LinearLayout parent, Dictionary dictionary) {
        this.layout = layout;
        this.expandView = expandView;
        this.sourceView = sourceView;
        this.parent = parent;
        this.dictionary = dictionary;
    }

    @Override
    public void onClick(View v) {
        // The expand bar's parent is removed, not the bar itself, so the whole bar row leaves
        // while the container's other rows stay.
        parent.removeView((View) expandView.getParent());
        layout.fillMeanings(parent, dictionary, false);
    }
}
