package com.elrorio.inet;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.Region;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.EventListenerList;

public class S3Client {

    private AmazonS3 s3Client = null;
    private EventListenerList listenerList = null;
    public static int abortFlag;
    public static int counter;

    public EventListenerList getEventListenerList() {
        return listenerList;
    }

    public void addListener(final ProtocolListener listener) {
        listenerList.add(ProtocolListener.class, listener);
    }

    public void removeListener(final ProtocolListener listener) {
        listenerList.remove(ProtocolListener.class, listener);
    }

    public S3Client(final BasicAWSCredentials credentials) {
        s3Client = new AmazonS3Client(credentials);
        listenerList = new EventListenerList();
    }

    public S3Client(final BasicAWSCredentials credentials, final ClientConfiguration config) {
        s3Client = new AmazonS3Client(credentials, config);
        listenerList = new EventListenerList();
    }

    public S3Client(String accessKey, String secretKey) {
        this(new BasicAWSCredentials(accessKey, secretKey));
        listenerList = new EventListenerList();
    }

    public synchronized AmazonS3 getS3Client() {
        return this.s3Client;
    }

    public synchronized void setS3Client(AmazonS3 s3Client) {
        this.s3Client = s3Client;
    }

    public synchronized void uploadFile(String bucketName, String key, File file) throws ListingException {
        new S3UploadRequest(bucketName, key, file).upload(this);
    }

    public synchronized void uploadFileFlagged(String bucketName, String key, File file, boolean flag) throws ListingException {
        new S3UploadRequest(bucketName, key, file, flag).upload(this);
    }

    public synchronized void uploadFromPath(String bucketName, String key, String filePath) throws ListingException {
        new S3UploadRequest(bucketName, key, new File(filePath)).upload(this);
    }

    public synchronized void uploadStream(String bucketName, String key, InputStream inputStream) throws ListingException {
        new S3UploadRequest(bucketName, key, inputStream).upload(this);
    }

    public synchronized S3Object getObject(String bucketName, String key) throws ListingException {
        return new S3Downloader(bucketName, key).fetchObject(this);
    }

    public synchronized DownloadResult downloadObject(String bucketName, String key, String destinationPath) throws ListingException {
        return new S3Downloader(bucketName, key).downloadTo(this, destinationPath);
    }

    public synchronized List<S3ObjectSummary> listObjects(String bucketName, String prefix, int maxKeys) throws ListingException {
        return new S3ObjectLister(bucketName, prefix, maxKeys).listObjects(this);
    }

    public synchronized List<S3ObjectSummary> listAllObjects(String bucketName, String prefix) throws ListingException {
        return new S3ObjectLister(bucketName, prefix, Integer.MAX_VALUE).listObjects(this);
    }

    public synchronized void deleteObject(String bucketName, String key) throws ListingException {
        new S3DeleteTask(bucketName, key).execute(this);
    }

    public synchronized void copyObject(String sourceBucketName, String sourceKey, String destinationKey) throws ListingException {
        new S3ObjectCopy(sourceBucketName, sourceKey, destinationKey).copy(this);
    }

    public synchronized List<Bucket> listBuckets() throws ListingException {
        return new BucketLister().listBuckets2(this);
    }

    public synchronized ResultInfo createBucket(String bucketName, Region region) throws ListingException {
        return new BucketConfig(bucketName, region).ensureBucket(this);
    }

    public synchronized void configureBucket(String bucketName, boolean flag) throws ListingException {
        new BucketDeleter(bucketName, flag).deleteBucket2(this);
    }

    public synchronized void emptyBucket(String bucketName) throws ListingException {
        int i = abortFlag;

        try {
            List<S3ObjectSummary> objects = this.listObjects(bucketName, "", Integer.MAX_VALUE);
            Iterator<S3ObjectSummary> iterator = objects.iterator();
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                S3ObjectSummary s3ObjectSummary = iterator.next();
                this.deleteObject(bucketName, s3ObjectSummary.getKey());
            } while (i == 0);
        } catch (Exception e) {
            throw new ListingException(errorMessage, e);
        }

    }

    public synchronized void moveObject(String bucketName, String key) throws ListingException {
        new BucketCopier(bucketName, key).copyObjects(this);
    }

    public synchronized void copyObjectToRegion(String bucketName, String key, Region region) throws ListingException {
        new S3Location(bucketName, key, region).execute(this);
    }

    public synchronized ObjectMetadata getObjectMetadata(String bucketName, String key) throws ListingException {
        return new ObjectReference(bucketName, key).fetchMetadata(this);
    }

    public synchronized boolean doesObjectExist(String bucketName, String key) {
        boolean exists = false;
        try {
            this.s3Client.getObjectMetadata(bucketName, key);
            exists = true;
        } catch (AmazonServiceException e) {
            if (e.getStatusCode() == 404) {
                exists = false;
                if (abortFlag == 0)
                    return false;
            }
            e.printStackTrace();
            throw e;
        }
        return exists;
    }

    private static final String errorMessage = xorDecode(toObfuscatedChars(""));

    // Reverses the XOR mask applied to stored strings, cycling through five key values.
    private static String xorDecode(char[] inputChars) {
        int chars = inputChars.length;
        char[] decodedChars = inputChars;
        for (int i = 0; (chars = chars) > i; ++i) {
            decodedChars[i] = (char) (decodedChars[i] ^ switch (i % 5) {
                case 0 -> 27;
                case 1 -> 40;
                case 2 -> 53;
                case 3 -> 112;
                default -> 126;
            });
        }
        return new String(decodedChars).intern();
    }

    private static char[] toObfuscatedChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (126 ^ chars[0]);
        }
        return chars;
    }
}
