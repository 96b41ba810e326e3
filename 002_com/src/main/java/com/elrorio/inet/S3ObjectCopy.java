/*
 * Describes moving one object within a single bucket. The fields can be changed through setters,
 * and copy reads them at call time. It asks the SDK client from S3Client for a server-side copy
 * from key to destinationKey, then deletes the source key through S3Client. Every failure comes
 * back as ListingException.
 */
package com.elrorio.inet;

import com.amazonaws.services.s3.model.CopyObjectRequest;

public class S3ObjectCopy {
  private String bucket = null;
  private String key = null;
  private String destinationKey = null;

  public S3ObjectCopy(String bucket, String key, String destinationKey) {
    this.bucket = bucket;
    this.key = key;
    this.destinationKey = destinationKey;
  }

  public String getBucket() {
    return bucket;
  }

  public void setBucket(String bucket) {
    this.bucket = bucket;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getDestinationKey() {
    return destinationKey;
  }

  public void setDestinationKey(String destinationKey) {
    this.destinationKey = destinationKey;
  }

  public void copy(S3Client client) throws ListingException {
    try {
      // Source and destination both use getBucket, so an object never leaves its bucket here.
      CopyObjectRequest cor = new CopyObjectRequest(this.getBucket(),
          this.getKey(), this.getBucket(), this.getDestinationKey());
      client.getS3Client().copyObject(cor);
      // The delete runs only if copyObject returned without throwing, so a failed copy leaves the
      // source untouched. If the delete fails after a successful copy, both keys remain.
      client.deleteObject(this.getBucket(), this.getKey());
    } catch (Exception e) {
      // Any exception, runtime ones included, is wrapped with its message and kept as the cause.
      throw new ListingException(e.getMessage(), e);
    }
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Pieces 4 and 3 come before the bucket. Piece 0 then separates each following label and
    // value: piece 1 with the key, piece 2 with the destination key.
    sb.append(stringzz[4]).append(stringzz[3]).append(getBucket());
    sb.append(stringzz[0]).append(stringzz[1]).append(getKey());
    sb.append(stringzz[0]).append(stringzz[2]).append(getDestinationKey());
    return sb.toString();
  }

  private static final String[] stringzz = new String[]{
      de(toChars("")), de(toChars("")),
      de(toChars("")), de(toChars("")),
      de(toChars(""))};

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      // Only a one-character input is XORed before de.
      chars[0] ^= 0x5d;
    }
    return chars;
  }

  // Decodes an obfuscated string.
  private static String de(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 97; break;
        case 1: key = 44; break;
        case 2: key = 85; break;
        case 3: key = 89; break;
        default: key = 93; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
