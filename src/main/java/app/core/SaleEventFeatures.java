package app.core;

import android.content.Context;

import com.innovate.IranCupid.R;

import java.util.Arrays;
import java.util.List;

/** The power-account features a sale offers, as display texts. */
public final class SaleEventFeatures {
    private SaleEventFeatures() {
    }

    public static List<String> getFeatures(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.tw_sale_event_features));
    }
}
