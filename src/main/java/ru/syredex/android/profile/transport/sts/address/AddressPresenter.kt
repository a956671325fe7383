/*
 * Runs an address search screen. Typed queries are debounced, each query that survives is sent to
 * the address loader, and a successful result is both shown and cached so that a tapped position
 * can be mapped back to its text. args must be assigned before the first view attach, because that
 * is when the prefill address is read.
 */
package ru.syredex.android.profile.transport.sts.address

import address.AddressSearchView
import address.options.AddressItem
import address2.AddressLoader
import android.os.Bundle
import io.reactivex.subjects.PublishSubject
import ru.syredex.android.common.mvp.BasePresenter
import java.util.concurrent.TimeUnit

class AddressPresenter constructor(
    private val addressUseCase: AddressLoader
) : BasePresenter<AddressSearchView>() {

    private val subject = PublishSubject.create<String>()
    private val addresses = mutableListOf<String>()

    var args: Bundle = Bundle.EMPTY

    override fun onFirstViewAttach() {
        val extraAddress = args.getString("extra_address").orEmpty()
        if (extraAddress.isNotEmpty())
            viewState.setAddressText(extraAddress)

        // Only the last query after 200 ms without a new one goes through: typing "Le" and then
        // "Len" quickly requests only "Len". Without a scheduler argument, debounce emits on
        // RxJava's computation scheduler.
        subject.debounce(200L, TimeUnit.MILLISECONDS)
            .subscribe { requestAddresses(it) }
            .addToDisposables()
    }

    fun selectAddress(address: String) {
        viewState.hideKeyboard()
        viewState.returnAddress(address)
    }

    fun onCancel() {
        viewState.hideKeyboard()
        viewState.goBack()
    }

    fun onItemClick(
        position: Int,
        @Suppress("UNUSED_PARAMETER") payload: Bundle
    ) {
        // position indexes the most recent successful result, so it must come from the items shown
        // for that result. A space is appended after the chosen text.
        viewState.setSearchText(addresses[position] + " ")
    }

    fun onQueryChanged(text: String) = subject.onNext(text)

    private fun requestAddresses(query: String) {
        addressUseCase.launchSingleWithParams(query) {
            onError(false)
            onStart(false)
            onSuccess(false) { addresses ->
                viewState.showItems(addresses.map(::AddressItem))
                this@AddressPresenter.addresses.clear()
                this@AddressPresenter.addresses += addresses
            }
        }
    }
}
