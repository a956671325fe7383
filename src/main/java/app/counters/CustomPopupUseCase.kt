/*
 * Fetches the custom popup for a list type from the API, drops it if its id was already recorded
 * as shown, and turns it into CustomBottomDialogData with its items ordered by position. Once that
 * value is delivered, the id is recorded as shown. Shown ids are kept in preferences under one key
 * as a JSON array of longs, which isShown reads and saveShownId rewrites. The work runs on the io
 * scheduler and the result is observed on the main thread.
 */
package app.counters

import api.ApiService
import app.popup.CustomBottomDialogFragment.CustomBottomDialogData
import app.settings3.PreferencesManager
import app.util.ListType
import ru.syredex.android.common.network.EmptyResultException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import usecase.SingleParamUseCase
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomPopupUseCase(
    private val api: ApiService,
    private val preferencesManager: PreferencesManager,
    private val moshi: Moshi
) : SingleParamUseCase<ListType, CustomBottomDialogData>() {

    override fun execute(params: ListType): Single<CustomBottomDialogData> {
        // A null customPopup and an already shown id both end the chain with EmptyResultException,
        // so when there is nothing to show the caller gets that error instead of a value.
        return api.getCustomPopup(params.value)
            .map { response -> response.customPopup ?: throw EmptyResultException() }
            .map { popup ->
                if (isShown(popup.id)) throw EmptyResultException() else return@map popup
            }
            .map { popup ->
                val items = popup.items
                    .sortedBy { it.position }
                    .map { it.toParcelable() }
                CustomBottomDialogData(
                    popup.id,
                    popup.closeIconColor,
                    popup.backgroundColor,
                    popup.title,
                    popup.titleColor,
                    items
                )
            }
            .doOnSuccess { saveShownId(it.id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // Ids of already shown popups are stored in preferences as a JSON list
    private fun isShown(id: Long): Boolean {
        val json = preferencesManager.getString(CUSTOM_POPUP_IDS)
        // An empty stored string means no popup has been recorded yet, so nothing is parsed.
        return if (json.isEmpty()) false
        else {
            val adapter =
                moshi.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType))
            // A null result from fromJson is treated as an empty list.
            val ids = adapter.fromJson(json) ?: emptyList()
            ids.contains(id)
        }
    }

    private fun saveShownId(id: Long) {
        val json = preferencesManager.getString(CUSTOM_POPUP_IDS)
        // Appends the id to whatever is stored, so a stored "[3]" and id 5 are written back as
        // "[3,5]".
        val ids = if (json.isEmpty()) listOf(id) else {
            val adapter =
                moshi.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType))
            val idList = adapter.fromJson(json) ?: emptyList()
            val mutable = idList.toMutableList()
            mutable.add(id)
            mutable
        }
        val adapter =
            moshi.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType))
        val newJson = adapter.toJson(ids)
        preferencesManager.putString2(CUSTOM_POPUP_IDS, newJson)
    }

    companion object {
        /**
         * The one preference key that both isShown and saveShownId read and write.
         */
        private const val CUSTOM_POPUP_IDS = "custom_popup_ids"
    }

}
