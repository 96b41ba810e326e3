package com.elrorio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DigestUtils {

    public static byte[] hashFile(File file, Digester digest) throws IOException {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return hashStream(in, digest);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static byte[] hashStream(InputStream in, Digester digest) throws IOException {
        digest.reset();

        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            digest.update(buf, 0, len);
        }

        return digest.finish();
    }

    public static String hashFileText(File file, Digester digester) throws IOException {
        return HexCodec.toHex(hashFile(file, digester), "");
    }

    private DigestUtils() {
    }
}
