/*
 * Returns false when the action mode is created and prepared, so the text-selection mode is
 * aborted and no copy or paste menu appears.
 */
package ru.syredex.android.common.ui.widget

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/// Отключает действия в стандартном контекстном
/// меню поля ввода.
internal class DrawHintActionCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    /**
     * Nothing to release, since no mode is ever started.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        // Do nothing here
    }
}
