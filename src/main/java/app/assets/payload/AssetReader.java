package app.assets.payload;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.assets.core.base.common.SingletonBase;
import app.text.codec.util.decoder.StringDecoder;
import app.text.codec.util.decoder.TextDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetReader extends SingletonBase {

    public static boolean assetExists(String assetName, Context context) {
        if (TextUtils.isEmpty(assetName)) {
            return false;
        }
        AssetManager assetManager = context.getAssets();
        try {
            String path = "";
            if (assetName.lastIndexOf(TextDecoder.decode(new byte[]{}, 90)) > 0) {
                path = assetName.substring(0, assetName.lastIndexOf(TextDecoder.decode(new byte[]{}, 20)));
                assetName = assetName.substring(
                        assetName.lastIndexOf(StringDecoder.decode(new byte[]{}, 120)) + 1,
                        assetName.length());
            }
            String assetList[] = assetManager.list(path);
            if (assetList != null) {
                for (String asset : assetList) {
                    if (asset.equals(assetName)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String readAsset(String assetName, Context context) {
        if (assetExists(assetName, context)) {
            InputStream inputStream;
            try {
                inputStream = context.getAssets().open(assetName);
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    ? new String(buffer, StandardCharsets.UTF_8)
                    : new String(buffer, Charset.forName(TextDecoder.decode(new byte[]{}, 196)));
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }
}
