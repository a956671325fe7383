/*
 * Builds the Moshi polymorphic adapter factory that turns feed widget JSON into concrete widget
 * classes, chosen by the string in the object's "type" field. The factory is typed to
 * ModelConvertible, imported here as BaseWidget, so Moshi uses it only where the declared type is
 * exactly that base. Six of the widget kinds come in four forms each: block, block loader, item
 * and item loader, and each form has its own label. The returned factory has to be added to a
 * Moshi builder before any such JSON is read.
 */
package app.typeadapters

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory as PolymorphicAdapterFactory
import ru.syredex.android.feed.widget.EmptyWidget
import ru.syredex.android.feed.widget.banner.BannerBlockLoaderWidget
import ru.syredex.android.feed.widget.banner.BannerBlockWidget
import ru.syredex.android.feed.widget.banner.BannerItemLoaderWidget
import ru.syredex.android.feed.widget.banner.BannerItemWidget
import ru.syredex.android.feed.widget.card.CardItemLoaderWidget
import ru.syredex.android.feed.widget.card.CardItemWidget
import ru.syredex.android.feed.widget.carousel.CarouselBlockLoaderWidget
import ru.syredex.android.feed.widget.carousel.CarouselBlockWidget
import ru.syredex.android.feed.widget.carousel.CarouselItemLoaderWidget
import ru.syredex.android.feed.widget.carousel.CarouselItemWidget
import ru.syredex.android.feed.widget.grid.GridBlockLoaderWidget
import ru.syredex.android.feed.widget.grid.GridBlockWidget
import ru.syredex.android.feed.widget.grid.GridItemLoaderWidget
import ru.syredex.android.feed.widget.grid.GridItemWidget
import ru.syredex.android.feed.widget.info.InfoBlockLoaderWidget
import ru.syredex.android.feed.widget.info.InfoBlockWidget
import ru.syredex.android.feed.widget.info.InfoItemAddWidget
import ru.syredex.android.feed.widget.info.InfoItemLoaderWidget
import ru.syredex.android.feed.widget.info.InfoItemWidget
import ru.syredex.android.feed.widget.info.horizontal.InfoHorizontalBlockLoaderWidget
import ru.syredex.android.feed.widget.info.horizontal.InfoHorizontalBlockWidget
import ru.syredex.android.feed.widget.info.horizontal.InfoHorizontalItemAddWidget
import ru.syredex.android.feed.widget.info.horizontal.InfoHorizontalItemLoaderWidget
import ru.syredex.android.feed.widget.info.horizontal.InfoHorizontalItemWidget
import ru.syredex.android.feed.widget.galmelor.CalnoRaWidget
import ru.syredex.android.feed.widget.push.PushBlockLoaderWidget
import ru.syredex.android.feed.widget.push.PushBlockWidget
import ru.syredex.android.feed.widget.push.PushItemLoaderWidget
import ru.syredex.android.feed.widget.push.PushItemWidget
import validation.ModelConvertible as BaseWidget

/**
 * Has no members of its own; all it offers is the companion function below.
 */
class FeedWidgetTypes {
    /**
     * Each withSubtype returns a new factory, so the whole chain is the result, and every call
     * builds a fresh one. Labels are matched exactly and by case: {"type":"cardItemLoader"}
     * decodes as CardItemLoaderWidget, while "CardItemLoader" does not match. A missing or
     * unlisted label makes decoding throw, since no default is set. Reusing a label or a class
     * makes the chain throw when it runs. Some labels put the words in a different order from the
     * class name, for example InfoItemAddWidget is "infoAddItem" and InfoHorizontalItemAddWidget
     * is "infoHorizontalAddItem".
     */
    companion object {
        // Maps the "type" field of a feed widget to its concrete class
        fun getTypeFactory() = PolymorphicAdapterFactory.of(BaseWidget::class.java, "type")
                .withSubtype(EmptyWidget::class.java, "empty")
                .withSubtype(BannerBlockWidget::class.java, "bannerBlock")
                .withSubtype(BannerBlockLoaderWidget::class.java, "bannerBlockLoader")
                .withSubtype(BannerItemWidget::class.java, "bannerItem")
                .withSubtype(BannerItemLoaderWidget::class.java, "bannerItemLoader")
                .withSubtype(CarouselBlockWidget::class.java, "carouselBlock")
                .withSubtype(CarouselBlockLoaderWidget::class.java, "carouselBlockLoader")
                .withSubtype(CarouselItemWidget::class.java, "carouselItem")
                .withSubtype(CarouselItemLoaderWidget::class.java, "carouselItemLoader")
                .withSubtype(GridBlockWidget::class.java, "gridBlock")
                .withSubtype(GridBlockLoaderWidget::class.java, "gridBlockLoader")
                .withSubtype(GridItemWidget::class.java, "gridItem")
                .withSubtype(GridItemLoaderWidget::class.java, "gridItemLoader")
                .withSubtype(InfoBlockWidget::class.java, "infoBlock")
                .withSubtype(InfoBlockLoaderWidget::class.java, "infoBlockLoader")
                .withSubtype(InfoItemWidget::class.java, "infoItem")
                .withSubtype(InfoItemLoaderWidget::class.java, "infoItemLoader")
                .withSubtype(InfoItemAddWidget::class.java, "infoAddItem")
                .withSubtype(InfoHorizontalBlockWidget::class.java, "infoHorizontalBlock")
                .withSubtype(InfoHorizontalBlockLoaderWidget::class.java, "infoHorizontalBlockLoader")
                .withSubtype(InfoHorizontalItemWidget::class.java, "infoHorizontalItem")
                .withSubtype(InfoHorizontalItemLoaderWidget::class.java, "infoHorizontalItemLoader")
                .withSubtype(InfoHorizontalItemAddWidget::class.java, "infoHorizontalAddItem")
                .withSubtype(PushBlockWidget::class.java, "pushBlock")
                .withSubtype(PushBlockLoaderWidget::class.java, "pushBlockLoader")
                .withSubtype(PushItemWidget::class.java, "pushItem")
                .withSubtype(PushItemLoaderWidget::class.java, "pushItemLoader")
                .withSubtype(CalnoRaWidget::class.java, "calnoRa")
                .withSubtype(CardItemWidget::class.java, "cardItem")
                .withSubtype(CardItemLoaderWidget::class.java, "cardItemLoader")
    }
}
