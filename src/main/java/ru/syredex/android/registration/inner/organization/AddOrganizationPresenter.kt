/*
 * Drives a screen where the user searches for organizations by text and adds one of them. A query
 * of three or more characters starts a search. Each new search cancels the previous subscription,
 * so only the newest response reaches the view. Results become a flat list of section headers,
 * organization items and dividers. Clicking an organization reads it from the click's Bundle and
 * submits it together with the STS number stored by readArguments, so readArguments has to run
 * before the click for that number to be sent.
 */
package ru.syredex.android.registration.inner.organization

import android.content.res.Resources
import android.os.Bundle
import analytics2.EventTracker
import app.zenlefen.ZenleFenModel
import app.search.AddOrganizationView
import app.settings3.FeatureManager
import app.util.intersperse
import app.util.requireNonNullOrThrow
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import organization.AddOrganizationUseCase
import organization.SearchOrganizationsUseCase
import organization.list.DividerItem
import organization.list.EmptyListItem
import organization.list.ErrorItem
import organization.list.NotFoundVO
import organization.list.OrganizationItem
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.rosinsurances.android.R
import ui.items.UppercaseHeaderVO as UppercaseHeaderViewObject

class AddOrganizationPresenter(
    private val resources: Resources,
    private val searchOrganizationsUseCase: SearchOrganizationsUseCase,
    private val addOrganizationUseCase: AddOrganizationUseCase,
    private val zenleFenModel: ZenleFenModel,
    private val analyticsManager: EventTracker,
    private val featureManager: FeatureManager
) : BasePresenter<AddOrganizationView>() {

    companion object
    /**
     * Holds the search in flight so that the next query or onDestroy can cancel it; it is null
     * until the first search starts.
     */
    private var searchDisposable: Disposable? = null
    /**
     * Set only by readArguments and null when the key is absent, in which case the add request
     * carries a null stsNumber.
     */
    private var attachStsNumber: String? = null

    /**
     * Puts EmptyListItem in the list as its only entry, so the list is not blank before any search
     * has run.
     */
    override fun onFirstViewAttach() {
        viewState.setAdjustResize()
        viewState.showOrganizations(listOf(EmptyListItem))
    }

    /**
     * The item's type picks the action. OrganizationItem needs an Organization under
     * "organization" in arguments, and NotFoundVO uses "message" or an empty string when it is
     * missing; any other item type is ignored.
     */
    fun onItemClick(item: Any, arguments: Bundle) {
        when (item) {
            is OrganizationItem -> addOrganization(arguments)
            is NotFoundVO -> onSupportClick(arguments.getString("message", ""))
            is ErrorItem -> viewState.openNextScreen()
        }
    }

    private fun addOrganization(bundle: Bundle) {
        analyticsManager.emit(R.string.event_organization_add_click)
        // The click's Bundle must hold an Organization under the "organization" key.
        val organization = bundle.getParcelable<Organization>("organization").requireNonNullOrThrow()
        val params = AddOrganizationUseCase.Params(
            organization.type,
            organization.name,
            organization.inn,
            organization.kpp,
            organization.address,
            id = organization.id,
            stsNumber = attachStsNumber
        )

        // On completion, fines are synced, then the result is set, and only after that is the
        // screen closed.
        interact(addOrganizationUseCase, params) {
            setOnComplete {
                zenleFenModel.syncFines(true)
                viewState.setResultAndFinish()
                viewState.closeScreen()
            }
        }
    }

    private fun onSupportClick(message: String) {
        analyticsManager.emit(R.string.event_organization_support_click)
        viewState.showMessage(message)
    }

    /**
     * Example: "ab" starts nothing, while "abc" starts a search; onQueryTextChanged enables the
     * button at the same three-character threshold.
     */
    fun onSearchQuery(query: String) {
        if (query.length >= 3) {
            search(query)
        }
    }

    fun onQueryTextChanged(query: String) {
        viewState.setButtonEnabled(query.length >= 3)
    }

    /**
     * Public, so a direct caller skips the length check in onSearchQuery.
     */
    fun search(query: String) {
        analyticsManager.emit(R.string.event_organization_search_click)

        // Cancelling the previous search stops a slower, older response from overwriting the
        // results of a newer query.
        searchDisposable?.dispose()
        searchDisposable = searchOrganizationsUseCase.execute(query)
            .subscribeWith(object : DisposableSingleObserver<List<Organization>>() {
                // Runs at subscription, before any result arrives: it clears the list, shows
                // progress, disables the button and shows the keyboard.
                override fun onStart() {
                    showEmptyState()
                }

                override fun onSuccess(organizations: List<Organization>) {
                    viewState.setButtonEnabled(true)
                    viewState.showProgress(false)
                    viewState.showOrganizations(buildItems(organizations, query))
                }

                // InternalServerException gives ErrorItem, and clicking it opens the next screen.
                // Any other error gives a NotFoundVO carrying the connection error text and the
                // query.
                override fun onError(throwable: Throwable) {
                    val isError = throwable is InternalServerException
                    val item = if (isError) ErrorItem else {
                        val message = resources.getString(R.string.error_connection)
                        NotFoundVO(message, query)
                    }
                    viewState.setButtonEnabled(true)
                    viewState.showProgress(false)
                    viewState.showOrganizations(listOf(item))
                }
            })
    }

    /**
     * Example: with the flag on and organizations A (type 1), B (type 4) and C (type 2), the
     * result is the entities header with A and C, then the IP header with B. With the flag off, A,
     * B and C stay in one run interspersed with DividerItem. An empty list gives a single
     * NotFoundVO.
     */
    private fun buildItems(organizations: List<Organization>, query: String): List<Any> = buildList {
        if (organizations.isNotEmpty()) {
            if (featureManager.isEnabled(352)) {
                val list = organizations.map(::OrganizationItem)
                // type 4 is listed under the individual entrepreneur header
                val ip = list.filter { it.organization.type == 4 }
                // Keeps every item whose type is not 4, in its original order.
                val entities = list - ip

                // A section header is added only when its group has at least one item, so a result
                // with no type-4 organizations has no IP header.
                if (entities.isNotEmpty()) {
                    add(
                        UppercaseHeaderViewObject(
                            title = resources.getString(R.string.organization_header_entities),
                            backgroundColor = R.color.base_white_gray
                        )
                    )
                    addAll(entities.intersperse(DividerItem))
                }
                if (ip.isNotEmpty()) {
                    add(
                        UppercaseHeaderViewObject(
                            title = resources.getString(R.string.organization_header_ip),
                            backgroundColor = R.color.base_white_gray
                        )
                    )
                    addAll(ip.intersperse(DividerItem))
                }
            } else {
                val list = organizations.map(::OrganizationItem)
                addAll(list.intersperse(DividerItem))
            }
        } else {
            // Built with the query alone, unlike the error path, which also passes a message.
            add(NotFoundVO(query = query))
        }
    }

    private fun showEmptyState() {
        viewState.setButtonEnabled(false)
        viewState.showProgress(true)
        viewState.showOrganizations(emptyList())
        viewState.showKeyboard()
    }

    /**
     * Cancels a pending search so that its callbacks cannot update the view after the presenter is
     * destroyed.
     */
    override fun onDestroy() {
        searchDisposable?.dispose()
        super.onDestroy()
    }

    fun readArguments(arguments: Bundle) {
        attachStsNumber = arguments.getString("argument_attach_sts_number")
    }
}
