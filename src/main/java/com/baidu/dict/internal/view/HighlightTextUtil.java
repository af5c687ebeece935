package com.baidu.dict.internal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.DictWordDetailActivity;
import com.baidu.dict.internal.data.DictionaryDao;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.util.SoundPlayer;

import java.util.Locale;

/**
 * Second lookup: the words of a text that the dictionary has become tappable, and a tap shows the
 * entry in a WordPopup under the point touched (touchPoint, the raw x/y of the last touch). The
 * popup's meaning opens the word's detail; its speaker says the word.
 */
public final class HighlightTextUtil {

    private static final int WORD_COLOR = 0xFF1E88E5;

    private HighlightTextUtil() {
    }

    public static void setHighlightText(TextView tv, String text, DictionaryDao dao,
            float[] touchPoint) {
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        int i = 0;
        while (i < text.length()) {
            if (!Character.isLetter(text.charAt(i))) {
                i++;
                continue;
            }
            int end = i;
            while (end < text.length() && (Character.isLetter(text.charAt(end))
                    || Character.getType(text.charAt(end)) == Character.NON_SPACING_MARK)) {
                end++;
            }
            Dictionary dictionary = lookup(dao, text.substring(i, end));
            if (dictionary != null) {
                span.setSpan(new WordSpan(dictionary, touchPoint), i, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = end;
        }
        tv.setText(span);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static Dictionary lookup(DictionaryDao dao, String word) {
        Dictionary dictionary = dao.getDictionaryByWord(word);
        if (dictionary == null && !word.equals(word.toLowerCase(Locale.US))) {
            dictionary = dao.getDictionaryByWord(word.toLowerCase(Locale.US));
        }
        return dictionary;
    }

    /** One word of the dictionary inside a text. */
    static final class WordSpan extends ClickableSpan {

        final Dictionary dictionary;
        final float[] touchPoint;

        WordSpan(Dictionary dictionary, float[] touchPoint) {
            this.dictionary = dictionary;
            this.touchPoint = touchPoint;
        }

        @Override
        public void onClick(View widget) {
            View root = widget.getRootView();
            WordPopup popup = (WordPopup) root.getTag(R.id.dict_ocr_dialog_word_tv);
            if (popup != null) {
                popup.dismiss();
            }
            popup = new WordPopup(widget.getContext());
            popup.setListener(new PopupListener(widget.getContext(), dictionary, popup));
            popup.setDictionary(dictionary);
            popup.getContentView().findViewById(R.id.dict_ocr_dialog_lock_iv).setVisibility(View.GONE);
            popup.getContentView().findViewById(R.id.dict_ocr_dialog_favorite_iv).setVisibility(View.GONE);
            root.setTag(R.id.dict_ocr_dialog_word_tv, popup);
            popup.showAtLocation(widget, Gravity.TOP | Gravity.LEFT, 0,
                    (int) touchPoint[1] + ((TextView) widget).getLineHeight());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(WORD_COLOR);
            ds.setUnderlineText(false);
        }
    }

    /** The popup's buttons: the meaning opens the detail, the speaker says the word. */
    static final class PopupListener implements WordPopupListener {

        final Context context;
        final Dictionary dictionary;
        final WordPopup popup;

        PopupListener(Context context, Dictionary dictionary, WordPopup popup) {
            this.context = context;
            this.dictionary = dictionary;
            this.popup = popup;
        }

        @Override
        public void onButtonClick(int viewId) {
            if (viewId == R.id.dict_ocr_dialog_mean_tv) {
                Wordsnote wordsnote = new Wordsnote();
                wordsnote.setWordnote(dictionary.getWord());
                wordsnote.setSourceLanguage(dictionary.getSourceLanguage());
                wordsnote.setTargetLanguage(dictionary.getTargetLanguage());
                wordsnote.setDictType("dictionary");
                wordsnote.setSampleMean(popup.getMeaning());
                Bundle bundle = new Bundle();
                bundle.putParcelable("word", wordsnote);
                Intent intent = new Intent(context, DictWordDetailActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("mode", true);
                intent.putExtra("type", "second_inquiry_type");
                context.startActivity(intent);
                popup.dismiss();
            } else if (viewId == R.id.dict_ocr_dialog_pronounce_iv) {
                SoundPlayer.play(context, dictionary.getWord(), dictionary.getSourceLanguage(),
                        "dict", new SoundCallback());
            }
        }
    }
}
