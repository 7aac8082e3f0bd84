/*
 * The authority must match a FileProvider declared in the manifest, and the file must lie under a
 * path that provider exposes, or getUriForFile throws IllegalArgumentException. The read-URI flag
 * lets the chosen app open the content URI.
 */
package com.soldalin.onekey.scan.ui.scan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareFile {
    /** Offers the file to other apps through the FileProvider and a chooser. */
    public static void openFileByApp(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, "com.soldalin.onekey.scan.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
