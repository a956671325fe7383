/*
 * Input for PolicyKbmUseCase: the plate fetches the form, and the id fetches the KBM list.
 */
package app.policy6

data class Params(
    val vehiclePlate: String,
    val policyFormId: Int,
)
