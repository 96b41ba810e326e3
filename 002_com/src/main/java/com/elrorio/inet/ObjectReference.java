package com.elrorio.inet;

import com.amazonaws.services.s3.model.ObjectMetadata;

public class ObjectReference {
    private String bucket = null;
    private String key = null;

    private static final String [] labels = { 
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
    };

    public ObjectReference(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return bucket;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public ObjectMetadata fetchMetadata(S3Client client) throws ListingException {
        try {
            return client.getS3Client().getObjectMetadata(getBucket(), getKey());
        } catch (Exception e) {
            throw new ListingException(e.getMessage(), e);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append(labels[0]);
        sb.append(labels[1]);
        sb.append(getBucket());
        sb.append(labels[3]);
        sb.append(labels[2]);
        sb.append(getKey());
        sb.append("");
        
        return sb.toString();
    }

    private static char[] toChars(String str) {
            char[] chars = str.toCharArray();
            if (chars.length == 1) {
                chars[0] ^= 50;
            }
            return chars;
        }

        private static String decode(final char[] arr) {
            for (int i = 0; arr.length > i; i++) {
                switch (i % (10 - 5)) {

                    case 0: arr[i] ^= 101; break;

                    case 0 + 1: arr[i] ^= 112; break;

                    case (931 - 929): arr[i] ^= 67; break;

                    case 3: arr[i] ^= 60; break;

                    default: arr[i] ^= 50;
                }
            }

            return new String(arr).intern();

        }

}
