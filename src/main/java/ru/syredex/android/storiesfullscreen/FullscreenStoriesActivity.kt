/*
 * Hosts StoriesFragment full screen: createIntent puts the source into the intent extras, and
 * onCreate passes those extras to the fragment as its arguments.
 */
package ru.syredex.android.storiesfullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import stories.fullscreen.StoriesFragment
import ru.rosinsurances.android.R

internal class FullscreenStoriesActivity : AppCompatActivity(R.layout.activity_container) {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The fragment is added only on a fresh start, because after recreation the fragment
		// manager restores it and a second add would stack a duplicate.
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction().apply {
				add(R.id.flContainer, StoriesFragment::class.java, intent.extras, null)
				commit()
			}
		}
	}

	internal companion object {

		fun createIntent(context: Context, source: String): Intent =
			Intent(context, FullscreenStoriesActivity::class.java).apply {
				putExtras(StoriesFragment.createArguments(source))
			}

	}

}
