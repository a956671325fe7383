/*
 * Lists the encryption choices as plain constants that carry no codes.
 */
package zip.model;

public enum EncryptionMethod {
  NONE,
  ZIP_STANDARD,
  ZIP_STANDARD_VARIANT_STRONG,
  AES
}
