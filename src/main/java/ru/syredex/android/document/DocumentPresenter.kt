/*
 * Drives a document screen. restoreArguments reads the document type and title from a Bundle. On
 * first view attach the presenter shows the title, runs the URL use case for that type and passes
 * the result to the view's loadUrl, then logs an analytics event. restoreArguments must run before
 * the first attach, or the defaults OFFER and an empty title are used.
 */
package ru.syredex.android.document

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.document.DocumentUrlUseCase
import app.document.DocumentView
import app.util.requireNonNullOrThrow
import analytics2.EventTracker
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class DocumentPresenter(
    private val getDocumentUrlUseCase: DocumentUrlUseCase,
    private val analyticsManager: EventTracker
) : BasePresenter<DocumentView>() {

    private var documentType: DocumentType = DocumentType.OFFER
    private var documentTitle: String = ""

    private fun trackScreenOpened() {
        analyticsManager.emit(R.string.event_document_screen)
    }

    /**
     * Lets the view go back within its own history when it can, and otherwise closes the screen.
     */
    fun onBackRequested(canGoBack: Boolean) {
        if (canGoBack) {
            viewState.goBack()
        } else {
            viewState.close()
        }
    }

    override fun onFirstViewAttach() {
        viewState.setTitle(documentTitle)
        launchSingleWithParams(getDocumentUrlUseCase, documentType) {
            setOnSuccess { result -> viewState.loadUrl(result) }
        }
        trackScreenOpened()
    }

    /**
     * Content is shown only once the page reports it has finished loading.
     */
    fun onPageFinished() {
        viewState.showContent()
    }

    fun restoreArguments(arguments: Bundle) {
        documentType = arguments.getParcelable<DocumentType>("extra_type").requireNonNullOrThrow()
        // A missing title falls back to an empty string rather than null.
        documentTitle = arguments.getString("extra_title", "")
    }

    /**
     * Parcels by constant name only, so createFromParcel's valueOf throws IllegalArgumentException
     * if a parcelled name no longer matches a constant.
     */
    enum class DocumentType : Parcelable {

        OFFER,
        PRIVACY_POLICY;

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DocumentType> = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<DocumentType> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<DocumentType?> = arrayOfNulls(size)
        }
    }
}
