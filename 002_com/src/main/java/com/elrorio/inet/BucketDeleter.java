package com.elrorio.inet;

import com.amazonaws.services.s3.model.DeleteBucketRequest;

public class BucketDeleter {
    private String bucketName = null;
    private boolean emptyFirst = false;
    private static final String[] STRINGS = {unmask(toChars("")),
            unmask(toChars("")), unmask(toChars("")),
            unmask(toChars(""))};

    /**
     * Creates a deleter for the given bucket.
     */
    public BucketDeleter(String bucketName, boolean emptyFirst) {
        this.bucketName = bucketName;
        this.emptyFirst = emptyFirst;
    }

    /**
     * Sets the name of the bucket to delete.
     * @param bucketName the name of the bucket to delete.
     */
    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * Gets the name of the bucket to delete.
     * @return returns the name of the bucket to delete
     */
    public String getBucketName() {
        return this.bucketName;
    }

    /**
     * Sets flag indicating whether the bucket should be emptied
     * first before attempting to delete it.
     * @param emptyFirst if true, empties bucket before deletion
     */
    public void setEmptyFirst(boolean emptyFirst) {
        this.emptyFirst = emptyFirst;
    }

    /**
     * Checks if bucket should be emptied first before
     * attempting to delete it.
     * @return returns true if bucket is to be emptied first before deletion
     */
    public boolean isEmptyFirst() {
        return this.emptyFirst;
    }

    public void deleteBucket2(S3Client s3Client) throws ListingException {
        try {
            if (isEmptyFirst()) {
                s3Client.emptyBucket(getBucketName());
            }

            DeleteBucketRequest request = new DeleteBucketRequest(getBucketName());
            s3Client.getS3Client().deleteBucket(request);
        } catch (Exception e) {
            throw new ListingException(e.getMessage(), e);
        }
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder();
        buff.append(STRINGS[0]);
        buff.append(STRINGS[3]);
        buff.append(getBucketName());

        buff.append(STRINGS[2]);
        buff.append(STRINGS[1]);
        buff.append(isEmptyFirst());

        buff.append("");
        return buff.toString();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 2;
        }
        return chars;
    }

    // Reverses the XOR masking applied to the string constants.
    private static String unmask(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
