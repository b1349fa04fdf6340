// Replacement for the xUtils BitmapUtils (does the real work): shows an image URL in an ImageView,
// fetched on a worker thread into a disk cache folder and decoded with BitmapFactory. No memory cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BitmapUtils {

    private final Context mContext;
    private final File mCacheDir;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Drawable mLoadingImage;
    private Drawable mFailedImage;

    public BitmapUtils(Context context, String diskCacheDir) {
        mContext = context;
        mCacheDir = new File(diskCacheDir);
    }

    // A drawable or a colour resource (a colour gives a ColorDrawable).
    public void configDefaultLoadingImage(int resId) {
        mLoadingImage = mContext.getResources().getDrawable(resId);
    }

    public void configDefaultLoadFailedImage(int resId) {
        mFailedImage = mContext.getResources().getDrawable(resId);
    }

    public void display(final ImageView imageView, final String url) {
        imageView.setImageDrawable(mLoadingImage);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = cacheFile(url);
                Bitmap bitmap = null;
                try {
                    if (!file.exists())
                        fetch(url, file);
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                } catch (Exception e) {
                    // shown as the failed image below
                }
                if (bitmap == null)
                    file.delete();
                final Bitmap result = bitmap;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null)
                            imageView.setImageBitmap(result);
                        else
                            imageView.setImageDrawable(mFailedImage);
                    }
                });
            }
        }).start();
    }

    public void clearCache(String url) {
        clearDiskCache(url);
        clearMemoryCache(url);
    }

    public void clearDiskCache(String url) {
        cacheFile(url).delete();
    }

    // Nothing is kept in memory, so there is nothing to drop.
    public void clearMemoryCache(String url) {
    }

    private File cacheFile(String url) {
        return new File(mCacheDir, Integer.toHexString(url.hashCode()));
    }

    // Written to a temporary file first, so a half-fetched picture never sits under the URL's name.
    private static void fetch(String url, File file) throws Exception {
        InputStream in = HttpUtils.answer(HttpUtils.connect(url, 15000));
        file.getParentFile().mkdirs();
        File part = new File(file.getPath() + "." + Thread.currentThread().getId());
        FileOutputStream out = new FileOutputStream(part);
        HttpUtils.copy(in, out, -1, null);
        out.close();
        part.renameTo(file);
    }
}
