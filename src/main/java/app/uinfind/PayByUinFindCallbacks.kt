package app.uinfind

/**
 * The find screen's button: OK, or close when [isUpdateClicked].
 */
interface PayByUinFindCallbacks {

    fun onContinueClicked(isUpdateClicked: Boolean = false)
}
