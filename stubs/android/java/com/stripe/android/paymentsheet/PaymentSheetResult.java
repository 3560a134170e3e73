/*
 * Billing stand-in for Stripe's PaymentSheetResult: the three ways a payment sheet can end.
 */
package com.stripe.android.paymentsheet;

public abstract class PaymentSheetResult {

    public static final class Completed extends PaymentSheetResult {
    }

    public static final class Canceled extends PaymentSheetResult {
    }

    public static final class Failed extends PaymentSheetResult {
        private final Throwable error;

        public Failed(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}
