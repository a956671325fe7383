package ru.syredex.android.common.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.util.NormalizingTextWatcher

//! EditText, поддерживающий форматирование номера
//! водительского удостоверения
class DlEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    val hintPaint: Paint = Paint()
    /// Обработчик для уведомлений о смене
    /// положения курсора ввода
    private var selectionListener: OnPairChangedListener? = null
    /// Исходная подсказка, задающая маску номера
    private var mask: CharSequence? = null

    init {
        init()
    }

    /// Вставляет фильтры в набор фильтров
    /// поля ввода, которые используются для
    /// проверки допустимости ввода
    private fun addFilters(vararg filter: InputFilter) {
        val filters = filters
        val newFilters = arrayOfNulls<InputFilter>(filters.size + filter.size)
        System.arraycopy(filters, 0, newFilters, 0, filters.size)
        System.arraycopy(filter, 0, newFilters, filters.size, filter.size)
        setFilters(newFilters)
    }

    /// Отключает стандартное контекстное меню поля ввода
    private fun installActionModeCallback() {
        customSelectionActionModeCallback = DlEditTextActionCallback()
    }

    private fun init() {
        installActionModeCallback()

        hintPaint.set(paint)
        hintPaint.color = currentHintTextColor
        mask = getHint()
        // The hint colour is copied into hintPaint first and then set to transparent, so the
        // built-in hint disappears and only the copy drawn in onDraw stays visible while typing.
        setHintTextColor(0)

        val hint = if (getHint() != null) getHint().toString() else ""
        if (hint.isNotEmpty()) {
            // The hint acts as a mask, and its length caps the input. isFilled relies on that same
            // length. An empty hint adds no limit.
            addFilters(InputFilter.LengthFilter(hint.length))
        }
        addTextChangedListener(NormalizingTextWatcher())
    }

    /// Проверяет, что поле ввода заполнено полностью
    fun isFilled(): Boolean {
        // The length is compared with the current hint, whose length stays the same because
        // onTextChanged only replaces its prefix. A field without a hint counts as an empty one.
        return (text?.length ?: 0) == (hint?.length ?: 0)
    }

    /// Возвращает номер водительского удостоверения без пробелов
    val dlNumber: String
        get() {
            val text = text.toString()
            val cleaner = Regex(" ")
            // Only spaces are removed; any other character stays.
            return cleaner.replace(text, "")
        }

    override fun onDraw(canvas: Canvas) {
        // The hint is drawn before the text, so typed characters land over the matching prefix of
        // the hint. A field without a hint draws an empty one.
        canvas.drawText(hint?.toString().orEmpty(), getCompoundPaddingLeft().toFloat(), baseline.toFloat(), hintPaint)
        super.onDraw(canvas)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Не даем установить курсор
        // раньше конца введенного текста
        val len = text?.length ?: 0
        // The cursor is forced to the end of the text. setSelection calls back into this method
        // with len, and that second call runs the rest.
        if (selStart < len || selEnd < len) {
            setSelection(len)
            return
        }
        // Изменяем режим ввода в зависимости от заполняемой части номера
        val inputType: Int = inputTypeFor(len)
        if (getInputType() != inputType) {
            setInputType(inputType)
        }
        // Уведомляем обработчик об изменении положения курсора
        selectionListener?.onPairChanged(selStart, selEnd)

        super.onSelectionChanged(selStart, selEnd)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Заменяем подсказку для поля ввода
        // на введенный текст и ее оставшуюся часть
        if (getText() != null && hint != null) {
            val fullMask = mask ?: hint
            val typed = getText().toString()
            // The hint becomes the typed text plus the rest of the original mask. For example, mask "00
            // 00 000000" with text "12" gives "12 00 000000".
            hint = typed + fullMask.subSequence(typed.length, fullMask.length)
        }
    }

    /// Обеспечивает возможность подписаться
    /// на уведомления о смене положения курсора
    /// в поле ввода
    fun setOnSelectionChangedListener(l: OnPairChangedListener) {
        selectionListener = l
    }

    /// В зависимости от текущей позиции печатаемого
    /// символа определяется клавиатура которую нужно показать
    /// пользователю чтобы ему было удобнее вводить номер
    private fun inputTypeFor(pos: Int): Int {
        return when (pos) {
            // текстовая клавиатура
            2, 3, 4 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            // цифровая клавиатура
            else -> InputType.TYPE_CLASS_NUMBER
        }
    }
}
