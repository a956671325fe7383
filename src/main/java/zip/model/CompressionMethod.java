/*
 * Maps each compression method to an integer code and resolves a code back to its constant.
 */
package zip.model;

import net.lingala.zip4j.exception.ZipException;

public enum CompressionMethod {
  STORE(0),
  DEFLATE(8),
  AES_INTERNAL_ONLY(99);

  private int code;

  CompressionMethod(int code) {
    this.code = code;
  }

  /**
   * Searches the constants in declaration order, so 8 gives DEFLATE, while an unlisted code such
   * as 12 throws ZipException with type UNKNOWN_COMPRESSION_METHOD.
   */
  public static CompressionMethod getCompressionMethodFromCode(int code) throws ZipException {
    for (CompressionMethod compressionMethod : CompressionMethod.values()) {
      if (compressionMethod.getCode() == code) {
        return compressionMethod;
      }
    }

    throw new ZipException("Unknown compression method",
            ZipException.Type.UNKNOWN_COMPRESSION_METHOD);
  }

  public int getCode() {
    return code;
  }
}
