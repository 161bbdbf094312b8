/*
 * Renders a view into an ARGB bitmap and writes bitmaps as WebP files into an "image" folder on
 * external storage, then broadcasts a media scan for the file. viewToBitmap returns null when the
 * view has zero width or height, and saveBitmap treats a null bitmap as a failure and shows a
 * toast instead of writing. Failures while writing are logged and reported by toast, not thrown.
 */
package com.valvotix.shoppingguide.page.detail.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.valvotix.shoppingguide.ui.widget.toast.ToastUtil;
import com.valvotix.shoppingguide.util.log.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    // 将View转为Bitmap
    public static Bitmap viewToBitmap(View view) {
        // 开启View缓存
        view.setDrawingCacheEnabled(true);
        // 设置绘制缓存的质量
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        // 设置缓存的背景
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        // 获取宽高
        final int width = view.getWidth();
        final int height = view.getHeight();
        LogUtil.log("ViewToPngUtil-convertViewToBitmap-w->" + width);
        LogUtil.log("ViewToPngUtil-convertViewToBitmap-h->" + height);
        Bitmap bitmap = null;

        // A view that has not been laid out yet reports 0 for width or height, and
        // Bitmap.createBitmap rejects zero sizes, so null is returned instead.
        if (width != 0 && height != 0) {
            // ARGB_8888 uses four bytes per pixel, so a 260 by 260 view takes 270,400 bytes.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // 宽或高为0时无法创建bitmap，直接返回null
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            // Lays the view out at the origin with its current size so it draws at the bitmap's
            // top-left corner.
            view.layout(0, 0, width, height);
            view.draw(canvas);
        }
        // Frees the drawing cache that was enabled at the start of this method.
        view.destroyDrawingCache();
        return bitmap;
    }

    // 将bitmap保存为webp图片
    public static void saveBitmap(Context context, Bitmap bitmap, int quality, String fileName) {
        LogUtil.log("ViewToPngUtil---saveBitmap-->开始保存");
        if (bitmap != null) {
            // The folder is fixed, and mkdirs creates any missing parent folders.
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/image");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir.getAbsolutePath(), fileName);
            // Deleting first means saving under the same file name replaces the old image.
            if (file.exists()) {
                file.delete();
            }
            // try-with-resources closes the stream on both success and failure.
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                // quality runs from 0 to 100 and sets the WebP compression level.
                bitmap.compress(Bitmap.CompressFormat.WEBP, quality, outputStream);
                outputStream.flush();
                // The scan broadcast lets gallery apps find the new file without a rescan of the
                // whole storage.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
                ToastUtil.show("");
                LogUtil.log("ViewToPngUtil---saveBitmap-->保存成功");
            } catch (FileNotFoundException e) {
                LogUtil.log("ViewToPngUtil---createAndSave-->保存失败");
                ToastUtil.show("");
                e.printStackTrace();
            } catch (IOException e) {
                LogUtil.log("ViewToPngUtil---createAndSave-->保存失败");
                ToastUtil.show("");
                e.printStackTrace();
            }
        } else {
            ToastUtil.show("");
            LogUtil.log("ViewToPngUtil---createAndSave-->null");
        }
    }
}
