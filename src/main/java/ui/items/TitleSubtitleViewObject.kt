/*
 * Holds the text for a title/subtitle row; the subtitle colour defaults to base_black.
 */
package ui.items

import androidx.annotation.ColorRes
import ru.rosinsurances.android.R

class TitleSubtitleViewObject(val title: String, val subtitle: String, @ColorRes val subtitleColor: Int = R.color.base_black)
