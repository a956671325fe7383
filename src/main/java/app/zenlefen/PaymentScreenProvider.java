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

    private final Provider<PreloadRepository> repositoryModel;

    private final Provider<PaymentTypesModel> paymentTypesModel;

    private final Provider<Database> database;

    private final Provider<ApiService> repository;

    private final Provider<PreferencesManager> sbpRepository;

    private final Provider<OffersManager> analytics;

    private final Provider<EventTracker> cardRepository;

    private final Provider<ElapsedClock> router;

    private final Provider<ProfileRepository> scheduler;

    private final Provider<InsertPopupsUseCase> messages;

    /**
     * Stores providers only; nothing is resolved until get().
     */
    public PaymentScreenProvider(Provider<Context> context, Provider<PreloadRepository> repositoryModel, Provider<PaymentTypesModel> paymentTypesModel, Provider<Database> database, Provider<ApiService> repository, Provider<PreferencesManager> sbpRepository, Provider<OffersManager> analytics, Provider<EventTracker> cardRepository, Provider<ElapsedClock> router, Provider<ProfileRepository> scheduler, Provider<InsertPopupsUseCase> messages) {
        this.context = context;
        this.repositoryModel = repositoryModel;
        this.paymentTypesModel = paymentTypesModel;
        this.database = database;
        this.repository = repository;
        this.sbpRepository = sbpRepository;
        this.analytics = analytics;
        this.cardRepository = cardRepository;
        this.router = router;
        this.scheduler = scheduler;
        this.messages = messages;
    }

    /**
     * Same as the constructor; keep the argument order identical to it.
     */
    public static PaymentScreenProvider create(Provider<Context> context, Provider<PreloadRepository> repositoryModel, Provider<PaymentTypesModel> paymentTypesModel, Provider<Database> database, Provider<ApiService> repository, Provider<PreferencesManager> sbpRepository, Provider<OffersManager> analytics, Provider<EventTracker> cardRepository, Provider<ElapsedClock> router, Provider<ProfileRepository> scheduler, Provider<InsertPopupsUseCase> messages) {
        return new PaymentScreenProvider(context, repositoryModel, paymentTypesModel, database, repository, sbpRepository, analytics, cardRepository, router, scheduler, messages);
    }

    /**
     * Arguments are positional and follow TaxSyncModel's constructor order, which differs from
     * ZenleFenManager's. Database comes before ApiService, and EventTracker sits near the end.
     * Match by type when editing.
     */
    public static TaxSyncModel newInstance(Context context, PreloadRepository repositoryModel, PaymentTypesModel paymentTypesModel, Database database, ApiService repository, PreferencesManager sbpRepository, OffersManager analytics, EventTracker cardRepository, ElapsedClock router, ProfileRepository scheduler, InsertPopupsUseCase messages) {
        return new TaxSyncModel(context, repositoryModel, paymentTypesModel, database, repository, sbpRepository, analytics, cardRepository, router, scheduler, messages);
    }

    @Override
    public TaxSyncModel get() {
        // Each call asks every provider again, so two TaxSyncModels share a dependency only if that
        // provider returns a shared instance.
        return newInstance(context.get(), repositoryModel.get(), paymentTypesModel.get(), database.get(), repository.get(), sbpRepository.get(), analytics.get(), cardRepository.get(), router.get(), scheduler.get(), messages.get());
    }
}
