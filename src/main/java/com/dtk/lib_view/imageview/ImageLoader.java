/*
 * Loads pictures into ImageViews off the main thread. Each call queues a task on one daemon
 * worker, which downloads the bytes over URLConnection, decodes them, and draws them into a new
 * bitmap clipped to a rounded rectangle. It then posts the result to a main-thread Handler. With a
 * single worker, downloads run strictly in queue order, and a slow one delays the rest. A failure
 * is logged and leaves the view as it was. No task is cancelled, so a view asked for two URLs ends
 * up showing the one queued last that succeeds.
 */
package com.dtk.lib_view.imageview;

import android.widget.ImageView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads pictures off the main thread, one after the other, rounds their corners (radii in dp)
 * and sets them on the view on the main thread. An empty URL loads nothing.
 */
public final class ImageLoader {
    /**
     * A daemon thread, so the queue does not keep the JVM alive at exit.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Views may only be touched on the main looper's thread, so results reach them through this
     * Handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    /** Loads the picture with all four corners rounded by radius. */
    public static void load(String url, ImageView view, float radius) {
        loadCornerImage(url, view, radius, radius, radius, radius);
    }

    public static void loadCornerImage(final String url, final ImageView view, float topLeft,
                                       float topRight, float bottomRight, float bottomLeft) {
        // Checked before the density is read, so an empty URL returns without touching the view at
        // all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        // Path.addRoundRect takes eight values, an x and a y radius for each corner, clockwise
        // from top-left. Each corner gets the same x and y, so every corner is a circular arc.
        final float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        for (int i = 0; i < radii.length; i++) {
            // Converts dp to pixels: a radius of 8 on a density 2.0 screen becomes 16 px.
            radii[i] *= density;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    // Only IOException is caught, which includes the not-a-picture case from
                    // download; the view then keeps its current image.
                    bitmap = round(download(url), radii);
                } catch (IOException e) {
                    Log.w("ImageLoader", "cannot load " + url, e);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // 15 seconds each for connecting and for reading; a timeout raises SocketTimeoutException,
        // an IOException, and ends in the log above.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; turning that into an
            // IOException sends it down the same logging path.
            if (bitmap == null) {
                throw new IOException("not a picture");
            }
            return bitmap;
        }
    }

    private static Bitmap round(Bitmap source, float[] radii) {
        // ARGB_8888 keeps an alpha channel, so pixels outside the clip stay transparent. The
        // downloaded source is not recycled here.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        // The clip must be set before drawBitmap, so that only the area inside the rounded
        // rectangle is painted.
        canvas.clipPath(path);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
