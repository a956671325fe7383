package listitems

/**
 * The placeholder of a photo being uploaded; id tags the upload, progress is a whole percent.
 */
data class PdfItem(val id: Long, val progress: Int)
