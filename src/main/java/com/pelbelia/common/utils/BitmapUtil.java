/*
 * Captures a view's current drawing into a bitmap, and saves a bitmap as a PNG into the shared
 * image collection through the MediaStore, one new entry per call. The two methods are
 * independent, but a bitmap from getViewBitmap can be passed straight to saveBitmapToAlbum.
 */
package com.pelbelia.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {
    private static BitmapUtil sInstance;

    /**
     * Created on the first call; the instance holds no state.
     */
    public static BitmapUtil getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapUtil();
        }
        return sInstance;
    }

    /**
     * The view as it is drawn now.
     */
    public Bitmap getViewBitmap(View view) {
        // Uses the view's laid-out size; before layout both are 0, and createBitmap throws for a
        // zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into the album's Pictures folder through the MediaStore.
     */
    public void saveBitmapToAlbum(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // Named by the current time in milliseconds, so saves in different milliseconds get
        // distinct names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from Android 10 (Q); on older versions the store chooses the
        // folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        // insert returns null when the entry cannot be created, and then nothing is written.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            L.e(e.toString());
        }
    }
}
