/*
 * Reflects the offline dictionary download in the home tab's download link. Each progress callback
 * rewrites the link with a percentage, success hides it, and failure restores its text and shows a
 * toast. The link is looked up again on every call, so callbacks that arrive after the fragment's
 * view is gone do nothing.
 */
package com.baidu.dict.internal.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.OfflineDataDownloader;

/**
 * The offline dictionary's download on the home tab: the link tells the percent done, and goes
 * once the dictionary is in.
 */
final class OfflineDownloadListener implements OfflineDataDownloader.DownloadListener {

    final DictAndTransFragment fragment;

    OfflineDownloadListener(DictAndTransFragment fragment) {
        this.fragment = fragment;
    }

    private TextView downloadText() {
        // Returns null when the fragment has no view; both callbacks treat that as nothing to
        // update.
        return fragment.getView() == null ? null
                : (TextView) fragment.getView().findViewById(R.id.download_dict_text);
    }

    @Override
    public final void onProgress(int done, int total) {
        TextView text = downloadText();
        if (text != null && total > 0) {
            // Multiplying as long before dividing avoids int overflow: 30,000,000 done of
            // 60,000,000 gives 3,000,000,000, then 50. The total > 0 check prevents division by
            // zero.
            text.setText(fragment.getString(R.string.dict_downloading_progress, (int) (done * 100L / total)));
        }
    }

    @Override
    public final void onFinish(boolean success) {
        TextView text = downloadText();
        if (text == null) {
            return;
        }
        if (success) {
            text.setVisibility(View.GONE);
        } else {
            // Replaces the last shown percentage with the link's own label.
            text.setText(R.string.download_offline_dict);
            Toast.makeText(fragment.getActivity(), R.string.download_exception, Toast.LENGTH_SHORT).show();
        }
    }
}
