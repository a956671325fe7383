/*
 * Searches the server for names of one NameType matching a query and returns them as
 * NameViewObject items. The response's options are reduced to the single field that matches the
 * requested type, and options where that field is null are dropped. The remaining strings are then
 * wrapped one per item. execute is searchName with applySingleSchedulers added.
 */
package app.model.driver

import api.ApiService
import app.model.chooser.NameViewObject
import app.util.applySingleSchedulers
import io.reactivex.Single
import ru.syredex.android.policy.choose.name.entity.Option
import ru.syredex.android.policy.choose.name.entity.SearchNameResponse
import usecase.SingleParamUseCase

class SearchNameUseCase(private val api: ApiService) :
        SingleParamUseCase<SearchNameUseCase.Params, List<NameViewObject>>() {

    override fun execute(params: Params): Single<List<NameViewObject>> {
        return searchName(params).applySingleSchedulers()
    }

    /**
     * Unlike execute, this applies no schedulers, so the caller picks the threads.
     */
    fun searchName(params: Params): Single<List<NameViewObject>> = api
            .searchName(params.nameType.getValue(), params.query)
            .map(responseNames)
            .map { it.filterNamesByType(params) }
            .map { it.toNameItems() }

    private fun List<Option>.filterNamesByType(params: Params) = extractNames(params.nameType, this)

    /**
     * Keeps the input order and picks one field per option: name, surname or patronymic. For
     * example, with SURNAME, options whose surnames are "A" and null give ["A"]. An empty list
     * gives an empty result.
     */
    private fun extractNames(nameType: NameType, names: List<Option>): List<String> {
        val extracted = mutableListOf<String>()
        when (nameType) {
            NameType.NAME -> {
                for (name in names) {
                    val nameString = name.nameData.name
                    if (nameString != null) extracted.add(nameString)
                }
            }
            NameType.SURNAME -> {
                for (name in names) {
                    val nameString = name.nameData.surname
                    if (nameString != null) extracted.add(nameString)
                }
            }
            NameType.PATRONYMIC -> {
                for (name in names) {
                    val nameString = name.nameData.patronymic
                    if (nameString != null) extracted.add(nameString)
                }
            }
        }
        return extracted
    }

    data class Params(val nameType: NameType, val query: String)

    companion object {
        /**
         * Kept as a function value so that the map step in searchName can take it directly.
         */
        private val responseNames: (SearchNameResponse) -> List<Option> = { it.options }

        private fun List<String>.toNameItems(): List<NameViewObject> = map { NameViewObject(it) }
    }
}
