package com.elrorio.inet;

import com.amazonaws.services.s3.model.CreateBucketRequest;
import com.amazonaws.services.s3.model.Region;

public class BucketConfig {

    private String bucketName = null;
    private Region region = null;

    private static final String[] strings = {xorDecode(toXoredChars("")), xorDecode(toXoredChars("")), xorDecode(toXoredChars("")), xorDecode(toXoredChars(""))};
    public BucketConfig(String bucketName, Region region) {
        this.bucketName = bucketName;
        this.region = region;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public Region getRegion() {
        return region;
    }

    public ResultInfo ensureBucket(S3Client client) throws ListingException {
        ResultInfo result = new ResultInfo();
        try {
            result.setText(getBucketName());

            if (!client.getS3Client().doesBucketExist(getBucketName())) {
                CreateBucketRequest createBucketRequest = new CreateBucketRequest(getBucketName(), getRegion());
                client.getS3Client().createBucket(createBucketRequest);

                result.setFlag(true);
                if (S3Client.counter == 0) {
                    return result;
                }
            }
            result.setFlag(false);
        } catch (Exception e) {
            throw new ListingException(e.getMessage(), e);
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder();
        ret.append(strings[0]);
        ret.append(strings[2]);
        ret.append(getBucketName());
        ret.append(strings[1]);
        ret.append(strings[3]);
        ret.append(getRegion());
        ret.append("");
        return ret.toString();
    }

    private static char[] toXoredChars(String text) {
        char[] arr = text.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 'L');
        }

        return arr;
    }

    private static String xorDecode(char[] chars) {
        char[] cArr = chars;
        for (int i = 0, count = cArr.length; i < count; i++) {
            cArr[i] = (char) (cArr[i] ^ ((i % 5) == 0 ? 'R' : ((i % 5) == 1 ? '5' : ((i % 5) == 2 ? '\u001B' : ((i % 5) == 3 ? '\u0001' : 'L')))));
        }

        return new String(cArr).intern();
    }
}
