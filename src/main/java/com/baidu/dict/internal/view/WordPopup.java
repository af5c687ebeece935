/*
 * Shows one word with its meaning in a full-width popup, filled either from a Dictionary entry or
 * from a camera text and its translation. The constructor inflates the layout and makes the popup
 * the click handler for the meaning and the three image buttons. setDictionary or setResult fills
 * both the views and the stored word and meaning, and show displays the popup. Each click is
 * passed on by view id to the listener given to setListener, which can then read getWord and
 * getMeaning.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.Dictionary;

/**
 * A small window with a word and its meaning: a dictionary entry (with pronounce, favourite and
 * lock buttons) or a text read by the camera with its translation. Taps on the meaning and the
 * buttons go to the listener as onButtonClick(viewId).
 */
public class WordPopup extends PopupWindow implements View.OnClickListener {

    private final TextView wordView;
    private final TextView meanView;
    private final ImageView lockView;
    private final ImageView pronounceView;
    private final ImageView favoriteView;
    private WordPopupListener listener;
    /**
     * These start empty rather than null, so getWord and getMeaning return a String even before
     * either setter has run.
     */
    private String word = "";
    private String meaning = "";

    public WordPopup(Context context) {
        // The layout is inflated with no parent. MATCH_PARENT width and WRAP_CONTENT height make
        // the popup span the window and be as tall as its content.
        super(LayoutInflater.from(context).inflate(R.layout.word_popup_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View content = getContentView();
        wordView = (TextView) content.findViewById(R.id.dict_ocr_dialog_word_tv);
        meanView = (TextView) content.findViewById(R.id.dict_ocr_dialog_mean_tv);
        lockView = (ImageView) content.findViewById(R.id.dict_ocr_dialog_lock_iv);
        pronounceView = (ImageView) content.findViewById(R.id.dict_ocr_dialog_pronounce_iv);
        favoriteView = (ImageView) content.findViewById(R.id.dict_ocr_dialog_favorite_iv);
        // The word text gets no listener, so only the meaning and the three image buttons reach
        // onClick.
        meanView.setOnClickListener(this);
        lockView.setOnClickListener(this);
        pronounceView.setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        // A transparent background is set so that, together with outside touches being enabled on
        // the next line, a touch outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setListener(WordPopupListener listener) {
        this.listener = listener;
    }

    /** A dictionary entry: its head word and its meaning. */
    public void setDictionary(Dictionary dictionary) {
        // With DIRECTION_EN_ARA the head word is getWord(); in every other direction it is
        // getWord2().
        word = dictionary.getDirection() == Dictionary.DIRECTION_EN_ARA ? dictionary.getWord()
                : dictionary.getWord2();
        meaning = dictionary.getTransMean();
        wordView.setText(word);
        meanView.setText(meaning);
        // These are made visible again because setResult hides them and the same popup may be
        // reused for a dictionary entry.
        lockView.setVisibility(View.VISIBLE);
        favoriteView.setVisibility(View.VISIBLE);
    }

    /** A text read by the camera and its translation. */
    public void setResult(String text, String translation) {
        // Nulls become empty strings, so the text views and the getters never receive null from
        // this path.
        word = text == null ? "" : text;
        meaning = translation == null ? "" : translation;
        wordView.setText(word);
        meanView.setText(meaning);
        // Only the pronounce button stays visible for a camera result.
        lockView.setVisibility(View.GONE);
        favoriteView.setVisibility(View.GONE);
    }

    public void setFavorite(boolean favorite) {
        favoriteView.setImageResource(favorite ? R.drawable.ic_favorited : R.drawable.ic_no_favorite);
    }

    public void setLockImage(int resId) {
        lockView.setImageResource(resId);
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    /** Shows the window at the bottom of the anchor's window. */
    public void show(View anchor) {
        // A second call while the popup is showing does nothing, so content set later by the
        // setters appears in place.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setListener has been called are dropped.
        if (listener != null) {
            listener.onButtonClick(v.getId());
        }
    }
}
