package com.baidu.dict.koran;

import android.app.Application;

import com.baidu.dict.internal.db.DictDbHelper;
import com.baidu.rp.lib.base.BaseApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Until DictApp is in the build: the app context, and the bundled koraninfo.db put in place. */
final class KoranDb {

    private KoranDb() {
    }

    static Application install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        File db = new File(DictDbHelper.getDbDirectory(app), "koraninfo.db");
        db.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open("db/koraninfo.db")) {
            Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return app;
    }
}
