package com.elrorio.inet;

import com.amazonaws.services.s3.model.Region;

public class S3Location
{
    private String bucket = null;
    private String key = null;
    private Region region = null;

    public S3Location(String bucket, String key, Region region)
    {
        this.bucket = bucket;
        this.key = key;
        this.region = region;
    }

    public void setRegion(Region region)
    {
        this.region = region;
    }

    public Region getRegion()
    {
        return this.region;
    }

    public void setBucket(String bucket)
    {
        this.bucket = bucket;
    }

    public String getBucket()
    {
        return this.bucket;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return this.key;
    }

    public void execute(S3Client client) throws ListingException
    {
        try
        {
            new BucketConfig(getKey(), getRegion()).ensureBucket(client);
            new BucketCopier(getBucket(), getKey()).copyObjects(client);
            new BucketDeleter(getBucket(), true).deleteBucket2(client);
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
        builder.append(strings[2]);
        builder.append(strings[1]);
        builder.append(getBucket());
        builder.append(strings[3]);
        builder.append(strings[0]);
        builder.append(getKey());
        builder.append("");
        return builder.toString();
    }

	private static final String strings[] = {
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars(""))
	};

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x66;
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
					k = 0x69;
					break;
				case 1:
					k = 0x36;
					break;
				case 2:
					k = 0x51;
					break;
				case 3:
					k = 0x16;
					break;
				default:
					k = 0x66;
			}
			out[i] = (char) (out[i] ^ k);
		}
		return new String(out).intern();
	}

}
