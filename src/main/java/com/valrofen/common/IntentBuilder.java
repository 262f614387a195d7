package com.valrofen.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Intents that open or share a local file in another app. From Android 7 (API 24) the file goes
 * out as a content:// Uri of the FileProvider with authority getPackageName() + ".fileprovider",
 * which must cover the file's folder.
 */
public class IntentBuilder {

    /**
     * ACTION_VIEW for the file, with the MIME type from its extension (an .apk opens the
     * installer). Returns null when the file does not exist or no Uri can be made for it.
     */
    public static Intent openFile(Context context, String filePath) {
        try {
            File file = new File(filePath);
            if (!file.isFile()) {
                return null;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri(context, file), mimeType(file));
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * ACTION_SEND with the file as EXTRA_STREAM and title as subject, for Intent.createChooser.
     */
    public static Intent shareFile(Context context, String filePath, String title) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, fileUri(context, file));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static Uri fileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * MIME type from the file extension, the any-type wildcard when the extension is unknown.
     */
    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        if ("apk".equals(extension)) {
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }
}
