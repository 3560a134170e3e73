/*
 * Billing stand-in for Stripe's PaymentConfiguration: keeps the publishable key and nothing else.
 * No payment service is reached from here.
 */
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {
    private static String publishableKey;

    public static void init(Context context, String publishableKey) {
        PaymentConfiguration.publishableKey = publishableKey;
    }
}
