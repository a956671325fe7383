package app.policy.driver

/**
 * ВО водителя.
 * var [header] - заголовок блока водителя
 * Причина ошибки валидации: [firstNameError], [lastNameError], [patronymicError], [birthDateError],
 * [experienceStartDateError], [experienceStartYearError], [dlNumberError], [oldDlLastNameError],
 * [oldDlNumberError], [oldDlDateError]
 * var [isValid] - признак, что все поля водителя валидны
 */
data class DriverViewObject(
    val driverId: Int? = null
    , var isDeletable: Boolean = true,
    var header: String = "",
    var position: Int = 0,
    val firstName: String? = null,
    var firstNameError: String? = null,
    val lastName: String? = null,
    var lastNameError: String? = null,
    val patronymic: String? = null,
    var patronymicError: String? = null,
    val birthDate: String? = null,
    var birthDateError: String? = null,
    val experienceStartDate: String? = null,
    var experienceStartDateError: String? = null,
    val isOnlyExperienceStartYear: Boolean = false,
    val experienceStartYear: Int? = null,
    var experienceStartYearError: String? = null,
    val dlNumber: String? = null,
    var dlNumberError: String? = null,
    val isDlChanged: Boolean = false,
    val oldDlLastName: String? = null,
    var oldDlLastNameError: String? = null,
    val oldDlNumber: String? = null,
    var oldDlNumberError: String? = null,
    val oldDlDate: String? = null,
    var oldDlDateError: String? = null,
    var isValid: Boolean = true

): ViewObject
