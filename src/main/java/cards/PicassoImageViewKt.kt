/*
 * Two ImageView extensions that hand a URL to Picasso and load the result into the view.
 */
package cards

import android.widget.ImageView
import com.squareup.picasso.Picasso

fun ImageView.loadImage(picasso: Picasso, url: String?) {
    picasso.load(url).into(this)
}

fun ImageView.loadRoundedImage(picasso: Picasso, url: String?) {
    // fit() waits for the view's measured size, then centerCrop scales the image to fill it and
    // crops the overflow.
    picasso.load(url).fit().centerCrop().into(this)
}
