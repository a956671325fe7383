/*
 * Finds every ViewBinding class among the compiled classes of app.binding and every concrete View
 * class of the widget package. Each one is built inside a Robolectric activity that applies
 * Base_AppTheme before its onCreate. Failures are gathered per class instead of stopping at the
 * first, so the final comparison with an empty list prints them all as "Name: error" lines. The
 * size checks make a wrong or empty class directory fail instead of passing with nothing checked.
 */
package app.binding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.rosinsurances.android.R
import java.io.File
import java.lang.reflect.Modifier

/**
 * Every binding class of app.binding inflates its layout (or binds its included layout) under the
 * app's theme, so each view it looks up is there with the type it casts to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingsInflateTest {

    /**
     * The path is relative to the working directory, so the test needs the compiled classes under
     * the module root. listFiles returns null for a missing directory, and !! then throws.
     */
    private fun bindingClasses(): List<Class<*>> {
        val dir = File("target/classes/app/binding")
        // Only names ending in Binding.class or Binding2.class are kept. For example,
        // FooBinding.class becomes app.binding.FooBinding, while FooBinding$1.class is skipped.
        return dir.listFiles()!!.map { it.name }
            .filter { it.endsWith("Binding.class") || it.endsWith("Binding2.class") }
            .map { Class.forName("app.binding." + it.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val activity = Robolectric.buildActivity(ThemedActivity::class.java).setup().get()
        val inflater = activity.layoutInflater
        val classes = bindingClasses()
        assertTrue(classes.size > 80)
        // runCatching turns each class's failure into one message. The exception's cause chain is
        // joined with " <- ", and each link is cut to 200 characters.
        val failures = classes.mapNotNull { cls ->
            runCatching {
                val binding = inflateOrBind(cls, inflater)
                // The class name is the assertion message, so a failed check names the binding.
                assertTrue(cls.simpleName, binding.root is View)
            }.exceptionOrNull()?.let { generateSequence(it) { e -> e.cause }.joinToString(" <- ") { e -> e.toString().take(200) }.let { m -> "${cls.simpleName}: $m" } }
        }
        assertEquals(emptyList<String>(), failures)
    }

    /** The custom widgets of common.ui.widget, each built as a layout builds it: context and attributes. */
    @Test
    fun everyWidgetInflatesFromXml() {
        val activity = Robolectric.buildActivity(ThemedActivity::class.java).setup().get()
        // Takes every file in the directory, nested class files included, then keeps only
        // non-abstract View subclasses.
        val widgets = File("target/classes/ru/syredex/android/common/ui/widget").listFiles()!!.filter { it.isFile }
            .map { Class.forName("ru.syredex.android.common.ui.widget." + it.name.removeSuffix(".class")) }
            .filter { View::class.java.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) }
        assertTrue(widgets.size > 20)
        val failures = widgets.mapNotNull { cls ->
            runCatching {
                // This is the two-argument constructor an inflater calls, given an empty attribute
                // set. (it.cause ?: it) unwraps the reflection wrapper so the widget's own
                // exception is reported.
                cls.getConstructor(Context::class.java, AttributeSet::class.java)
                    .newInstance(activity, Robolectric.buildAttributeSet().build())
            }.exceptionOrNull()?.let { "${cls.simpleName}: ${(it.cause ?: it).toString().take(200)}" }
        }
        assertEquals(emptyList<String>(), failures)
    }

    /**
     * Bindings that have the three-argument inflate are inflated without a parent. The others only
     * have bind(View), so their layout is looked up by name, inflated, and then bound.
     */
    private fun inflateOrBind(cls: Class<*>, inflater: LayoutInflater): ViewBinding {
        val inflate = cls.methods.firstOrNull {
            it.name == "inflate" && it.parameterTypes.size == 3
        }
        if (inflate != null) {
            return inflate.invoke(null, inflater, null as ViewGroup?, false) as ViewBinding
        }
        // Builds the layout name from the class name. FooBarBinding becomes FooBar, then Foo_Bar,
        // then include_foo_bar. FooBinding2 keeps its digit and becomes include_foo2.
        val name = "include_" + cls.simpleName.replace(Regex("Binding(\\d?)$"), "$1")
            .replace(Regex("(?<!^)(?=[A-Z])"), "_").lowercase()
        // The layout id is read reflectively from R.layout; a missing field throws
        // NoSuchFieldException, which is reported for that class.
        val layout = R.layout::class.java.getField(name).getInt(null)
        val root = inflater.inflate(layout, null, false)
        return cls.getMethod("bind", View::class.java).invoke(null, root) as ViewBinding
    }

    class ThemedActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // Set before super.onCreate so every view built through this activity resolves its
            // attributes from the app theme.
            setTheme(R.style.Base_AppTheme)
            super.onCreate(savedInstanceState)
        }
    }
}
