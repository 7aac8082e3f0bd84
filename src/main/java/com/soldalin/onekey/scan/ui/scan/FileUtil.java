package com.soldalin.onekey.scan.ui.scan;

import android.content.Context;

import java.io.File;

public class FileUtil {
    /** The one picture file the camera writes and RecognizeActivity reads. */
    public static File getSaveFile(Context context) {
        // Same fixed name every time, so a new picture replaces the last one.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /** Deletes the file, or the folder with its contents; true when it is gone. */
    public static boolean DeleteFolder(String path) {
        File file = new File(path);
        delete(file);
        return !file.exists();
    }

    /**
     * Children go first because File.delete fails on a non-empty folder. listFiles is null for a
     * plain file.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
