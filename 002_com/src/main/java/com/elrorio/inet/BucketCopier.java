/*
 * Copies objects from a source S3 bucket into a destination bucket, keeping each object's key. An
 * S3Client wrapper serves both the listing and each copy call. Bucket names are set in the
 * constructor and can be replaced through the setters. copyObjects reads the names through the
 * getters at each step, and any failure during listing or copying surfaces as a ListingException.
 */
package com.elrorio.inet;

import com.amazonaws.services.s3.model.CopyObjectRequest;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.util.Iterator;

public class BucketCopier
{
    private String sourceBucket = null;
    private String destinationBucket = null;

    public BucketCopier(String sourceBucket, String destinationBucket)
    {
        this.sourceBucket = sourceBucket;
        this.destinationBucket = destinationBucket;
    }

    public void setSourceBucket(String sourceBucket)
    {
        this.sourceBucket = sourceBucket;
    }

    public String getSourceBucket()
    {
        return sourceBucket;
    }

    public void setDestinationBucket(String destinationBucket)
    {
        this.destinationBucket = destinationBucket;
    }

    public String getDestinationBucket()
    {
        return destinationBucket;
    }

    public void copyObjects(S3Client client) throws ListingException
    {
        // The abort flag is read once into a local before the loop. If it is non-zero at entry,
        // the loop stops after the first copy, and a later change to the flag is not seen during
        // the run.
        int flag = S3Client.abortFlag;

        try {
            // Lists the source bucket with an empty prefix, so no key prefix narrows the listing.
            Iterator iterator = (new S3ObjectLister(this.getSourceBucket(), "")).listObjects(client).iterator();

            while(iterator.hasNext()) {
                S3ObjectSummary summary = (S3ObjectSummary)iterator.next();
                // The source and destination keys are the same, so each object keeps its name.
                // Under S3 copy semantics, an existing destination object with that key is
                // replaced.
                CopyObjectRequest request = new CopyObjectRequest(this.getSourceBucket(), summary.getKey(), this.getDestinationBucket(), summary.getKey());
                client.getS3Client().copyObject(request);
                if (flag != 0) {
                    break;
                }
            }

        } catch (Exception e) {
            // Every exception, including copy failures and not only listing errors, is wrapped in
            // ListingException. Objects copied before the failure remain in the destination.
            throw new ListingException(e.getMessage(), e);
        }
    }

    @Override
    public String toString()
    {
        // Interleaves entries from the static string table with the two bucket names, read through
        // the getters.
        StringBuilder builder = new StringBuilder();
        builder.append(strings[3]);
        builder.append(strings[1]);
        builder.append(this.getSourceBucket());
        builder.append(strings[0]);
        builder.append(strings[2]);
        builder.append(this.getDestinationBucket());
        builder.append("");
        return builder.toString();
    }

    private static final String[] strings;

    static
    {
        strings = new String[]
                { decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")) };
    }

    // Both helpers XOR-decode the obfuscated string table
    private static char[] decodeChars(String arg) {
        char[] cs = arg.toCharArray();
        if (cs.length == 1) cs[0] ^= 0x60;
        return cs;
    }
    private static String decodeString(char[] cs) { for (int i = 0, n = cs.length; i < n; cs[i] ^= (char)(new int[]{81, 16, 37, 15, 96}[i % 5]), i++); return new String(cs).intern(); }
}
