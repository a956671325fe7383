/*
 * Exercises the KBM use case, the calculations polling and pairCompaniesWithCalculations against a
 * PolicyFormApi proxy that answers each call by method name. The io and main-thread schedulers run
 * work on the calling thread. The computation scheduler is the TestScheduler clock, so polling
 * only advances when the test moves the clock. The form holds two drivers, and kbm gives its
 * values to driver ids counting up from 7, so the first value belongs to Ivan Petrov.
 */
package app.policy6

import app.policy.calc.pairCompaniesWithCalculations
import app.policy.repository.PolicyFormApi
import com.squareup.moshi.Moshi
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.syredex.android.policy.calculations.entity.Calculation
import ru.syredex.android.policy.calculations.entity.Kbm
import ru.syredex.android.policy.calculations.entity.PolicyCalculationsResponse
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** The rules the OSAGO calculations rest on: the overall KBM of the drivers, the calculations' polling and their pairing with insurers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PolicyCalculationRulesTest {

    /**
     * Virtual time: scheduled work waits until advanceTimeBy moves the clock forward.
     */
    private val clock = TestScheduler()

    @Before
    fun schedulers() {
        // Trampoline runs io work at once on the test thread, so blockingGet and test() see
        // results without waiting.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Timed Rx operators use the computation scheduler by default, so a poll delay runs on
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Restores the default schedulers so the replacements do not carry over to other tests in
        // the same JVM.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** A repository whose calls answer from the given handlers by method name. */
    private fun repository(vararg answers: Pair<String, (Array<Any?>) -> Any?>): PolicyFormApi =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PolicyFormApi::class.java)) { _, method, args ->
            answers.toMap().getValue(method.name)(args ?: emptyArray())
        } as PolicyFormApi

    /**
     * A minimal form with two drivers, ids 7 and 8, that the KBM result reports as "first last"
     * names.
     */
    private val form = Moshi.Builder().build().adapter(PolicyFormResponse::class.java).fromJson(
        """{"id":1,"autoOwner":{"registrationAddress":{}},"car":{"id":2,"carModification":{},"diagnosticCard":{},"epts":{},
           "pts":{},"sts":{},"userId":1,"vehiclePlate":"A"},"formCompleteness":{},"policyholder":{"registrationAddress":{}},
           "drivers":[{"id":7,"firstName":"Ivan","lastName":"Petrov"},{"id":8,"firstName":"Anna","lastName":"Petrova"}]}"""
    )!!

    /**
     * Each value becomes a Kbm for driver id 7 plus its index, and exactly "1.17" sets the Kbm's
     * Boolean argument to true. The use case is blocked on for its single result.
     */
    private fun kbm(vararg values: String?): KbmResult = PolicyKbmUseCase(repository(
        "getKbmList" to { _ -> Single.just(values.mapIndexed { i, v -> Kbm(7 + i, v, v == "1.17") }) },
        "getPolicyForm" to { _ -> Single.just(form) },
    )).execute(Params("A", 1)).blockingGet()

    @Test
    fun theFirstDriversKbmGivesTheDiscountUnlessAnyKbmIsTheAlertValue() {
        val discount = kbm("0.95", "1.4")
        // The first driver's 0.95 decides the result, even though the second driver has 1.4.
        assertEquals(KbmViewObject(KbmType.DISCOUNT, "0.95", "5"), discount.overallKbmValue)
        assertEquals(listOf("Ivan Petrov", "Anna Petrova"), discount.driversWithKbm.map { it.name })
        // With 1.4 first the result is NO_DISCOUNT, although the second driver's 0.5 is lower.
        assertEquals(KbmViewObject(KbmType.NO_DISCOUNT, "1.4"), kbm("1.4", "0.5").overallKbmValue)
        // A 1.17 anywhere turns the first driver's 0.5 into DISCOUNT_NOT_APPLIED.
        assertEquals(KbmViewObject(KbmType.DISCOUNT_NOT_APPLIED, "0.5"), kbm("0.5", "1.17").overallKbmValue)
        // A single null KBM gives DISCOUNT_NOT_APPLIED with no value.
        assertEquals(KbmViewObject(KbmType.DISCOUNT_NOT_APPLIED, null), kbm(null).overallKbmValue)
    }

    @Test
    fun calculationsArePolledEveryThreeSecondsUntilTheInsurersHaveAllAnswered() {
        // The answers are consumed in order. The first has a false flag and one calculation; the
        // second has a true flag and both calculations.
        val answers = ArrayDeque(listOf(
            PolicyCalculationsResponse(false, emptyList(), listOf(Calculation(1, 1, "2027-01-01", "2027-12-31", 5000.0))),
            PolicyCalculationsResponse(true, emptyList(), listOf(Calculation(1, 1, "2027-01-01", "2027-12-31", 5000.0),
                Calculation(2, 2, "2027-01-01", "2027-12-31", null))),
        ))
        // Each getCalculations call removes the next answer, so a third poll would throw
        // NoSuchElementException from removeFirst.
        val polled = PolicyCalculationsUseCase(repository("getCalculations" to { _ -> Single.just(answers.removeFirst()) }))
            .execute(2).test()

        // The first poll happens immediately, giving one value and no completion.
        polled.assertValueCount(1).assertNotComplete()
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        // Three virtual seconds trigger the second poll, and its true flag ends the stream with
        // two values in all.
        polled.assertValueCount(2).assertComplete()
    }

    @Test
    fun onlyActiveInsurersAreListedCheapestFirstAndThoseWithoutAPriceLast() {
        fun company(id: Int, active: Boolean) = InsuranceCompanyInfo(id, "I$id", null, null, "c$id", active, "A", null, null, null)
        val calculations = listOf(Calculation(1, 1, "", "", 6000.0), Calculation(2, 2, "", "", 4000.0), Calculation(3, 3, "", "", 3000.0))

        // Company 3 is inactive and dropped despite the cheapest price, while company 4 has no
        // calculation at all.
        val listed = calculations.pairCompaniesWithCalculations(listOf(company(1, true), company(2, true), company(3, false), company(4, true)))

        // Sorted by price, 2 at 4000 comes before 1 at 6000, and the unpriced 4 comes last with a
        // null calculation.
        assertEquals(listOf(2, 1, 4), listed.map { it.companyInfo?.id })
        assertEquals(listOf(4000.0, 6000.0, null), listed.map { it.calculation?.price })
    }
}
