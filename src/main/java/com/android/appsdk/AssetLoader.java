package com.android.appsdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads whole text files from the app's assets or from the file system.
 */
public class AssetLoader {
    private static final AssetLoader instance = new AssetLoader();

    public static AssetLoader getInstance() {
        return instance;
    }

    /**
     * Returns null when the file can't be read; the failure is printed unless quiet.
     */
    public String readText(String path, boolean fromAssets, boolean quiet) {
        try (InputStream in = fromAssets ? AppHelper.getContext().getAssets().open(path) : new FileInputStream(path)) {
            return new Cache().readSecureTextByKeystore(in);
        } catch (IOException e) {
            if (!quiet) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
