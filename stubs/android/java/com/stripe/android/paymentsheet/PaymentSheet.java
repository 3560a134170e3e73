/*
 * Billing stand-in for Stripe's PaymentSheet. No payment is ever taken: presenting the sheet
 * always answers unpaid, with PaymentSheetResult.Canceled, on the main thread as the real sheet
 * answers after it closes.
 */
package com.stripe.android.paymentsheet;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

public class PaymentSheet {
    private final PaymentSheetResultCallback callback;

    public PaymentSheet(ComponentActivity activity, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    public void presentWithPaymentIntent(String paymentIntentClientSecret, Configuration configuration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPaymentSheetResult(new PaymentSheetResult.Canceled());
            }
        });
    }

    public static class Configuration {
        public Configuration(String merchantDisplayName, CustomerConfiguration customer) {
        }
    }

    public static class CustomerConfiguration {
        public CustomerConfiguration(String id, String ephemeralKeySecret) {
        }
    }
}
