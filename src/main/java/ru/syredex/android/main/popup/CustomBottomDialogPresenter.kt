/*
 * Runs a configurable bottom-sheet popup and its survey. On the first view attach it reads
 * CustomBottomDialogData from the "data" argument. It then applies the title and colours, copies
 * the item objects into its own list, shows them and logs a show event. onAction takes the view's
 * events by type: 0 for a button, 1 for a checkbox, 2 for a radio button and 3 for text input.
 * Types 1 to 3 change the shared item objects in place. A deep link ending in survey_send first
 * checks selectedPositions and then either sends the saved item values through the use case or
 * highlights the flagged items.
 */
package ru.syredex.android.main.popup

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import analytics2.EventTracker
import app.popup.CustomBottomDialogView
import app.popup.CustomBottomDialogFragment.CustomBottomDialogData
import ru.syredex.android.common.mvp.BasePresenter
import app.util.ignoreThrowable
import app.util.isSyredexScheme as isDeepLink
import app.util.isHttpUrl
import bottomsheet.CheckBoxBlockViewObject
import bottomsheet.EditTextItem as EditTextViewObject
import bottomsheet.RadioBlockItem as RadioBlockViewObject
import bottomsheet.StateStorage
import ru.syredex.android.main.usecases.SendCustomPopupSurveyResultUseCase
import ru.rosinsurances.android.R

class CustomBottomDialogPresenter(
    private val context: Context,
    private val analyticsManager: EventTracker,
    private val sendCustomPopupSurveyResultUseCase: SendCustomPopupSurveyResultUseCase,
) : BasePresenter<CustomBottomDialogView>() {

    /**
     * Must be set before the first view attach; otherwise reading this lateinit property throws.
     */
    lateinit var arguments: Bundle
    /**
     * Holds the same item object references as the popup data, so later changes made in onAction
     * are the values that sendSurvey reads.
     */
    private val items = arrayListOf<Parcelable>()
    /**
     * Stays null when there is no "data" argument, and then analytics events and survey sending
     * are skipped.
     */
    private var popupData: CustomBottomDialogData? = null

    override fun onFirstViewAttach() {
        popupData = arguments.getParcelable("data")
        popupData?.apply {
            viewState.setTitle(title)
            // Color.parseColor throws IllegalArgumentException on text it cannot parse; a value
            // such as "#FF0000" works.
            titleColor?.let { viewState.setTitleColor(Color.parseColor(it)) }
            closeIconColor?.let { viewState.setCloseIconColor(Color.parseColor(it)) }
            backgroundColor?.let { viewState.setBackgroundColor(Color.parseColor(it)) }

            // Qualified names are needed because inside apply a plain items would refer to the
            // popup data's list.
            this@CustomBottomDialogPresenter.items.clear()
            this@CustomBottomDialogPresenter.items.addAll(this.items)
            viewState.showItems(this@CustomBottomDialogPresenter.items)

            analyticsManager.emit(
                R.string.event_custom_popup_show,
                mapOf("popup_id" to id),
            )
        }
    }

    fun onAction(actionType: Int, arguments: Bundle) {
        // -1 and null mark a key missing from the action bundle.
        val position = arguments.getInt(POSITION, -1)
        val id = arguments.getInt(ID, -1)
        val input = arguments.getString(INPUT, null)
        when (actionType) {
            // button click
            0 -> {
                val event = arguments.getString(EVENT, "")
                val action = arguments.getString(ACTION, "")
                popupData?.let {
                    analyticsManager.emit(
                        R.string.event_custom_popup_button_click,
                        mapOf(
                            "popup_id" to it.id,
                            "event" to event,
                        ),
                    )
                }
                // A blank action still logs the click event and then stops.
                if (action.isBlank()) return
                // Order matters: HTTP URLs open in the view, app-scheme links go to handleUrl, and
                // anything else is passed to the view as a deep link.
                when {
                    action.isHttpUrl() -> viewState.openUrl(action)
                    action.isDeepLink() -> handleUrl(action)
                    else -> viewState.openDeeplink(action)
                }
            }
            // checkbox click
            1 -> {
                if (position == -1 || id == -1) return
                val option = (items[position] as CheckBoxBlockViewObject)
                    .options.find { it.id == id }
                // If no option matches the id, the elvis makes the method return; otherwise the
                // flag flips, for example from true to false.
                option?.isChecked = option?.isChecked?.not() ?: return
            }
            // radio button click
            2 -> {
                if (position == -1 || id == -1) return
                val option = (items[position] as RadioBlockViewObject)
                // After this, only the option whose id matches is checked; if no id matches, every
                // option ends up unchecked.
                option.options.forEach { it.isChecked = it.id == id }
            }
            // text input
            3 -> {
                // A null input is skipped, but an empty string is stored.
                if (position == -1 || input == null) return
                (items[position] as EditTextViewObject).userInput = input
            }
        }
    }

    fun onDismiss() {
        popupData?.let {
            analyticsManager.emit(
                R.string.event_custom_popup_dismiss,
                mapOf("popup_id" to it.id),
            )
        }
        viewState.close()
    }

    private fun handleUrl(action: String) {
        val uri = Uri.parse(action)
        // Only the last path segment is checked, so a link ending in /close closes the popup and
        // other endings do nothing.
        when (uri.lastPathSegment) {
            "survey_send" -> {
                val positions = selectedPositions
                // Sending goes ahead only when no StateStorage item reports isSelected.
                if (positions.isEmpty()) {
                    sendSurvey()
                } else {
                    showSelectionError(positions)
                }
            }
            "close" -> viewState.close()
        }
    }

    private fun sendSurvey() {
        val stateItems = items.filterIsInstance<StateStorage>()
        // The key names come from string resources, and items with no saved value (null) are
        // dropped.
        val values = stateItems.mapNotNull { it.getSavedValue(
            context.getString(R.string.event_id),
            context.getString(R.string.event_values),
        ) }

        popupData?.let {
            launchCompletableWithParams(
                sendCustomPopupSurveyResultUseCase,
                SendCustomPopupSurveyResultUseCase.SurveyResult(it.id, values)
            ) {
                onStart(false)
                // On failure a toast is shown and the popup stays open; on success it shows thanks
                // and closes.
                onError(false) {
                    ignoreThrowable(it)
                    viewState.showToast(context.getString(R.string.custom_popup_survey_sending_error))
                }
                onComplete(false) {
                    viewState.showToast(context.getString(R.string.custom_popup_survey_thanks))
                    viewState.close()
                }
            }
        }
    }

    /**
     * Sets the flag on each StateStorage item so that only the listed indices are selected,
     * redraws, and scrolls to the first one; the caller passes only a non-empty list.
     */
    private fun showSelectionError(selectedPositions: List<Int>) {
        items.forEachIndexed { index, item ->
            if (item is StateStorage) {
                item.setSelected(selectedPositions.contains(index))
            }
        }
        viewState.showItems(items)
        viewState.scrollToPosition(selectedPositions.first())
        viewState.showToast(context.getString(R.string.custom_popup_survey_empty_error))
    }

    companion object {
        private const val POSITION = "position"
        private const val ACTION = "action"
        private const val EVENT = "event"
        private const val ID = "id"
        private const val INPUT = "input"
    }

    /**
     * For example, items [text, selected checkbox, radio] give [1]; indexOf returns the first
     * equal item's index.
     */
    private val selectedPositions: List<Int>
        get() = items.filter { it is StateStorage && it.isSelected() }
            .map(items::indexOf)
}
