package observers

import android.os.Bundle
import moxy.MvpView

/**
 * A view that shows a loading state, then its content or an error.
 */
interface ResultView : MvpView {

    fun showLoading()

    fun showContent()

    fun showError(payload: Bundle)
}
