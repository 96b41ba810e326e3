package com.elrorio.inet;

import com.amazonaws.services.s3.model.Bucket;

import java.util.List;

public class BucketLister
{

 /**
  * This method returns the buckets list.
  *
  * @param s3Client - S3 client.
  * @return list containing buckets.
  * @throws ListingException if an error occurs while listing the buckets.
  */
    public List<Bucket> listBuckets2(S3Client s3Client)
            throws ListingException
    {
        try
        {
            return s3Client.getS3Client().listBuckets();
        }
        catch (Exception e)
        {
            throw new ListingException(e.getMessage(), e);
        }
    }
}
