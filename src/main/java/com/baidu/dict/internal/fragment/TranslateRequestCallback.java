/*
 * Handles the gettrans reply. On success it fills the result view, swaps the history panel for the
 * result panel and reports the detected source language. It then builds a history record that
 * becomes fragment.currentHistory, stores that record only while saveHistory is on, and speaks the
 * result when the online sound switch is set. Network errors and a non-zero errno both end in
 * onFailure, which closes the loading dialog and shows the no-network toast.
 */
package com.baidu.dict.internal.fragment;

import android.view.View;
import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.data.model.TransResult;
import com.baidu.dict.internal.data.parser.DictionaryParser;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.SettingsPrefs;

import org.json.JSONObject;

/**
 * The answer of gettrans: shows the result in place of the history, offers the detected source
 * language, and saves the translation as a "translate" history row (while the saveHistory
 * setting is on); that row is the one the sound buttons play. It keeps the detected source, so
 * it is never spoken as "auto".
 */
final class TranslateRequestCallback extends JsonResponseHandler {

    final TranslateFragment fragment;

    TranslateRequestCallback(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        // The reply can arrive after the fragment has left its activity; touching its views or
        // getActivity then would fail, so nothing is done.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadingDialog.dismiss();
        // A missing errno reads as -1, so only an explicit 0 counts as success; anything else goes
        // to onFailure with the raw body as content, which gets logged.
        if (response.optInt("errno", -1) != 0) {
            onFailure(null, response.toString());
            return;
        }
        TransResult result = DictionaryParser.parseTrans(response);
        // A null result becomes "", so the view, the history row and playSound never receive null.
        String mean = result.getResult() == null ? "" : result.getResult().trim();
        fragment.resultText.setText(mean);
        fragment.bottomLayout.setVisibility(View.VISIBLE);
        fragment.resultLayout.setVisibility(View.VISIBLE);
        fragment.historyLayout.setVisibility(View.GONE);
        fragment.noNetworkLayout.setVisibility(View.GONE);
        fragment.showDetectedLanguage(result.getFrom());

        DictAndTransHistory history = new DictAndTransHistory();
        history.setHistoryDateTime(String.valueOf(System.currentTimeMillis()));
        history.setHistoryType("translate");
        // A detected from such as "en" is stored in place of "auto"; an explicitly chosen source
        // is kept as chosen.
        history.setSourceLanguage("auto".equals(fragment.fromLang) ? result.getFrom() : fragment.fromLang);
        history.setTargetLanguage(fragment.toLang);
        history.setTransContent(fragment.keywordsEdit.getText().toString().trim());
        history.setSampleMean(mean);
        if (SettingsPrefs.getBoolean(fragment.getActivity(), "saveHistory")) {
            DaoMaster.getSessionInstance(fragment.getActivity()).getDictAndTransHistoryDao()
                    .insertOrUpdate(history);
        }
        // Set even when the row is not stored, so the sound buttons still have a record to play.
        fragment.currentHistory = history;
        if (SettingsPrefs.getSwitch(fragment.getActivity(), "onlinePronuciation")) {
            fragment.playSound(mean, fragment.toLang);
        }
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        Logger.debug("translate failed:" + content);
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadingDialog.dismiss();
        Toast.makeText(fragment.getActivity(), R.string.network_not_available,
                Toast.LENGTH_SHORT).show();
    }
}
