/*
 * Dagger factory that assembles a TaxSyncModel from eleven injected dependencies. The constructor
 * or create fills the fields with Provider objects. get resolves those providers and hands the
 * values to newInstance, which calls the TaxSyncModel constructor. Callers with ready values can
 * use newInstance directly. Eight of its dependency types also feed PaymentPresenterProvider:
 * Context, PreloadRepository, PaymentTypesModel, Database, ApiService, PreferencesManager,
 * OffersManager and EventTracker.
 */
package app.zenlefen;

import android.content.Context;

import app.util.ElapsedClock;

import ru.syredex.android.common.database.Database;
import ru.syredex.android.payment.PaymentTypesModel;

import app.settings3.OffersManager;
import app.settings3.PreferencesManager;

import dagger.internal.Factory;

import analytics2.EventTracker;

import app.counters.InsertPopupsUseCase;

import api.ApiService;

import javax.inject.Provider;

import app.profile4.ProfileRepository;

/**
 * Returns a new TaxSyncModel on every get() and resolves all eleven providers at that call.
 */
public final class PaymentScreenProvider implements Factory<TaxSyncModel> {
    private final Provider<Context> context;

    /**
     * This is the same PreloadRepository type that ModelProvider builds from an ApiService.
     */
    private final Provider<PreloadRepository> preloadModel;

    private final Provider<PaymentTypesModel> paymentTypesModel;

    private final Provider<Database> database;

    private final Provider<ApiService> apiService;

    private final Provider<PreferencesManager> preferencesManager;

    private final Provider<OffersManager> offersManager;

    private final Provider<EventTracker> analyticsManager;

    /**
     * ElapsedClock, ProfileRepository and InsertPopupsUseCase are the three dependency types this
     * factory needs that PaymentPresenterProvider does not.
     */
    private final Provider<ElapsedClock> systemClockProvider;

    private final Provider<ProfileRepository> syncProfileDocsUseCase;

    private final Provider<InsertPopupsUseCase> getPopupsUseCase;

    /**
     * The constructor stores providers only and resolves nothing, so building the factory creates
     * none of its dependencies.
     */
    public PaymentScreenProvider(Provider<Context> context, Provider<PreloadRepository> preloadModel, Provider<PaymentTypesModel> paymentTypesModel, Provider<Database> database, Provider<ApiService> apiService, Provider<PreferencesManager> preferencesManager, Provider<OffersManager> offersManager, Provider<EventTracker> analyticsManager, Provider<ElapsedClock> systemClockProvider, Provider<ProfileRepository> syncProfileDocsUseCase, Provider<InsertPopupsUseCase> getPopupsUseCase) {
        this.context = context;
        this.preloadModel = preloadModel;
        this.paymentTypesModel = paymentTypesModel;
        this.database = database;
        this.apiService = apiService;
        this.preferencesManager = preferencesManager;
        this.offersManager = offersManager;
        this.analyticsManager = analyticsManager;
        this.systemClockProvider = systemClockProvider;
        this.syncProfileDocsUseCase = syncProfileDocsUseCase;
        this.getPopupsUseCase = getPopupsUseCase;
    }

    /**
     * Static factory method that mirrors the constructor's parameter order and calls it unchanged.
     */
    public static PaymentScreenProvider create(Provider<Context> context, Provider<PreloadRepository> preloadModel, Provider<PaymentTypesModel> paymentTypesModel, Provider<Database> database, Provider<ApiService> apiService, Provider<PreferencesManager> preferencesManager, Provider<OffersManager> offersManager, Provider<EventTracker> analyticsManager, Provider<ElapsedClock> systemClockProvider, Provider<ProfileRepository> syncProfileDocsUseCase, Provider<InsertPopupsUseCase> getPopupsUseCase) {
        return new PaymentScreenProvider(context, preloadModel, paymentTypesModel, database, apiService, preferencesManager, offersManager, analyticsManager, systemClockProvider, syncProfileDocsUseCase, getPopupsUseCase);
    }

    /**
     * Arguments are positional and follow TaxSyncModel's constructor order, which differs from
     * ZenleFenManager's. Database comes before ApiService, and EventTracker sits near the end.
     * Match by type when editing.
     */
    public static TaxSyncModel newInstance(Context context, PreloadRepository preloadModel, PaymentTypesModel paymentTypesModel, Database database, ApiService apiService, PreferencesManager preferencesManager, OffersManager offersManager, EventTracker analyticsManager, ElapsedClock systemClockProvider, ProfileRepository syncProfileDocsUseCase, InsertPopupsUseCase getPopupsUseCase) {
        return new TaxSyncModel(context, preloadModel, paymentTypesModel, database, apiService, preferencesManager, offersManager, analyticsManager, systemClockProvider, syncProfileDocsUseCase, getPopupsUseCase);
    }

    /**
     * Arguments are evaluated left to right, so the providers are called in parameter order. If
     * apiService.get() throws, the first four values have been resolved, the last six have not,
     * and no TaxSyncModel is built.
     */
    @Override
    public TaxSyncModel get() {
        // Each call asks every provider again, so two TaxSyncModels share a dependency only if that
        // provider returns a shared instance.
        return newInstance(context.get(), preloadModel.get(), paymentTypesModel.get(), database.get(), apiService.get(), preferencesManager.get(), offersManager.get(), analyticsManager.get(), systemClockProvider.get(), syncProfileDocsUseCase.get(), getPopupsUseCase.get());
    }
}
