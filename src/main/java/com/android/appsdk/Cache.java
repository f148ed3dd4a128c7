package com.android.appsdk;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Cache {

    /**
     * Returns the stream's whole text as it comes.
     */
    public String readSecureTextByKeystore(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
