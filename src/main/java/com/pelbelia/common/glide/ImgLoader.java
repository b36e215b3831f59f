/*
 * Image loading on a shared two-thread pool: displayDrawable reads the URL through java.net.URL,
 * decodes a Bitmap, and posts either a BitmapDrawable or a failure to the main thread. The display
 * methods wrap it to fill an ImageView, turn a File into its file URI and skip empty URLs;
 * displayAvatar behaves exactly like display. Each call reads and decodes the source again.
 */
package com.pelbelia.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL off the main thread and hands it on on the main thread.
 */
public class ImgLoader {
    /**
     * At most two loads run at once; further calls wait in the pool's queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    public static void display(Context context, String url, ImageView imageView) {
        // A null or empty URL returns at once and leaves the view unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        displayDrawable(context, url, new DrawableCallback() {
            @Override
            public void onLoadSuccess(Drawable drawable) {
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onLoadFailed() {
                // the view keeps what it showed
            }
        });
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }

    public static void display(Context context, File file, ImageView imageView) {
        // toURI yields a file URI such as "file:/sdcard/a.jpg", which URL.openStream can read like
        // a web address.
        display(context, file.toURI().toString(), imageView);
    }

    /**
     * Loads the URL off the main thread and hands a BitmapDrawable to the callback on the main thread.
     */
    public static void displayDrawable(Context context, String url, DrawableCallback callback) {
        // The handler is bound to the main looper, so callbacks always run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream returns null for data it cannot decode, which the callback sees as
                // a failed load, the same as an I/O error.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // reported as a failed load
            }
            Bitmap loaded = bitmap;
            handler.post(() -> {
                if (loaded != null) {
                    callback.onLoadSuccess(new BitmapDrawable(context.getResources(), loaded));
                } else {
                    callback.onLoadFailed();
                }
            });
        });
    }

    public interface DrawableCallback {
        void onLoadSuccess(Drawable drawable);

        void onLoadFailed();
    }
}
