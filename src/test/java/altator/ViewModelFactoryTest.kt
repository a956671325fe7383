package altator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * The framework's provider asks the built factory for a view model, and gets the one its
 * initializer makes.
 */
class ViewModelFactoryTest {

    class CounterViewModel : ViewModel()

    @Test
    fun providerGetsTheViewModelFromItsInitializer() {
        val created = CounterViewModel()
        val factory = ViewModelFactoryBuilder().apply { addInitializer(CounterViewModel::class) { created } }.build()

        assertSame(created, ViewModelProvider(ViewModelStore(), factory).get(CounterViewModel::class.java))
    }
}
