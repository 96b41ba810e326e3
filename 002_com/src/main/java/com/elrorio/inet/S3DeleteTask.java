package com.elrorio.inet;

import com.amazonaws.services.s3.model.DeleteObjectRequest;

public class S3DeleteTask
{
    private String bucket = null;
    private String key = null;

    public S3DeleteTask(String bucket, String key)
    {
        this.bucket = bucket;
        this.key = key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return this.key;
    }

    public void setBucket(String bucket)
    {
        this.bucket = bucket;
    }

    public String getBucket()
    {
        return this.bucket;
    }

    public void execute(S3Client client) throws ListingException
    {
        try
        {
            DeleteObjectRequest request = new DeleteObjectRequest(getBucket(), getKey());
            client.getS3Client().deleteObject(request);
        }
        catch (Exception e)
        {
            throw new ListingException(e.getMessage(),e);
        }

    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(strings[1]);
        builder.append(strings[3]);
        builder.append(getBucket());
        builder.append(strings[0]);
        builder.append(strings[2]);
        builder.append(getKey());
        builder.append("");
        return builder.toString();
    }

    private static final String strings[] = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
    };

   private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x28;
		}
		return chars;
	}

	private static String decode(final char[] in) {
		char[] out = in;
		int len = out.length;
		for (int i = 0; i < len; i++) {
			int k;
			switch (i % 5) {
				case 0:
					k = 0x76;
					break;
				case 1:
					k = 0x75;
					break;
				case 2:
					k = 0x75;
					break;
				case 3:
					k = 0x5A;
					break;
				default:
					k = 0x28;
			}
			out[i] = (char) (out[i] ^ k);
		}
		return new String(out).intern();
	}
}
