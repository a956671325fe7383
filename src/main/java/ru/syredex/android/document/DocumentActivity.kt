/*
 * Hosts a document screen by placing a DocumentFragment into the container layout, passing along
 * the intent extras. createIntent packs a title and document type into those extras via
 * DocumentFragment.createArgs.
 */
package ru.syredex.android.document

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.document.DocumentFragment
import ru.rosinsurances.android.R

class DocumentActivity : AppCompatActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flContainer, DocumentFragment::class.java, intent.extras, null)
                .commit()
        }
    }

    companion object {

        fun createIntent(context: Context, title: String, type: DocumentPresenter.DocumentType): Intent =
            Intent(context, DocumentActivity::class.java)
                .putExtras(DocumentFragment.createArgs(title, type))
    }
}
