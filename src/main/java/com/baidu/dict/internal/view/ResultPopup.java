/*
 * A full-width popup. setResults rebuilds one row per result. show() stores the bitmap and places
 * the popup at the bottom, lifted by the height of the anchor's ocr_bottom_layout. isSaved writes
 * the stored bitmap to public Pictures storage and has the media scanner index it.
 */
package com.baidu.dict.internal.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.ObjectTranslateResult;
import com.baidu.rp.lib.util.ImageUtil;

import java.io.File;
import java.util.List;

/**
 * The object camera's results, just above the bottom bar: the picture, and for each result its
 * name, its translation and a speaker that says the translation. isSaved keeps the picture in the
 * phone's Pictures folder.
 */
public class ResultPopup extends PopupWindow {

    private final Activity activity;
    private final ImageView pictureView;
    private final LinearLayout resultList;
    private PopupListener popupListener;
    /**
     * Set by show() and read by isSaved(); it is null until the popup has been shown once.
     */
    private Bitmap picture;

    public ResultPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.result_popup_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        pictureView = (ImageView) getContentView().findViewById(R.id.result_picture_iv);
        resultList = (LinearLayout) getContentView().findViewById(R.id.result_list_layout);
    }

    public void setPopupListener(PopupListener listener) {
        this.popupListener = listener;
    }

    public void setResults(List<ObjectTranslateResult> results) {
        // Old rows are cleared first, so calling setResults again replaces the list rather than
        // appending to it.
        resultList.removeAllViews();
        // result is final so that each speaker listener captures its own row's result.
        for (final ObjectTranslateResult result : results) {
            View row = LayoutInflater.from(activity).inflate(R.layout.result_popup_item, resultList, false);
            ((TextView) row.findViewById(R.id.result_src_tv)).setText(result.getSrc());
            ((TextView) row.findViewById(R.id.result_dst_tv)).setText(result.getDst());
            row.findViewById(R.id.result_speaker_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // popupListener is read at tap time, so a listener set after setResults still
                    // receives taps; with none set, the speaker does nothing.
                    if (popupListener != null) {
                        // The speaker says the translation (dst) in the result's target language,
                        // not the source text.
                        popupListener.onSpeak(result.getDst(), result.getTo());
                    }
                }
            });
            resultList.addView(row);
        }
    }

    public void show(View anchor, Bitmap background) {
        picture = background;
        pictureView.setImageBitmap(background);
        // The y offset from the bottom edge equals the bar's height, so the popup sits just above
        // it. The anchor must contain a view with that id.
        showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.findViewById(R.id.ocr_bottom_layout).getHeight());
    }

    /** Saves the picture as a JPEG in Pictures and tells the gallery; true when it was written. */
    public boolean isSaved() {
        // There is nothing to save when no picture was shown or its bitmap has been recycled.
        if (picture == null || picture.isRecycled()) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the Pictures folder if it is missing; an existing folder is left as it is.
        dir.mkdirs();
        // The file is named object_ followed by the current time in milliseconds, so successive
        // saves get distinct names.
        String path = new File(dir, "object_" + System.currentTimeMillis() + ".jpg").getPath();
        if (!ImageUtil.saveBitmap(picture, path)) {
            return false;
        }
        // Asks the media scanner to index the new file so it shows up in the gallery. The null
        // callback means completion is not awaited before returning true.
        MediaScannerConnection.scanFile(activity, new String[]{path}, new String[]{"image/jpeg"}, null);
        return true;
    }
}
