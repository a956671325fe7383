/*
 * Wraps a list of banner entries and maps each one to its view object. Its validity check accepts
 * only banner item and item-loader entries.
 */
package ru.syredex.android.feed.widget.banner

import app.banner.BannerBlockViewObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import validation.Item
import validation.ModelConvertible
import validation.Validatable
import validation.ValidationContract

@JsonClass(generateAdapter = true)
data class BannerBlockWidget(
	@Json(name = "items")
	val items: List<ModelConvertible>
) : ModelConvertible, Item, Validatable {

	/**
	 * Entries that are neither a BannerItemWidget nor a ValidationContract become Unit in the
	 * mapped list.
	 */
	override fun toViewObject() = BannerBlockViewObject(
		items.map { item ->
			when (item) {
				is BannerItemWidget -> item.toViewObject()
				is ValidationContract -> item.toViewObject()

				else -> Unit
			}
		}
	)

	/**
	 * This is true when every item is a BannerItemLoaderWidget or BannerItemWidget, which includes
	 * an empty list.
	 */
	override fun isValid(): Boolean {
		return items.none { it !is BannerItemLoaderWidget && it !is BannerItemWidget }
	}
}
