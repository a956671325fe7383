/*
 * Runs an address search screen: text pushed into a PublishSubject is debounced, filtered and
 * deduplicated, each query goes through AddressSearchUseCase on the IO scheduler, and results
 * reach the view on the main thread. readArguments must run before the view first attaches, since
 * onFirstViewAttach and the other public methods read the lateinit argument and requestCode.
 */
package ru.syredex.android.policy.choose.address

import app.address.AddressArgument
import app.address.AddressSearchUseCase
import app.address.AddressView
import android.os.Bundle
import app.textwatch.errorBundle
import java.util.concurrent.TimeUnit
import ru.syredex.android.common.mvp.BasePresenter
import ui.address.AddressViewObject
import app.util.requireNonNullOrThrow

class ChooseAddressPresenter(private val searchAddressUseCase: AddressSearchUseCase) : BasePresenter<AddressView>() {

    private val subject = io.reactivex.subjects.PublishSubject.create<String>()

    private lateinit var requestCode: String
    private lateinit var argument: AddressArgument

    sealed class SearchResult {
        data class Success(val list: List<AddressViewObject>) : SearchResult()
        data class Error(val throwable: Throwable) : SearchResult()
    }

    private fun isNotEmpty(text: String) = text.isNotEmpty()

    /**
     * onErrorReturn keeps a failed query inside this Single as SearchResult.Error, so the outer
     * text stream stays subscribed and later queries still run.
     */
    private fun searchAddresses(query: String) = searchAddressUseCase
            .search(query)
            .map(::toSuccess)
            .onErrorReturn(::toError)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    private fun toSuccess(list: List<AddressViewObject>): SearchResult {
        return SearchResult.Success(list)
    }

    private fun toError(throwable: Throwable): SearchResult {
        return SearchResult.Error(throwable)
    }

    /**
     * A failed search and a pipeline error both end in restoreState with the same errorBundle mapping.
     */
    private fun handleResult(result: SearchResult) {
        when (result) {
            is SearchResult.Error -> {
                viewState.restoreState(result.throwable.errorBundle())
            }
            is SearchResult.Success -> {
                viewState.showAddresses(result.list)
            }
        }
    }

    /**
     * Only errors outside the per-query Single land here; once it runs the subscription has ended
     * and further text starts no search.
     */
    private fun handleError(throwable: Throwable) {
        viewState.restoreState(throwable.errorBundle())
    }

    /**
     * Stores the picked item on the shared argument that showChooseAddress later passes on; a
     * value that is not an AddressViewObject throws ClassCastException.
     */
    fun onAddressSelected(any: Any, payload: Bundle?) {
        val address = any as AddressViewObject
        argument.address = address

        address.name?.let { viewState.showError(it) }
    }

    fun showChooseAddress() {
        viewState.showLoading()
        viewState.showAddress(argument, requestCode)
    }

    fun onTextChanged(text: String) {
        subject.onNext(text)
    }

    fun readArguments(arguments: Bundle) {
        argument = arguments.getParcelable<AddressArgument>("argument_address").requireNonNullOrThrow()
        requestCode = arguments.getString("argument_choose_address_request_code").requireNonNullOrThrow()
    }

    /**
     * switchMapSingle drops an in-flight search when a newer query arrives, so only the latest
     * results show; e.g. typing "ab" then "abc" within 200 ms searches only "abc", and an emptied
     * field searches nothing.
     */
    override fun onFirstViewAttach() {
        subject
                .debounce(TIMEOUT, TimeUnit.MILLISECONDS)
                .filter(::isNotEmpty)
                .distinctUntilChanged()
                .switchMapSingle(::searchAddresses)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(::handleResult, ::handleError)
                .addToDisposables()

        // The existing address name is pushed only after subscribing because a PublishSubject does
        // not replay, so an earlier emission would be lost.
        argument.address.name?.let {
            viewState.showError(it)
            subject.onNext(it)
        }
    }

    companion object {
        // Delay before a typed query is searched, in milliseconds
        private const val TIMEOUT = 200L
    }
}
