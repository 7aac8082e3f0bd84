// Stand-in for the Baidu OCR SDK entry point: no cloud sign-in; recognition runs Debian's tesseract and answers the cloud's JSON.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class OCR {
    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * ak and sk are ignored, and every call succeeds with an empty token, whereas the Baidu SDK
     * checks the keys against its cloud service and can report an error.
     */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        new Thread(() -> listener.onResult(new AccessToken())).start();
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder("tesseract", params.getImageFile().getAbsolutePath(), "stdout")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                JsonArray words = new JsonArray();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        if (line.trim().isEmpty()) continue;
                        JsonObject word = new JsonObject();
                        word.addProperty("words", line.trim());
                        words.add(word);
                    }
                }
                int code = process.waitFor();
                if (code != 0) {
                    listener.onError(new OCRError(code, "tesseract exited with " + code));
                    return;
                }
                JsonObject json = new JsonObject();
                json.add("words_result", words);
                json.addProperty("words_result_num", words.size());
                listener.onResult(new GeneralResult(json.toString()));
            } catch (Exception e) {
                listener.onError(new OCRError(-1, String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
