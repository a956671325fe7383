package mainscreen

/**
 * The host screen of the main tabs, as a tab's fragment reaches it through its activity.
 */
interface MainView {
    fun setBottomBarVisible(visible: Boolean)
}
