/*
 * Drains a stream into memory 4096 bytes at a time until read returns -1 and decodes the bytes as
 * UTF-8; AssetLoader uses it for asset files and RequestClient for server response bodies.
 */
package com.android.appsdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Cache {

    /**
     * Returns the stream's whole text as it comes.
     */
    public String readSecureTextByKeystore(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
