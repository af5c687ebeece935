/*
 * Lets the user pick a gallery image, preview it in a ScaleImageView with a crop frame, rotate it
 * and save the crop. onCreate launches an ACTION_GET_CONTENT picker at once, and onActivityResult
 * turns the returned Uri into a file path. The first window-focus change loads that path and sizes
 * the crop frame to the screen's aspect ratio. The commit button writes the crop into an img
 * folder and returns its path to the caller under "image_path". imagePath is the state these steps
 * share, and imageScaled keeps the layout step to one run.
 */
package com.baidu.dict.internal.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.BitmapLoader;
import com.baidu.dict.internal.view.ScaleImageView;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.DensityUtil;
import com.baidu.rp.lib.util.Logger;

import java.io.File;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    private static final int FROM_GALLERY = 101;
    private ScaleImageView previewImageView;
    private View commitBtn, backBtn, leftRotateBtn, rightRotateBtn;
    private Uri imageUri;
    private String imagePath;

    /**
     * Set after the first focus pass, so later focus changes do not reload the bitmap or resize
     * the crop frame.
     */
    private boolean imageScaled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        previewImageView = (ScaleImageView) findViewById(R.id.preview_image_view);
        commitBtn = findViewById(R.id.commit_btn);
        backBtn = findViewById(R.id.back_btn);
        leftRotateBtn = findViewById(R.id.left_rotate);
        rightRotateBtn = findViewById(R.id.right_rotate);

        commitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        leftRotateBtn.setOnClickListener(this);
        rightRotateBtn.setOnClickListener(this);

        // The picker starts before any image exists; its result comes back through
        // onActivityResult with request code FROM_GALLERY.
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, FROM_GALLERY);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View sizes are known only after layout, which makes the first focus gain the place to
        // measure; onActivityResult runs before the activity resumes, so imagePath is already set
        // when focus returns from the picker.
        if (!imageScaled) {
            DensityUtil.getStatusBarHeight(this);
            Logger.info("mScaleImageView.setImageBitmap");
            previewImageView.setImageBitmap(BitmapLoader.loadBitmap(imagePath));
            int padding = DensityUtil.dpToPx(10);
            float imageViewWidth = previewImageView.getWidth() - padding;
            float imageViewHeight = previewImageView.getHeight() - padding;
            int cropViewWidth = DensityUtil.getScreenWidth();
            int cropViewHeight = DensityUtil.getScreenHeight();
            // The frame keeps the screen's aspect ratio and shrinks to fit the view minus padding,
            // e.g. a 460x700 usable view and a 480x800 screen give min(0.958, 0.875) = 0.875, so
            // the frame is 420x700.
            float shrinkScale = Math.min(imageViewWidth / cropViewWidth, imageViewHeight / cropViewHeight);
            previewImageView.setCropSize(cropViewWidth * shrinkScale, cropViewHeight * shrinkScale);
            imageScaled = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug( "onActivityResult");
        // A cancelled picker empties imagePath and finishes, but execution still reaches the next
        // check, which skips a result whose data is null.
        if (resultCode == RESULT_CANCELED) {
            imagePath = "";
            finish();
        }
        if (requestCode == FROM_GALLERY && data != null) {
            imagePath = "";
            imageUri = data.getData();
            Logger.debug("" + imageUri);
            imagePath = getImagePathFromUri(this, imageUri);
            Logger.debug("" + imagePath);
            // A failed lookup only shows a toast; the screen stays open.
            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resolves a picked Uri to a file path. A file Uri returns its own path. A path containing ':'
     * is looked up by _id in the external images table. Any other Uri is queried directly for the
     * DATA column. A null Uri, an empty result or a runtime error all return null.
     */
    private static String getImagePathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri == null) {
            return null;
        } else if (FILE_SCHEME.equals(uri.getScheme())) {
            return uri.getPath();
        } else {
            try {
                path = uri.getPath();
                if (path.startsWith("content://")) {
                    int index = path.indexOf("content://");
                    path = path.substring(index);
                }
                if (path.contains(":")) {
                    // The id is everything after the first colon, e.g. "/document/image:42" gives
                    // "42".
                    String id = path.substring(path.indexOf(":") + 1, path.length());
                    final String col = "_data";
                    final String sel = "_id=?";
                    final String[] projection = new String[] { col };
                    final String[] selArgs = new String[] { id };
                    final Uri tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Cursor cursor = context.getContentResolver().query(tableUri, projection, sel, selArgs, null);
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    // An id with no matching row gives a null path.
                    path = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                    cursor.close();
                } else {
                    final String col = MediaStore.Images.ImageColumns.DATA;
                    final String projection[] = { col };
                    Cursor myCursor = MediaStore.Images.Media.query(context.getContentResolver(), uri, projection, null, null);
                    if (myCursor == null) {
                        return null;
                    }
                    // moveToNext moves from before the first row onto it; the count check then
                    // catches an empty result before any column is read.
                    myCursor.moveToNext();
                    if (myCursor.getCount() == 0) {
                        myCursor.close();
                        return null;
                    }
                    path = myCursor.getString(myCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                    myCursor.close();
                }
                return path;
            } catch (final IllegalArgumentException iae) {
                iae.printStackTrace();
            } catch (final RuntimeException re) {
                re.printStackTrace();
            }
            return null;
        }
    }

    private static final String FILE_SCHEME = "file";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_rotate: {
            // Each tap turns the image a quarter turn inside ScaleImageView, negative for left and
            // positive for right.
            previewImageView.rotateImage(-90);
            break;
        }
        case R.id.right_rotate: {
            previewImageView.rotateImage(+90);
            break;
        }
        case R.id.back_btn: {
            finish();
            break;
        }
        case R.id.commit_btn:
            StringBuilder cropPath = new StringBuilder();
            String sdDir = null;
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
            // With external storage mounted, the crop goes under Android/data/<package>/img/
            // there; otherwise it goes under the data directory's path. mkdirs creates any missing
            // levels.
            if (sdCardExist) {
                sdDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/img/";
            } else {
                sdDir = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/img/";
            }
            File file = new File(sdDir);
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            cropPath.append(sdDir);
            // The name is crop_ followed by the current time in milliseconds, so each save gets a
            // new file unless two saves fall in the same millisecond.
            cropPath.append("crop_").append(System.currentTimeMillis());
            boolean saveSuccess = previewImageView.saveCroppedImage(cropPath.toString());
            // A failed save leaves the screen open for another try. On success the caller's
            // onActivityResult receives this intent with the path; the class it names is not
            // started.
            if (saveSuccess) {
                Intent intent = new Intent(this, OcrObjectActivity.class);
                intent.putExtra("image_path", cropPath.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        }
    }
}
