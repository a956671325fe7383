/*
 * Maps each supported AES version to its integer number and converts between the two.
 */
package zip.model;

public enum AesVersion {
  ONE(1),
  TWO(2);

  private int versionNumber;

  AesVersion(int versionNumber) {
    this.versionNumber = versionNumber;
  }

  /**
   * Linear search, for example 2 gives TWO, while any number other than 1 or 2 throws
   * IllegalArgumentException.
   */
  public static AesVersion getFromVersionNumber(int versionNumber) {
    for (AesVersion aesVersion : AesVersion.values()) {
      if (aesVersion.versionNumber == versionNumber) {
        return aesVersion;
      }
    }

    throw new IllegalArgumentException("Unsupported Aes version");
  }

  public int getVersionNumber() {
    return versionNumber;
  }
}
