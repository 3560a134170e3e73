/*
 * Billing stand-in for Stripe's PaymentConfiguration: the app hands it its publishable key, which
 * the stand-in has no use for. No payment service is reached from here.
 */
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {

    public static void init(Context context, String publishableKey) {
    }
}
