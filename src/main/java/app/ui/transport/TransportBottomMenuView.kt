/*
 * Defines the commands the presenter sends the transport menu. Every command runs once, except
 * setTransportIcon. Its AddToEndSingle strategy keeps only its latest call and replays it when the
 * view reattaches.
 */
package app.ui.transport

import app.loading.MvpView2
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface TransportBottomMenuView : MvpView2 {

	@AddToEndSingle
	fun setTransportIcon(iconRes: Int, textRes: Int, iconVisible: Boolean)

	fun showMoveToPersonalDialog()

	fun showDeleteDialog(transportName: String)

	fun showStsDialog(stsNumber: String)

	fun close()
}
