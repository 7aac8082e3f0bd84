// Stand-in for the ZXingLite scan screen: decodes the QR code in the picture named by system property camera.picture (zxing core) into extra SCAN_RESULT.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = System.getProperty("camera.picture");
        Bitmap bitmap = picture == null ? null : BitmapFactory.decodeFile(picture);
        setResult(RESULT_CANCELED);
        if (bitmap != null) {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
                setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            } catch (ReaderException e) {
                // no QR code in the picture
            }
        }
        // Finishes at once; ZXingLite keeps scanning camera frames until a code is found.
        finish();
    }
}
