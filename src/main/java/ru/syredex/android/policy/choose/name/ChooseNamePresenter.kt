/*
 * Turns text typed on the name chooser into name searches by name type and hands the results to
 * the view. Every text change goes into a subject. A single pipeline, built on first attach,
 * debounces, filters and deduplicates that text, runs the search off the main thread and delivers
 * the result back on it. restoreState must run before the first attach, because both the pipeline
 * and item clicks read argument and requestCode.
 */
package ru.syredex.android.policy.choose.name

import android.os.Bundle
import analytics2.EventTracker
import app.model.chooser.NameViewObject
import app.model.driver.DriverFirstNameArgument
import app.model.driver.DriverLastNameArgument
import app.model.driver.DriverNameArgument
import app.model.driver.DriverNamesView
import app.model.driver.DriverOldLastNameArgument
import app.model.driver.DriverPatronymicArgument
import app.model.driver.OwnerFirstNameArgument
import app.model.driver.OwnerLastNameArgument
import app.model.driver.OwnerPatronymicArgument
import app.model.driver.SearchNameUseCase
import app.textwatch.errorBundle
import app.util.orThrow
import java.util.concurrent.TimeUnit
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class ChooseNamePresenter(
    private val searchNameUseCase: SearchNameUseCase,
    private val analyticsManager: EventTracker
) : BasePresenter<DriverNamesView>() {

    private val subject: io.reactivex.subjects.PublishSubject<String> = io.reactivex.subjects.PublishSubject.create()

    private lateinit var argument: DriverNameArgument
    private lateinit var requestCode: String

    companion object {
        const val ARGUMENT_NAME = "argument_name"
        const val ARGUMENT_CHOOSE_NAME_REQUEST_CODE = "argument_choose_name_request_code"
        private const val QUERY_DEBOUNCE_TIMEOUT_MILLIS = 200L
    }

    /**
     * Search failures are wrapped as Error values inside each request, so one failed query does
     * not end the shared subscription.
     */
    sealed class Result {
        data class Success(val list: List<NameViewObject>) : Result()
        data class Error(val throwable: Throwable) : Result()
    }

    private fun mapSuccess(list: List<NameViewObject>): Result = Result.Success(list)

    private fun mapError(error: Throwable): Result = Result.Error(error)

    private fun handleResult(result: Result) {
        when (result) {
            is Result.Error -> viewState.showErrorMessage(result.throwable.errorBundle())
            is Result.Success -> viewState.showDrivers(result.list)
        }
    }

    private fun handleError(e: Throwable) {
        viewState.showErrorMessage(e.errorBundle())
    }

    private fun trackItemClick() {
        // Picks one of three analytics events by the argument's kind: first name, last name (old
        // last name included) or patronymic, for both driver and owner.
        val eventId = when (argument) {
            is DriverFirstNameArgument, is OwnerFirstNameArgument -> {
                R.string.event_choose_name_item_click
            }

            is DriverLastNameArgument, is DriverOldLastNameArgument, is OwnerLastNameArgument -> {
                R.string.event_choose_last_name_item_click
            }

            is DriverPatronymicArgument, is OwnerPatronymicArgument -> {
                R.string.event_choose_patronymic_item_click
            }
        }
        analyticsManager.trackEvent(eventId)
    }

    /**
     * Runs on the io scheduler, and the argument's name type narrows the search.
     */
    private fun searchRequest(query: String) = searchNameUseCase.searchName(
        params = SearchNameUseCase.Params(
            nameType = argument.getNameType(),
            query = query
        )
    ).map(
        ::mapSuccess
    ).onErrorReturn(
        ::mapError
    ).subscribeOn(
        io.reactivex.schedulers.Schedulers.io()
    )

    private fun subscribeSearch() {
        disposables.add(
            subject
                .debounce(QUERY_DEBOUNCE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .distinctUntilChanged()
                .switchMapSingle(::searchRequest)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    ::handleResult,
                    ::handleError
                )
        )
    }

    override fun onFirstViewAttach() {
        // Subscribing first matters: the subject does not replay, so the preset name sent below
        // would otherwise be lost.
        subscribeSearch()

        // A name already held by the argument is written into the search field and searched at
        // once.
        argument.getName()?.let { name ->
            viewState.showError(name)
            subject.onNext(name)
        }
    }

    fun onItemClick(any: Any, payload: Bundle?) {
        // The cast fails for items that are not NameViewObject. The chosen name is stored into the
        // shared argument object, which is then returned to the caller.
        argument.setName((any as NameViewObject).name)

        trackItemClick()
        viewState.hideLoading()
        viewState.showNameField(argument, requestCode)
    }

    fun onTextChanged(text: String) {
        subject.onNext(text)
    }

    fun restoreState(arguments: Bundle) {
        argument = arguments.getParcelable<DriverNameArgument>(
            ARGUMENT_NAME
        ).orThrow()

        requestCode = arguments.getString(
            ARGUMENT_CHOOSE_NAME_REQUEST_CODE,
            ""
        )
    }
}
