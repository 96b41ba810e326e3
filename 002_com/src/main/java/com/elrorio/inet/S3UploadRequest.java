package com.elrorio.inet;

import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Hashtable;

import javax.activation.FileDataSource;

public class S3UploadRequest {
        private String bucket = null;
        private String key = null;
        private File file = null;
        private boolean encrypted = false;
        private InputStream stream = null;
        private Hashtable<String, String> metadata = null;

        public S3UploadRequest(String bucket, String key, String file) {
            this(bucket, key, new File(file), null, false);
        }

        public S3UploadRequest(String bucket, String key, File file) {
            this(bucket, key, file, null, false);
        }

        public S3UploadRequest(String bucket, String key, File file, boolean encrypted) {
            this(bucket, key, file, null, encrypted);
        }

        public S3UploadRequest(String bucket, String key, InputStream stream) {
            this(bucket, key, null, stream, false);
        }

        private S3UploadRequest(String bucket, String key, File file, InputStream stream, boolean encrypted) {
            this.bucket = bucket;
            this.key = key;
            this.file = file;
            this.encrypted = encrypted;
            this.metadata = new Hashtable<>();
            this.stream = stream;
        }

        public void setEncrypted(boolean value) {
            this.encrypted = value;
        }

        public boolean isEncrypted() {
            return this.encrypted;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getBucket() {
            return this.bucket;
        }

        public String getKey() {
            return this.key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        private File getFile() {
            return this.file;
        }

        private InputStream getStream() {
            return this.stream;
        }

        public void addMetadata(String key, String value) throws ListingException {
            if (!this.metadata.containsKey(key)) {
                this.metadata.put(key, value);
                if (S3Client.abortFlag == 0) {
                    return;
                }
            }
            throw new ListingException(labels[2] + key + labels[1]);
        }

        public void upload(S3Client client) throws ListingException {
            int counter = S3Client.abortFlag;
            try {
                long completedBytes = 0L;
                String sourcePath = null;
                String name = null;
                String resolvedkey = new File(String.format(labels[3], bucket, key)).getParent().replace("", "");
                PutObjectRequest request = null;
                String contentType = null;
                if (this.file != null) {
                    completedBytes = this.file.length();
                    sourcePath = this.file.getAbsolutePath();
                    name = this.file.getName();
                    contentType = guessContentType(this.file);
                    request = new PutObjectRequest(this.bucket, this.key, this.file);
                } else if (this.getStream() != null) {
                    request = new PutObjectRequest(this.bucket, this.key, this.getStream(), null);
                    sourcePath = key;
                    name = key;
                    contentType = guessContentType(this.stream);
                }
                ObjectMetadata objMetaData = new ObjectMetadata();
                objMetaData.setUserMetadata(metadata);
                objMetaData.setContentType(contentType);
                if (this.file != null) {
                    objMetaData.setContentLength(this.file.length());
                }
                if (this.isEncrypted()) {
                    objMetaData.setServerSideEncryption(labels[4]);
                }
                if (request != null) {
                    request.setMetadata(objMetaData);
                }
                TransferProgressListener listener = new TransferProgressListener(client, completedBytes, sourcePath, name, resolvedkey, 0);
                if (request != null) {
                    request.setProgressListener(listener);
                }
                client.getS3Client().putObject(request);
                listener.fireEvent(new UploadCompletion(client, name, resolvedkey, sourcePath));
            } catch (Exception e) {
                throw new ListingException(e.getMessage(), e);
            }
            if (Message.flag != 0) {
                counter++;
                S3Client.abortFlag = counter;
            }
        }

        public PutObjectResult uploadForResult(S3Client client) throws ListingException {
            try {
                long completedBytes = 0L;
                String sourcePath = null;
                String name = null;
                String resolvedkey = new File(String.format(labels[3], bucket, key)).getParent().replace("", "");
                PutObjectRequest request = null;
                String contentType = null;
                if (this.file != null) {
                    completedBytes = this.file.length();
                    sourcePath = this.file.getAbsolutePath();
                    name = this.file.getName();
                    contentType = guessContentType(this.file);
                    request = new PutObjectRequest(this.bucket, this.key, this.file);
                } else if (this.getStream() != null) {
                    request = new PutObjectRequest(this.bucket, this.key, this.getStream(), null);
                    sourcePath = key;
                    name = key;
                    contentType = guessContentType(this.stream);
                }
                ObjectMetadata objMetaData = new ObjectMetadata();
                objMetaData.setUserMetadata(metadata);
                objMetaData.setContentType(contentType);
                if (this.file != null) {
                    objMetaData.setContentLength(this.file.length());
                }
                if (this.isEncrypted()) {
                    objMetaData.setServerSideEncryption(labels[4]);
                }
                if (request != null) {
                    request.setMetadata(objMetaData);
                }
                TransferProgressListener listener = new TransferProgressListener(client, completedBytes, sourcePath, name, resolvedkey, 0);
                if (request != null) {
                    request.setProgressListener(listener);
                }
                PutObjectResult putObjectResult = client.getS3Client().putObject(request);
                listener.fireEvent(new UploadCompletion(client, name, resolvedkey, sourcePath));
                return putObjectResult;
            } catch (Exception e) {
                throw new ListingException(e.getMessage(), e);
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(labels[9]);
            sb.append(labels[5]);
            sb.append(bucket);
            sb.append(labels[7]);
            sb.append(labels[10]);
            sb.append(key);
            sb.append(labels[7]);
            sb.append(labels[8]);
            sb.append(file);
            sb.append(labels[7]);
            sb.append(labels[6]);
            sb.append(isEncrypted());
            return sb.toString();

        }

        private String guessContentType(File file) throws Exception {
            // detect via stream
            String detectedMediaType;
            try (BufferedInputStream fileInputStream = new BufferedInputStream(new FileInputStream(file))) {
                detectedMediaType = URLConnection.guessContentTypeFromStream(fileInputStream);
            }

            // detect via file name extension
            if (detectedMediaType == null) {
                detectedMediaType = URLConnection.guessContentTypeFromName(file.getName());
            }

            // detect with activation framework
            if (detectedMediaType == null) {
                FileDataSource fileDataSource = new FileDataSource(file);
                detectedMediaType = fileDataSource.getContentType();
            }
            return detectedMediaType;
        }

        private String guessContentType(InputStream stream) throws Exception {

            // detect via stream
            String detectedMediaType = URLConnection.guessContentTypeFromStream(stream);

            if (detectedMediaType == null) {
                detectedMediaType = labels[0];
            }

            return detectedMediaType;
        }

    private static final String[] labels = {strParse(prepStr("")),
            strParse(prepStr("")),
            strParse(prepStr("")), strParse(prepStr("")), strParse(prepStr("")), strParse(prepStr("")),
            strParse(prepStr("")), strParse(prepStr("")), strParse(prepStr("")),
            strParse(prepStr("")), strParse(prepStr(""))};

    // Applies the extra mask used for single-character constants.
    private static char[] prepStr(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x75;
        }
        return chars;
    }

    // Decodes an XOR-masked string constant.
    private static String strParse(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 68;
                    break;
                case 2:
                    mask = 11;
                    break;
                case 3:
                    mask = 103;
                    break;
                default:
                    mask = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

}
