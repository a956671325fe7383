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
    private final Provider<Context> context;

    private final Provider<PreloadRepository> repositoryModel;

    private final Provider<PaymentTypesModel> paymentTypesModel;

    private final Provider<EventTracker> cardRepository;

    private final Provider<Database> database;

    private final Provider<ApiService> repository;

    private final Provider<MemCache> bankRepository;

    private final Provider<PreferencesManager> sbpRepository;

    private final Provider<PaymentItemsSync> analytics;

    private final Provider<OffersManager> resourceProvider;

    private final Provider<InsuranceFeatureFlags> navigator;

    private final Provider<FeatureManager> errorHandler;

    /**
     * Only stores the providers. No dependency is resolved until get() runs, so building this
     * factory touches none of them.
     */
    public PaymentPresenterProvider(Provider<Context> context, Provider<PreloadRepository> repositoryModel, Provider<PaymentTypesModel> paymentTypesModel, Provider<EventTracker> cardRepository, Provider<Database> database, Provider<ApiService> repository, Provider<MemCache> bankRepository, Provider<PreferencesManager> sbpRepository, Provider<PaymentItemsSync> analytics, Provider<OffersManager> resourceProvider, Provider<InsuranceFeatureFlags> navigator, Provider<FeatureManager> errorHandler) {
        this.context = context;
        this.repositoryModel = repositoryModel;
        this.paymentTypesModel = paymentTypesModel;
        this.cardRepository = cardRepository;
        this.database = database;
        this.repository = repository;
        this.bankRepository = bankRepository;
        this.sbpRepository = sbpRepository;
        this.analytics = analytics;
        this.resourceProvider = resourceProvider;
        this.navigator = navigator;
        this.errorHandler = errorHandler;
    }

    /**
     * Equivalent to the constructor; the argument order must stay identical to the constructor's.
     */
    public static PaymentPresenterProvider create(Provider<Context> context, Provider<PreloadRepository> repositoryModel, Provider<PaymentTypesModel> paymentTypesModel, Provider<EventTracker> cardRepository, Provider<Database> database, Provider<ApiService> repository, Provider<MemCache> bankRepository, Provider<PreferencesManager> sbpRepository, Provider<PaymentItemsSync> analytics, Provider<OffersManager> resourceProvider, Provider<InsuranceFeatureFlags> navigator, Provider<FeatureManager> errorHandler) {
        return new PaymentPresenterProvider(context, repositoryModel, paymentTypesModel, cardRepository, database, repository, bankRepository, sbpRepository, analytics, resourceProvider, navigator, errorHandler);
    }

    /**
     * Arguments are positional and go straight to ZenleFenModel's constructor in this order. The
     * declared types, not the parameter names, decide which slot each value fills, so a reorder
     * must be made in both signatures.
     */
    public static ZenleFenModel newInstance(Context context, PreloadRepository repositoryModel, PaymentTypesModel paymentTypesModel, EventTracker cardRepository, Database database, ApiService repository, MemCache bankRepository, PreferencesManager sbpRepository, PaymentItemsSync analytics, OffersManager resourceProvider, InsuranceFeatureFlags navigator, FeatureManager errorHandler) {
        return new ZenleFenModel(context, repositoryModel, paymentTypesModel, cardRepository, database, repository, bankRepository, sbpRepository, analytics, resourceProvider, navigator, errorHandler);
    }

    @Override
    public ZenleFenModel get() {
        // Asks every provider again on each call, in declaration order. Whether a call gets a
        // shared or a fresh instance is up to each provider.
        return newInstance(context.get(), repositoryModel.get(), paymentTypesModel.get(), cardRepository.get(), database.get(), repository.get(), bankRepository.get(), sbpRepository.get(), analytics.get(), resourceProvider.get(), navigator.get(), errorHandler.get());
    }
}
