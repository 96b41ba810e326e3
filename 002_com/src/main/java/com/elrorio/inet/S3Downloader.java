package com.elrorio.inet;

import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.elrorio.FileUtil;
import com.elrorio.IoUtils;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class S3Downloader {

    private static final int bufferSize = 16184;

    private String bucket = null;
    private String key = null;

    public S3Downloader(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public S3Object fetchObject(S3Client s3Client) throws ListingException {
        try {
            GetObjectRequest gr = new GetObjectRequest(bucket, key);
            return s3Client.getS3Client().getObject(gr);
        } catch (Exception e) {
            throw new ListingException(e.getMessage(), e);
        }
    }

    public DownloadResult downloadTo(S3Client s3Client, String filePath) throws ListingException {
        int abort = S3Client.abortFlag;
        FileOutputStream fos = null;
        InputStream is = null;
        String remotePath = new File(String.format(strings[4], bucket, key)).getParent().replace("", "");
        try {
            S3Object s3Object = fetchObject(s3Client);
            File file = new File(filePath);
            FileUtil.getFile(file.getParentFile());
            if ((!file.exists() && !file.createNewFile())) {
                throw new Exception(strings[6] + file.getAbsolutePath() + strings[5]);
            }
            fos = new FileOutputStream(file);
            is = s3Object.getObjectContent();
            final TransferProgressListener progress = new TransferProgressListener(s3Client, s3Object.getObjectMetadata().getContentLength(), file.getAbsolutePath(), file.getName(), remotePath, 1);
            long readBytes = 0;
            byte[] buf = new byte[bufferSize];
            int numRead;
            while ((numRead = is.read(buf)) != -1) {
                readBytes = readBytes + numRead;
                fos.write(buf, 0, numRead);
                progress.fireProgress(readBytes);
                if (abort != 0) {
                    Message.counter++;
                    break;
                }
            }
            progress.fireEvent(new DownloadEvent(s3Client, file.getName(), remotePath, file.getAbsolutePath()));
            return new DownloadResult(file, s3Object);
        } catch (Exception ex) {
            throw new ListingException(ex.getMessage(), ex);
        } finally {
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(is);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(strings[2]);
        sb.append(strings[3]);
        sb.append(bucket);
        sb.append(strings[1]);
        sb.append(strings[0]);
        sb.append(key);
        sb.append("");
        return sb.toString();
    }

    // Decodes an obfuscated string literal (first step).
    private static char[] decodeChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0xd;
        }
        return chars;
    }

    // Decodes an obfuscated string literal (second step).
    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = new String[]{decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };
}
