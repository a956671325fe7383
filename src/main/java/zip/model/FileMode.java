/*
 * Pairs each file mode with the mode string "r" or "rw" returned by getValue.
 */
package zip.model;

public enum FileMode {
  READ("r"),
  WRITE("rw");

  private String value;

  FileMode(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
