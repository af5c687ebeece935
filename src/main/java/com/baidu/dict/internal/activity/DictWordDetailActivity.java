/*
 * Shows one word in a DictWordDetailLayout. The word arrives as a Parcelable Wordsnote under
 * "word", together with "mode" and "type" extras, and is copied into a DictAndTransHistory on the
 * layout. The word is looked up in the local dictionary and, if absent, tried once more without a
 * leading definite article. A hit is shown as a dictionary entry; otherwise the layout gets a
 * translation query instead.
 */
package com.baidu.dict.internal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictionaryDao;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.TransResult;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.view.DictWordDetailLayout;
import com.baidu.dict.internal.view.DictWordDetailListener;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.Logger;

public class DictWordDetailActivity extends BaseActivity {

    private DictWordDetailLayout detailLayout;
    private ImageView backImage;
    private TextView wordText;
    private WordsnoteDao wordsnoteDao;
    private DictionaryDao dictionaryDao;
    /**
     * Built with this activity when the instance is created, and attached to the layout once it is
     * inflated.
     */
    private DictWordDetailListener detailListener = new DetailLayoutListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dict_word_detail_layout);
        detailLayout = (DictWordDetailLayout) findViewById(R.id.dict_word_detail_layout);
        backImage = (ImageView) findViewById(R.id.dict_word_detail_back_iv);
        wordText = (TextView) findViewById(R.id.dict_word_result_word_tv);
        backImage.setVisibility(View.VISIBLE);
        detailLayout.setListener(detailListener);
        wordText.setTextSize(30);
        wordsnoteDao = DaoMaster.getSessionInstance(this).getWordsnoteDao();
        dictionaryDao = new DictionaryDao(this);

        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        // The extras must exist and hold the word, or the calls below throw NullPointerException.
        Wordsnote wordsnote = args.getParcelable("word");
        // Mode is true when the extra is absent.
        boolean isSearch = intent.getBooleanExtra("mode", true);
        String source = intent.getStringExtra("type");

        DictAndTransHistory history = new DictAndTransHistory();
        history.setDictType(wordsnote.getDictType());
        history.setSourceLanguage(wordsnote.getSourceLanguage());
        history.setTargetLanguage(wordsnote.getTargetLanguage());
        history.setTransContent(wordsnote.getWordnote());
        history.setSampleMean(wordsnote.getSampleMean());
        // The history is filled before either show call, so the layout already holds the
        // languages, the text and the sample meaning when it displays.
        detailLayout.history = history;

        Logger.info("--->"+wordsnote.getWordnote()+"--"+wordsnote.getWordnote().length());
        Dictionary dictionary = dictionaryDao.getDictionaryByWord(wordsnote.getWordnote());
        if(dictionary == null){
            // retry without the Arabic definite article
            dictionary = dictionaryDao.getDictionaryByWord(wordsnote.getWordnote().replaceFirst("^ال", ""));
            Logger.info(""+dictionary);
        }
        if (dictionary != null) {
            detailLayout.showDictionary(dictionary, isSearch, source);
        } else {
            // With no dictionary hit, a TransResult carrying the word and the note's languages
            // lets the layout show a translation instead.
            TransResult result = new TransResult();
            result.setQuery(wordsnote.getWordnote());
            result.setOldFrom(wordsnote.getSourceLanguage());
            result.setOldTo(wordsnote.getTargetLanguage());
            detailLayout.showTranslation(result, isSearch, source);
        }

    }


}
