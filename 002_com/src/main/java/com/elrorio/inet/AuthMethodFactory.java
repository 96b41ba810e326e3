package com.elrorio.inet;

/**
 * Picks the text codec for a MIME transfer encoding (RFC 2045) or an
 * encoded-word encoding letter (RFC 2047); null for an identity encoding.
 */
public class AuthMethodFactory {

    private AuthMethodFactory() {
    }

    public static TextCodec2 forName(String encoding) {
        if (encoding == null) {
            return null;
        }
        String name = encoding.trim();
        if (name.equalsIgnoreCase("B") || name.equalsIgnoreCase("base64")) {
            return new Base64Codec2();
        }
        if (name.equalsIgnoreCase("Q") || name.equalsIgnoreCase("quoted-printable")) {
            return new QuotedPrintableCodec();
        }
        if (name.equalsIgnoreCase("x-uuencode") || name.equalsIgnoreCase("x-uue")) {
            return new Base64Codec();
        }
        return null;
    }
}
