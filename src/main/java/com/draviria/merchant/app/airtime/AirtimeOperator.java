/*
 * Describes each supported airtime operator by id, display name and logo drawable, and keeps a
 * static registry of them keyed by id. The registry is filled once, when the class is loaded. The
 * adapter uses it to turn product provider names into operators.
 */
package com.draviria.merchant.app.airtime;

import android.support.annotation.DrawableRes;

import com.draviria.merchant.app.R;

import java.util.HashMap;
import java.util.Map;

public class AirtimeOperator {
    /**
     * Holds one instance per id, so comparing references is enough to tell operators apart.
     */
    public static final Map<String, AirtimeOperator> OPERATORS;

    private final String mId;
    private final String mName;
    private @DrawableRes final int mLogo;

    static {
        // Each key equals the id inside its operator, so get(operator.getId()) returns that same
        // instance.
        OPERATORS = new HashMap<>();
        OPERATORS.put("TELCEL", new AirtimeOperator("TELCEL", "Telcel", R.drawable.airtime_telcel));
        OPERATORS.put("MOVISTAR", new AirtimeOperator("MOVISTAR", "MoviStar", R.drawable.airtime_movistar));
        OPERATORS.put("IUSACELL", new AirtimeOperator("IUSACELL", "Iusacell", R.drawable.airtime_iusacell));
        OPERATORS.put("TELEVIA", new AirtimeOperator("TELEVIA", "TeleVia", R.drawable.airtime_televia));
        OPERATORS.put("NEXTEL", new AirtimeOperator("NEXTEL", "Nextel", R.drawable.airtime_nextel));
        OPERATORS.put("UNEFON", new AirtimeOperator("UNEFON", "Unefon", R.drawable.airtime_unefon));
        OPERATORS.put("ALO", new AirtimeOperator("ALO", "Alo", R.drawable.airtime_alo));
        OPERATORS.put("VIRGIN", new AirtimeOperator("VIRGIN", "Virgin", R.drawable.airtime_virgin));
        OPERATORS.put("SERVICIOSTELCEL", new AirtimeOperator("SERVICIOSTELCEL", "Telcel (Servicios)", R.drawable.airtime_telcelservicios));

        // Test operators.
        OPERATORS.put("TESTRECARGA", new AirtimeOperator("TESTRECARGA", "Test", R.drawable.airtime_test));
    }

    public AirtimeOperator(String id, String name, @DrawableRes int logo) {
        this.mId = id;
        this.mName = name;
        this.mLogo = logo;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @DrawableRes public int getLogo() {
        return mLogo;
    }

    /**
     * Returns null for an id that is not in the registry, including any unknown provider name.
     */
    public static AirtimeOperator get(String id) {
        return OPERATORS.get(id);
    }
}
