/*
 * Binds seven values captured at construction into a single-argument function for later use. When
 * applied, it combines them with the incoming PaymentInfoResponse through
 * PrepayPresenter.zipPaymentDataFor and returns that call's result unchanged.
 */
package prepay;

import function.ThrowingFunction;

import java.util.List;

import app.models.ChargeType;

import payment.PaymentData;

import ru.syredex.android.prepay.PrepayPresenter;
import ru.syredex.android.prepay.entity.PaymentInfoResponse;

public final class PrepayFunction implements ThrowingFunction {
    public final PrepayPresenter presenter;
    public final ChargeType paymentMethods;
    public final List fineIds;
    public final List talveVik;
    public final List finePrices;
    public final Long userId;
    public final PaymentData paymentInfo;

    public PrepayFunction(PrepayPresenter prepayPresenter, ChargeType paymentMethodsResponse, List fineIds, List talveVik, List finePrices, Long userId, PaymentData data) {
        this.presenter = prepayPresenter;
        this.paymentMethods = paymentMethodsResponse;
        this.fineIds = fineIds;
        this.talveVik = talveVik;
        this.finePrices = finePrices;
        this.userId = userId;
        this.paymentInfo = data;
    }

    /**
     * The argument is cast to PaymentInfoResponse, so any other non-null type throws
     * ClassCastException before zipPaymentDataFor runs, while null passes through the cast.
     */
    @Override
    public final Object apply(Object obj) {
        return PrepayPresenter.zipPaymentDataFor(this.presenter, this.paymentMethods, this.fineIds, this.talveVik, this.finePrices, this.userId, this.paymentInfo, (PaymentInfoResponse) obj);
    }
}
