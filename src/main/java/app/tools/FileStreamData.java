/*
 * Holds an open FileInputStream and a byte array together; it stores them once and never reads,
 * writes or closes either.
 */
package app.tools;

import java.io.FileInputStream;

public final class FileStreamData extends FunctionBase {
  /** stream field */
  public final FileInputStream stream;
  /** bytes field */
  public final byte[] bytes;

  public FileStreamData(FileInputStream inputStream, byte[] bytes) {
    super();
    stream = inputStream;
    this.bytes = bytes;
  }
}
