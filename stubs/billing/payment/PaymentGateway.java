// Stand-in for the payment service that SubscribeActivity pays through (billing can't be had here).
// It always answers unpaid; only a test's own call to setPaid may make it answer paid.
package payment;

import android.content.Context;

public class PaymentGateway {
    private static boolean paid = false;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static boolean pay(Context context, String item, String amount) {
        return paid;
    }
}
