/*
 * Billing stand-in for Stripe's PaymentSheetResultCallback: what PaymentSheet calls with its result.
 */
package com.stripe.android.paymentsheet;

public interface PaymentSheetResultCallback {
    void onPaymentSheetResult(PaymentSheetResult paymentSheetResult);
}
