package com.elrorio;

/**
 * {@link TaskSource} which opens {@link FileSource}s by name.
 */
public class FileSourceFactory implements TaskSource<String> {
  @Override
  public StreamSource open(String name) throws SourceException {
    return new FileSource(name);
  }

  @Override
  public void close() {}
}
