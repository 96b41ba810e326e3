package com.elrorio.inet;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.activation.MimeType;
import javax.activation.MimeTypeParseException;
import javax.activation.MimetypesFileTypeMap;

public class MimeAttachment extends MimeMessage {
    private String fileName;
    private String encoding;
    private static final String[] strings = {
            decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")),
            decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode("")), decode(encode(""))
    };

    public MimeAttachment(File f, String str) throws IOException, MimeException {
        fileName = f.getName();
        encoding = str;
        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(f));
        byte[] bArr = new byte[(int) f.length()];
        dataInputStream.readFully(bArr);
        dataInputStream.close();
        loadContent(bArr);
    }

    public MimeAttachment(File f) throws IOException, MimeException {
        this(f, strings[0]);
    }

    public MimeAttachment(String str, byte[] bArr, String str2) throws MimeException {
        fileName = new String(str);
        encoding = str2;
        loadContent(bArr);
    }

    public MimeAttachment(String str, byte[] bArr) throws MimeException {
        this(str, bArr, strings[0]);
    }

    public MimeAttachment(byte[] bArr) throws MimeException {
        loadContent(bArr);
    }

    public MimeAttachment(MimeMessage mm) throws MimeException {
        super(mm.toBytes());
    }

    private void loadContent(byte[] bArr) throws MimeException {
        MimetypesFileTypeMap mimetypesFileTypeMap = new MimetypesFileTypeMap();
        String str = null;
        if (fileName != null) {
            str = mimetypesFileTypeMap.getContentType(fileName);
        }
        if (str == null) {
            str = strings[3];
        }
        setContentType(str);
        MimeHeader mimeHeader = new MimeHeader(strings[5], strings[4]);
        if (fileName != null) {
            mimeHeader.addParam(new NameValueHeader(strings[2], fileName, encoding));
        }
        setHeader(mimeHeader);
        setData(bArr);
    }

    @Override
    public String getContentType2() {
        return super.getContentType2();
    }

    @Override
    public void setContentType(String str) throws MimeException {
        MimeHeader mimeHeader;
        try {
            String baseType = new MimeType(str).getBaseType();
            if (baseType == null || !baseType.equalsIgnoreCase(strings[11])) {
                mimeHeader = new MimeHeader(strings[1], strings[10]);
            } else {
                mimeHeader = new MimeHeader(strings[1], strings[12]);
            }
        } catch (MimeTypeParseException e) {
            mimeHeader = new MimeHeader(strings[1], strings[10]);
        }
        setHeader(mimeHeader);
        super.setContentType(str);
    }

    public String getHeaderValue() {
        MimeHeader mhs = findHeader(strings[1]);
        if (mhs == null) {
            return null;
        }
        return mhs.getQuotedValue();
    }

    public void setHeaderValue(String str) throws MimeException {
        setHeader(new MimeHeader(strings[1], str));
    }

    public String getContentId() {
        String str = null;
        try {
            MimeHeader findHeader = findHeader(strings[5]);
            NameValueHeader nameValueHeader = null;
            if (findHeader != null) {
                nameValueHeader = findHeader.findParam(strings[2]);
            }
            if (nameValueHeader != null) {
                str = nameValueHeader.getQuotedValue();
            } else {
                MimeHeader findHeader2 = findHeader(strings[7]);
                if (findHeader2 != null) {
                    NameValueHeader findParam = findHeader2.findParam(strings[9]);
                    if (findParam != null) {
                        str = findParam.getQuotedValue();
                    }
                }
                if (str == null && findHeader.value.equals(strings[6])) {
                    MimeHeader findHeader3 = findHeader(strings[8]);
                    if (findHeader3 != null) {
                        str = findHeader3.getQuotedValue();
                    }
                }
            }
        } catch (Exception e) {
        }
        return str;
    }

    public byte[] getBytes2() throws Exception {
        return getDecodedBody();
    }

    // First step of decoding a string constant
    private static char[] encode(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 0x50);
        }
        return charArray;
    }

    // Decodes a string constant with a rotating XOR key
    private static String decode(char[] cArr) {
        for (int i = 0; i < cArr.length; i++) {
            cArr[i] = (char) (cArr[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? '\u0050' : 'Y' : '!' : 'N' : '6'));
        }
        return new String(cArr).intern();
    }
}
