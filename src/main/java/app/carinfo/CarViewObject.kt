/*
 * Holds the editable car section of a policy form. The form id, vehiclePlate and carId are fixed.
 * The var fields, such as brand, model, document numbers and dates, stay nullable until filled and
 * are checked by the validation extensions.
 */
package app.carinfo

import app.cars.PolicyKind

data class CarViewObject(
        val policyFormId: Int,
        var docType: PolicyKind,
        val vehiclePlate: String,

        val carId: Int,
        var carModificationId: Int?,
        var brandId: Int?,
        var brand: String?,
        var modelId: Int?,
        var model: String?,
        var enginePower: Int?,
        var productionYear: Int?,
        var isNoVin: Boolean?,
        var vin: String?,
        var bodyNumber: String?,
        var stsNumber: String?,
        var stsDate: String?,
        var ptsNumber: String?,
        var ptsDate: String?,
        var eptsNumber: String?,
        var eptsDate: String?,
        var isTaxi: Boolean,
        val isCarFilled: Boolean,
        val isDriversFilled: Boolean
)
