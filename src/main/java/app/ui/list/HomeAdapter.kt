/*
 * Configures a MultiTypeAdapter for the home list. At construction it registers which view holder
 * renders each view object class, and it hands the listener to the base adapter unchanged. It also
 * defines a parcelable Action enum.
 */
package app.ui.list

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import fo.BannerViewHolder
import fo.BannerViewObject
import fo.ContextOfferViewHolder
import fo.ContextOfferViewObject
import fo.TaxEmptyViewHolder
import tax.TaxEmptyViewObject
import fo.TaxHeaderViewHolder
import tax.TaxHeaderViewObject
import fo.TaxLoadingViewHolder
import tax.TaxLoadingViewObject
import fo.TaxSearchEmptyViewHolder
import tax.TaxSearchEmptyViewObject
import fo.TaxViewHolder
import fo.TaxViewObject
import ui.items.CardItem
import ui.items.EdgeHolder
import ui.items.LineDividerHolder
import ui.items.LineDividerViewObject
import ui.items.ShadowHolder
import ui.items.SpaceViewObject
import ui.multitype.MultiTypeAdapter

class HomeAdapter(
    listener: (Any, Bundle?) -> Unit,
) : MultiTypeAdapter(
    listener = listener,
) {
    
    // Maps each view object type to the factory of its view holder.
    init {
        typeRegistry.register(BannerViewObject::class to ::BannerViewHolder)
        typeRegistry.register(TaxHeaderViewObject::class to ::TaxHeaderViewHolder)
        typeRegistry.register(LineDividerViewObject::class to ::LineDividerHolder)
        typeRegistry.register(TaxViewObject::class to ::TaxViewHolder)
        // CardItem is drawn by ShadowHolder and SpaceViewObject by EdgeHolder, holders whose names
        // differ from their item classes.
        typeRegistry.register(CardItem::class to ::ShadowHolder)
        typeRegistry.register(SpaceViewObject::class to ::EdgeHolder)
        typeRegistry.register(TaxEmptyViewObject::class to ::TaxEmptyViewHolder)
        typeRegistry.register(TaxSearchEmptyViewObject::class to ::TaxSearchEmptyViewHolder)
        typeRegistry.register(ContextOfferViewObject::class to ::ContextOfferViewHolder)
        typeRegistry.register(TaxLoadingViewObject::class to ::TaxLoadingViewHolder)
    }
    
    /**
     * Implementing Parcelable lets an Action be stored in a Bundle, such as the one the listener
     * receives.
     */
    enum class Action : Parcelable {
        ADD_INN,
        SEARCH_INN,
        PAY_BY_ORDER;
        
        companion object CREATOR : Parcelable.Creator<Action> {
            /**
             * Reads back the constant name written by writeToParcel. A null string throws at !!,
             * and an unknown name makes valueOf throw.
             */
            override fun createFromParcel(parcel: Parcel) = Action.valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Action>(size)
        }
        
        override fun describeContents() = 0
        
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the name is written, so reordering constants keeps parcels readable but
            // renaming one breaks createFromParcel.
            dest.writeString(name)
        }
        
    }
    
    companion object
    
}
