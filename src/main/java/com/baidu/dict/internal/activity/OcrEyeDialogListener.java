/*
 * Handles the four buttons of the OCR word popup. The meaning button opens the word's detail page,
 * the lock pauses or resumes scanning, the speaker plays the word with language "en", and the star
 * adds the word to the word-note store or removes it. The activity's stopped and wordnoteExists
 * flags are flipped here, and the popup is updated to match.
 */
package com.baidu.dict.internal.activity;

import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.view.WordPopupListener;

final class OcrEyeDialogListener
        implements WordPopupListener {

    final OCREyeTranslateActivity activity;

    OcrEyeDialogListener(OCREyeTranslateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(int viewId)
    {
        switch (viewId)
        {
            case R.id.dict_ocr_dialog_mean_tv:
            {
                String word = activity.wordPopup.getWord();
                // An empty word opens no detail page.
                if (!word.equals(""))
                {
                    OCREyeTranslateActivity.openWordDetail(activity, word);
                }
                break;
            }

            case R.id.dict_ocr_dialog_lock_iv:
            {
                // The flag is flipped first, so the branch below sees the new state. False means
                // scanning resumes and a later scan is scheduled. True means scanning is held, and
                // only the toast and the closed-lock icon change.
                activity.stopped = !activity.stopped;
                if (!activity.stopped)
                {
                    Toast.makeText(activity, activity.getString(R.string.restart_exp), Toast.LENGTH_SHORT).show();
                    activity.wordPopup.setLockImage(com.baidu.dict.arabic.R.drawable.ic_ocr_lock_open);
                    OCREyeTranslateActivity.scheduleScanLater(activity);
                    break;
                }
                Toast.makeText(activity, activity.getString(R.string.hold_exp), Toast.LENGTH_SHORT).show();
                activity.wordPopup.setLockImage(com.baidu.dict.arabic.R.drawable.ic_ocr_lock_close);
                break;
            }

            case R.id.dict_ocr_dialog_pronounce_iv:
                OCREyeTranslateActivity.playVoice(activity, activity.wordPopup.getWord(), "en");
                break;

            case R.id.dict_ocr_dialog_favorite_iv:
            {
                // The star is updated from the flipped flag before the store call, whatever that
                // call's outcome.
                activity.wordnoteExists = !activity.wordnoteExists;
                activity.wordPopup.setFavorite(activity.wordnoteExists);
                String word = activity.wordPopup.getWord();
                String meaning = activity.wordPopup.getMeaning();
                // The same note, built from the popup's current word and meaning, serves both the
                // delete and the insert below.
                Wordsnote wordsnote = OCREyeTranslateActivity.createWordsnote(word, meaning);
                if (!activity.wordnoteExists)
                {
                    // The delete returns a boolean, which picks the success or failure toast.
                    if (activity.wordsnoteDao.deleteWordnoteByWordDictTypeSocrceTarget(wordsnote))
                    {
                        Toast.makeText(activity.getApplicationContext(), R.string.deleted_successfully, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Toast.makeText(activity.getApplicationContext(), R.string.delete_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The insert result is not checked, so the word-added toast shows after every
                // insert.
                activity.wordsnoteDao.insert(wordsnote);
                Toast.makeText(activity.getApplicationContext(), R.string.word_added, Toast.LENGTH_SHORT).show();
                break;
            }

            default:
                break;
        }
    }
}
