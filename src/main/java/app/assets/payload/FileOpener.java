package app.assets.payload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.text.codec.util.decoder.StringDecoder;

import java.io.File;

public class FileOpener {

    public static void openFile(Context context, File file) {
        if (file == null)
            return;
        Intent intent;
        Uri uriFromFile;
        String mimetype = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(StringDecoder.decode(new byte[]{}, 83));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uriFromFile = FileProvider.getUriForFile(context,
                    context.getPackageName() + StringDecoder.decode(new byte[]{}, 148),
                    file);
            mimetype = StringDecoder.decode(new byte[]{}, 50);
        } else {
            intent = new Intent(StringDecoder.decode(new byte[]{}, 123));
            uriFromFile = Uri.fromFile(file);
            mimetype = StringDecoder.decode(new byte[]{}, 80);
        }
        intent.setDataAndType(uriFromFile, mimetype);//mime_type
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
