/*
 * Runs a word lookup through the fragment's lingoesDao on a background thread, then shows the list
 * in the suggestion list on the main thread. The adapter is created the first time and refreshed
 * afterwards.
 */
package com.baidu.dict.internal.fragment;

import android.os.AsyncTask;

import com.baidu.dict.internal.adapter.SuggestAdapter;
import com.baidu.dict.internal.data.model.Dictionary;

import java.util.List;

/**
 * Looks the typed text up as a word beginning in the suggestions database, off the main thread,
 * and shows what it found in the home tab's suggestion list.
 */
final class SuggestTask extends AsyncTask<Void, Void, List<Dictionary>> {

    final DictAndTransFragment fragment;
    final String input;

    SuggestTask(DictAndTransFragment fragment, String input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    protected final List<Dictionary> doInBackground(Void... params) {
        // Runs off the main thread, so it touches only the DAO and no view.
        return fragment.lingoesDao.getListByWord(input);
    }

    @Override
    protected final void onPostExecute(List<Dictionary> result) {
        // The fragment may have detached while the query ran. Without an activity there is no
        // context for an adapter, so the result is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.suggestAdapter == null) {
            // The first result builds the adapter and attaches it to the list. Later results reuse
            // it, and each passes input along with the rows found for it.
            fragment.suggestAdapter = new SuggestAdapter(fragment.getActivity(), result, input);
            fragment.suggestList.setAdapter(fragment.suggestAdapter);
        } else {
            fragment.suggestAdapter.setData(result, input);
            // notifyDataSetChanged makes the list rebind its rows with the new data.
            fragment.suggestAdapter.notifyDataSetChanged();
        }
    }
}
