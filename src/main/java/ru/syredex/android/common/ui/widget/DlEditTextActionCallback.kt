package ru.syredex.android.common.ui.widget

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/// Отключает действия в стандартном контекстном
/// меню поля ввода. Это позволяет запретить пользователю
/// вставлять свой текст
internal class DlEditTextActionCallback : ActionMode.Callback {
    /**
     * Returning false cancels the action mode, so no cut, copy or paste menu opens and text can
     * only be typed.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Do nothing here
    }
}
