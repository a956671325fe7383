/*
 * Holds one log message and its timestamp. Two entries are equal exactly when both the timestamp
 * and the text match, and lastRead is ignored.
 */
package app.log

class LogEntry(timestamp: Long, log: String) {

  val timestamp: Long = timestamp
  val log: String = log
  /**
   * Starts at 0 and can only be changed from inside this class.
   */
  var lastRead: Long = 0
    private set

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is LogEntry) {
      return false
    }
    if (timestamp != other.timestamp) {
      return false
    }
    if (log != other.log) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = 31 * java.lang.Long.valueOf(timestamp).hashCode()
    result = result + log.hashCode()
    return result
  }

  override fun toString(): String {
    return "LogEntity(timestamp=$timestamp, log=$log)"
  }

  companion object
}
