// Stand-in for the install-tracking SDK: the install's id, made once and kept in the app's files.
// No network.
package com.appsflyer;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class Installation {

    private static String id;

    private Installation() {
    }

    public static synchronized String id(Context context) {
        if (id == null) {
            File file = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!file.exists()) {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                    out.close();
                }
                RandomAccessFile in = new RandomAccessFile(file, "r");
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                in.close();
                id = new String(bytes, "UTF-8");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return id;
    }
}
