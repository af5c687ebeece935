/*
 * Dispatches word popup clicks for OCRTranslateActivity. It reads and changes the activity's
 * stopped and wordnoteExists flags and works through its wordPopup and wordsnoteDao. The meaning
 * text opens the detail screen, and the lock toggles scanning with a toast and icon change. The
 * speaker plays the word, and the star inserts or deletes a notebook entry built from the popup's
 * current word and meaning.
 */
package com.baidu.dict.internal.activity;

import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.view.WordPopupListener;

/**
 * The word popup's buttons: the meaning opens the word's details, the lock stops and restarts the
 * scan, the speaker says the word, the star adds it to or removes it from the notebook.
 */
final class OcrTranslateDialogListener implements WordPopupListener {

    final OCRTranslateActivity activity;

    OcrTranslateDialogListener(OCRTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(int viewId) {
        switch (viewId) {
            case R.id.dict_ocr_dialog_mean_tv:
                // An empty word opens nothing.
                if (!activity.wordPopup.getWord().equals("")) {
                    OCRTranslateActivity.openWordDetail(activity, activity.wordPopup.getWord());
                }
                break;
            case R.id.dict_ocr_dialog_lock_iv:
                // Each tap flips stopped. Turning it false shows the open lock and calls
                // retryRecognition; turning it true only shows the closed lock and a toast.
                activity.stopped = !activity.stopped;
                if (!activity.stopped) {
                    Toast.makeText(activity, activity.getString(R.string.restart_exp), Toast.LENGTH_SHORT).show();
                    activity.wordPopup.setLockImage(R.drawable.ic_ocr_lock_open);
                    OCRTranslateActivity.retryRecognition(activity);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.hold_exp), Toast.LENGTH_SHORT).show();
                    activity.wordPopup.setLockImage(R.drawable.ic_ocr_lock_close);
                }
                break;
            case R.id.dict_ocr_dialog_pronounce_iv:
                // Always passes "en" as the language, whatever the word.
                OCRTranslateActivity.playVoice(activity, activity.wordPopup.getWord(), "en");
                break;
            case R.id.dict_ocr_dialog_favorite_iv: {
                // The flag and the star change first, and the database call then follows the new
                // state. They are not changed back when the delete returns false.
                activity.wordnoteExists = !activity.wordnoteExists;
                activity.wordPopup.setFavorite(activity.wordnoteExists);
                // One object built from the popup's word and meaning serves both the insert and
                // the delete lookup.
                Wordsnote wordsnote = OCRTranslateActivity.createWordsnote(activity.wordPopup.getWord(),
                        activity.wordPopup.getMeaning());
                if (activity.wordnoteExists) {
                    activity.wordsnoteDao.insert(wordsnote);
                    Toast.makeText(activity.getApplicationContext(), R.string.word_added, Toast.LENGTH_SHORT).show();
                } else if (activity.wordsnoteDao.deleteWordnoteByWordDictTypeSocrceTarget(wordsnote)) {
                    Toast.makeText(activity.getApplicationContext(), R.string.deleted_successfully, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.delete_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }
}
