/*
 * Holds the data for one driver row; a null kbm shows the no-KBM text.
 */
package policy.calculation

data class DriverWithKbmViewObject(val name: String, val kbm: String?, val isShowKbmAlert: Boolean)
