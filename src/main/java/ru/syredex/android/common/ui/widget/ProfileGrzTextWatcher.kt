package ru.syredex.android.common.ui.widget

import android.widget.EditText

internal class ProfileGrzTextWatcher(private val profileEditText: ProfileGrzEditText) : (EditText, String, String, String, String) -> Unit {
    override fun invoke(textView: EditText, before: String, onTextChanged: String, s: String, after: String) {
        val all = before + s + after
        val matchingTypes = profileEditText.findMatchingTypes(all)
        val selectedType = profileEditText.selectedType
        // A selected type narrows the match only when exactly two types match.
        val byType = if (selectedType == null || matchingTypes.size != 2) matchingTypes else matchingTypes.filter { it.first == selectedType }
        // True when the next character of any remaining mask of those types is a space; then a
        // space is appended.
        val enoughLength = byType.flatMap { it.second }.any { it.drop(all.length).startsWith(" ") }
        val result = if (s.isEmpty() && onTextChanged == " ") {
            all.dropLast(1)
        } else {
            // With no matching type, the last typed character is dropped.
            if (byType.isEmpty()) all.dropLast(1) else all + if (enoughLength) " " else ""
        }
        // setText runs only when the result differs from the typed text.
        if (all != result) textView.setText(result)

        val selection = if (result.isEmpty()) {
            // пустой ввод — все форматы номеров
            profileEditText.plateFormats
        } else {
            // тип в result может не совпадать с выбранным значением
            // например НН99999
            profileEditText.findMatchingTypes(result)
        }
        val listener = profileEditText.listener
        listener?.invoke(selection.map { it.first })
    }
}
