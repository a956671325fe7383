package features

import taxfeatures.FeatureViewObject
import ui.items.EdgeHolder
import ui.items.SpaceViewObject
import ui.multitype.MultiTypeAdapter

/**
 * The feature rows of the taxes welcome tab and the spaces between them.
 */
class FeaturesAdapter : MultiTypeAdapter() {

    init {
        typeRegistry.register(FeatureViewObject::class to ::FeatureViewHolder)
        typeRegistry.register(SpaceViewObject::class to ::EdgeHolder)
    }
}
