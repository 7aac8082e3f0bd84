// Stand-in for the Baidu OCR SDK's ImageUtil: scales a picture down to fit maxWidth x maxHeight and writes it as JPEG.
package com.baidu.ocr.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    public static void resize(String inputPath, String outputPath, int maxWidth, int maxHeight) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(inputPath);
        if (bitmap == null) return;
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
