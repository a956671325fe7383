/*
 * Dagger factory that assembles a ZenleFenModel from twelve injected dependencies. The constructor
 * and create only store the Provider objects. get resolves each provider and passes the values to
 * newInstance, which calls the ZenleFenModel constructor. Callers that already hold the values can
 * call newInstance directly and skip the providers.
 */
package app.zenlefen;

import android.content.Context;

import app.di.repositories.PaymentItemsSync;

import app.util.InsuranceFeatureFlags;

import ru.syredex.android.common.database.Database;
import ru.syredex.android.payment.PaymentTypesModel;

import app.cache.MemCache;

import app.settings3.FeatureManager;
import app.settings3.OffersManager;
import app.settings3.PreferencesManager;

import dagger.internal.Factory;

import analytics2.EventTracker;

import api.ApiService;

import javax.inject.Provider;

/**
 * Builds a new ZenleFenModel on every get() from twelve providers; nothing is cached here.
 */
public final class PaymentPresenterProvider implements Factory<ZenleFenModel> {
    /**
     * Each field holds a provider, not a value, so whether get() receives a fresh or a shared
     * instance depends on how that provider is bound.
     */
    private final Provider<Context> context;

    /**
     * This is the PreloadRepository type that ModelProvider in this package builds from an
     * ApiService.
     */
    private final Provider<PreloadRepository> preloadModel;

    private final Provider<PaymentTypesModel> paymentTypesModel;

    private final Provider<EventTracker> analyticsManager;

    private final Provider<Database> database;

    private final Provider<ApiService> apiService;

    private final Provider<MemCache> memCache;

    private final Provider<PreferencesManager> preferencesManager;

    private final Provider<PaymentItemsSync> removeDeadFinesAndOrderUseCase;

    private final Provider<OffersManager> offersManager;

    private final Provider<InsuranceFeatureFlags> flavorProvider;

    private final Provider<FeatureManager> featureManager;

    /**
     * The constructor only stores the providers and requests no dependency, so a provider that
     * fails does so only when get() is called.
     */
    public PaymentPresenterProvider(Provider<Context> context, Provider<PreloadRepository> preloadModel, Provider<PaymentTypesModel> paymentTypesModel, Provider<EventTracker> analyticsManager, Provider<Database> database, Provider<ApiService> apiService, Provider<MemCache> memCache, Provider<PreferencesManager> preferencesManager, Provider<PaymentItemsSync> removeDeadFinesAndOrderUseCase, Provider<OffersManager> offersManager, Provider<InsuranceFeatureFlags> flavorProvider, Provider<FeatureManager> featureManager) {
        this.context = context;
        this.preloadModel = preloadModel;
        this.paymentTypesModel = paymentTypesModel;
        this.analyticsManager = analyticsManager;
        this.database = database;
        this.apiService = apiService;
        this.memCache = memCache;
        this.preferencesManager = preferencesManager;
        this.removeDeadFinesAndOrderUseCase = removeDeadFinesAndOrderUseCase;
        this.offersManager = offersManager;
        this.flavorProvider = flavorProvider;
        this.featureManager = featureManager;
    }

    /**
     * Static entry point that takes the constructor's parameters in the same order and passes them
     * on unchanged.
     */
    public static PaymentPresenterProvider create(Provider<Context> context, Provider<PreloadRepository> preloadModel, Provider<PaymentTypesModel> paymentTypesModel, Provider<EventTracker> analyticsManager, Provider<Database> database, Provider<ApiService> apiService, Provider<MemCache> memCache, Provider<PreferencesManager> preferencesManager, Provider<PaymentItemsSync> removeDeadFinesAndOrderUseCase, Provider<OffersManager> offersManager, Provider<InsuranceFeatureFlags> flavorProvider, Provider<FeatureManager> featureManager) {
        return new PaymentPresenterProvider(context, preloadModel, paymentTypesModel, analyticsManager, database, apiService, memCache, preferencesManager, removeDeadFinesAndOrderUseCase, offersManager, flavorProvider, featureManager);
    }

    /**
     * Arguments are positional and go straight to ZenleFenModel's constructor in this order. The
     * declared types, not the parameter names, decide which slot each value fills, so a reorder
     * must be made in both signatures.
     */
    public static ZenleFenModel newInstance(Context context, PreloadRepository preloadModel, PaymentTypesModel paymentTypesModel, EventTracker analyticsManager, Database database, ApiService apiService, MemCache memCache, PreferencesManager preferencesManager, PaymentItemsSync removeDeadFinesAndOrderUseCase, OffersManager offersManager, InsuranceFeatureFlags flavorProvider, FeatureManager featureManager) {
        return new ZenleFenModel(context, preloadModel, paymentTypesModel, analyticsManager, database, apiService, memCache, preferencesManager, removeDeadFinesAndOrderUseCase, offersManager, flavorProvider, featureManager);
    }

    /**
     * Java evaluates the arguments left to right, so the providers are asked in parameter order.
     * If database.get() throws, context, preloadModel, paymentTypesModel and analyticsManager have
     * already been resolved, the remaining seven have not, and no ZenleFenModel is created.
     */
    @Override
    public ZenleFenModel get() {
        return newInstance(context.get(), preloadModel.get(), paymentTypesModel.get(), analyticsManager.get(), database.get(), apiService.get(), memCache.get(), preferencesManager.get(), removeDeadFinesAndOrderUseCase.get(), offersManager.get(), flavorProvider.get(), featureManager.get());
    }
}
