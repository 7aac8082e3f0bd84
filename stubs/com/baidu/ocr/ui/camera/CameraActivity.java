// Stand-in for the Baidu OCR UI camera screen: the picture it "sees" is the file named by system property camera.picture, copied to KEY_OUTPUT_FILE_PATH.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = System.getProperty("camera.picture");
        setResult(RESULT_CANCELED);
        if (picture != null && new File(picture).isFile()) {
            try {
                Files.copy(new File(picture).toPath(), new File(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH)).toPath(), StandardCopyOption.REPLACE_EXISTING);
                setResult(RESULT_OK);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
