package com.elrorio.inet;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.util.LinkedList;
import java.util.List;

public class S3ObjectLister {

    /* ============================================= FIELDS ============================================= */

    private String bucketName = null;
    private String prefix = null;
    private int maxKeys = -1;

    /* ============================================== CTORS ============================================= */

    public S3ObjectLister(String bucketName, String prefix ) {
        this(bucketName, prefix, Integer.MAX_VALUE);
    }

    public S3ObjectLister(String bucketName, String prefix, int maxKeys) {
        this.bucketName = bucketName;
        this.prefix = prefix;
        this.maxKeys = maxKeys;
    }

    /* ============================================= ACTIONS ============================================= */

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setMaxKeys(int maxKeys) {
        this.maxKeys = maxKeys;
    }

    public int getMaxKeys() {
        return maxKeys;
    }

    public List<S3ObjectSummary> listObjects(S3Client s3Client) throws ListingException {
        int i = S3Client.abortFlag;
        try {
            ListObjectsRequest listObjectsRequest = new ListObjectsRequest();
            listObjectsRequest.setBucketName(getBucketName());
            listObjectsRequest.setPrefix(getPrefix());
            listObjectsRequest.setMaxKeys(getMaxKeys());

            AmazonS3 aS3Client = s3Client.getS3Client();
            List<S3ObjectSummary> listings = new LinkedList<>();
            ObjectListing objectListing = aS3Client.listObjects(listObjectsRequest);
            listings.addAll(objectListing.getObjectSummaries());

            while (objectListing.isTruncated()) {
                objectListing = aS3Client.listNextBatchOfObjects(objectListing);
                listings.addAll(objectListing.getObjectSummaries());
                if (i != 0) break;
            }

            return listings;

        } catch (Exception e) {
            throw new ListingException(e.getMessage(), e);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(labels[4]);
        sb.append(labels[3]);
        sb.append(getBucketName());
        sb.append(labels[0]);
        sb.append(labels[2]);
        sb.append(getMaxKeys());
        sb.append(labels[0]);
        sb.append(labels[1]);
        sb.append(getPrefix());
        return sb.toString();
    }

    /* ========================================== OBFUSCATION =========================================== */

    private static final String[] labels = new String[]{
            decodeChars(seedChars("")),
            decodeChars(seedChars("")),
            decodeChars(seedChars("")),
            decodeChars(seedChars("")),
            decodeChars(seedChars(""))
    };

    private static char[] seedChars(String raw) {;
        char[] chars = raw.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'P';
        }
        return chars;
    }

    private static String decodeChars(char[] chars) {
        for (int i = 0, l; (l = chars.length) > i; i++) {
            chars[i] ^= (char) ((i % 5 == 0) ? ';' :
                    ((i % 5 == 1) ? '.' :
                            ((i % 5 == 2) ? 'g' :
                                    ((i % 5 == 3) ? 0x0B : 'P'))));
        }
        return new String(chars).intern();
    }
}
