/*
 * Drives the screen for one stored Inn record. On first attach it loads the record whose id is
 * stored under "argument_id" in arguments, shows it and keeps it as the baseline. Later edits are
 * compared with that baseline to toggle the save button, and are validated before updateInn writes
 * them. The delete action calls refreshInn, and both delete and save close the screen. arguments
 * must be assigned before the view attaches.
 */
package ru.syredex.android.profile.inn

import android.os.Bundle
import analytics2.EventTracker
import app.inn.view.InnSyncRepository
import app.inn.view.ProfileInnView
import app.loading.BaseErrorPresenter
import app.loading.BaseSuccessPresenter
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class ProfileInnPresenter(
        private val model: InnSyncRepository,
        private val analyticsManager: EventTracker
) : BasePresenter<ProfileInnView>() {

    /**
     * Must be set before onFirstViewAttach, because every repository call reads the record id from
     * it; Bundle.getLong yields 0 when the key is absent.
     */
    lateinit var arguments: Bundle

    /**
     * Last loaded record, used as the baseline for onDataChanged; it stays uninitialized until
     * getInnById succeeds.
     */
    private lateinit var inn: Inn

    override fun onFirstViewAttach() {
        subscribeSingle(model.getInnById(arguments.getLong("argument_id")),
                object : BaseSuccessPresenter<Inn>({ viewState }) {
                    override fun onDataLoaded(data: Inn) {
                        viewState.showInn(data)
                        inn = data
                    }
                })
    }

    fun onCloseClick() {
        viewState.goBack()
    }

    /**
     * Returns true when any field is invalid, so callers read true as "stop". A number shorter
     * than 12 characters fails, e.g. an 11-digit one. Name parts fail only at exactly one
     * character, so an empty name passes. The four flags go to the view in field order.
     */
    fun validate(data: InnData): Boolean {
        val numberError = data.number.length < 12
        val nameError = data.name.length == 1
        val surnameError = data.surname.length == 1
        val patronymicError = data.patronymic.length == 1
        viewState.setFieldsEnabled(numberError, nameError, surnameError, patronymicError)
        return numberError || nameError || surnameError || patronymicError
    }

    fun onEditClick() {
        viewState.showAbout()
    }

    fun onCopyNumberClick() {
        // Throws if tapped before the record has loaded, since inn is lateinit.
        viewState.showInnDialog(inn.number)
    }

    fun deleteInn() {
        subscribeCompletable(model.refreshInn(
                arguments.getLong("argument_id")
        ), object : BaseErrorPresenter({ viewState }) {
            // The event is sent and the screen closes as soon as the request starts, without
            // waiting for it to finish.
            override fun onLoadingStarted() {
                analyticsManager.emit(R.string.event_profile_inn_deleted)
                viewState.goBack()
            }
        })
    }

    fun saveInn(data: InnData) {
        // validate returns true on error, so invalid input stops here after the view has received
        // the field flags.
        if (validate(data)) return
        subscribeCompletable(model.updateInn(
                Inn(arguments.getLong("argument_id"), data.number, data.name, data.surname, data.patronymic)
        ), object : BaseErrorPresenter({ viewState }) {
            override fun onLoadingStarted() {
                viewState.goBack()
            }
        })
    }

    fun onDataChanged(data: InnData) {
        // Edits that arrive before the first load are ignored, which avoids reading the lateinit
        // baseline.
        if (::inn.isInitialized) {
            val numberChanged = data.number != inn.number
            val nameChanged = data.name != inn.name
            val surnameChanged = data.surname != inn.surname
            val patronymicChanged = data.patronymic != inn.patronymic

            // Reverting every field to its loaded value hides the button again.
            viewState.setSaveButtonVisible(numberChanged || nameChanged || surnameChanged || patronymicChanged)
        }
    }

    data class InnData(
            val number: String,
            val name: String,
            val surname: String,
            val patronymic: String
    )
}
