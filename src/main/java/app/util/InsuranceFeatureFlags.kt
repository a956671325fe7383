/*
 * Answers build-variant questions by comparing two fixed constants with literal names. With flavor
 * set to "insurances", isInsurances is the only direct check that is true, and the combined checks
 * follow from it.
 */
package app.util

class InsuranceFeatureFlags {

    companion object {
        // Build values the checks below compare against
        private const val flavor = "insurances"
        /**
         * This is not "toTest", so isTestStore is always false here.
         */
        private const val store = "toStore"
    }

    val isNewFines: Boolean
        get() = flavor == "new_fines"

    val isHuawei: Boolean
        get() = flavor == "huawei"

    val isOldFines: Boolean
        get() = flavor == "old_fines"

    val isFinesXiaomi: Boolean
        get() = flavor == "fines_xiaomi"

    val isNewFinesInapp: Boolean
        get() = flavor == "new_fines_inapp"

    /**
     * Counts taxes and insurances too, so with flavor "insurances" this is true and
     * isAutoUpdateDisabled returns false.
     */
    val isAnyFines: Boolean
        get() = isNewFines || isOldFines || isTaxes || isInsurances || isNewFinesInapp

    val isRustore: Boolean
        get() = flavor == "rustore"

    val isTaxes: Boolean
        get() = flavor == "taxes"

    /**
     * Unlike isAnyFines, this groups only the three taxes variants, so flavor "taxes" makes both
     * of them true.
     */
    val isAnyTaxes: Boolean
        get() = isTaxes || isTaxesRustore || isTaxesHuawei

    val isTaxesRustore: Boolean
        get() = flavor == "taxes_rustore"

    val isTaxesHuawei: Boolean
        get() = flavor == "taxes_huawei"

    val isInsurances: Boolean
        get() = flavor == "insurances"

    /**
     * Leaves out taxes and insurances but adds huawei, rustore and fines_xiaomi, so it is false
     * for the current flavor.
     */
    val isFinesLegacy: Boolean
        get() = isNewFines || isOldFines || isHuawei || isNewFinesInapp || isRustore || isFinesXiaomi

    val isTestStore: Boolean
        get() = store == "toTest"

    /** Builds without fines do not sync them on their own. */
    fun isAutoUpdateDisabled() = !isAnyFines

    // Callers ask these as functions as well as properties.
    @JvmName("isNewFinesFun") fun isNewFines() = isNewFines
    @JvmName("isOldFinesFun") fun isOldFines() = isOldFines
    @JvmName("isFinesXiaomiFun") fun isFinesXiaomi() = isFinesXiaomi
    @JvmName("isNewFinesInappFun") fun isNewFinesInapp() = isNewFinesInapp
    @JvmName("isAnyFinesFun") fun isAnyFines() = isAnyFines
    @JvmName("isRustoreFun") fun isRustore() = isRustore
    @JvmName("isAnyTaxesFun") fun isAnyTaxes() = isAnyTaxes
    @JvmName("isInsurancesFun") fun isInsurances() = isInsurances
    @JvmName("isFinesLegacyFun") fun isFinesLegacy() = isFinesLegacy
    @JvmName("isTestStoreFun") fun isTestStore() = isTestStore
}
