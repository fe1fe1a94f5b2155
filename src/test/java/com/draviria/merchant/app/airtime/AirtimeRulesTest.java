/*
 * Unit checks of the airtime rules that need no server. They cover phone-number confirmation,
 * operator lookup and the operator adapter, the product pass-through, error-code texts,
 * finalize-push parsing and the deposit report's formatting. Each test builds its objects
 * directly; the one manager, created with every collaborator null, is only used to turn error
 * codes into texts.
 */
package com.draviria.merchant.app.airtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.airtime.AirtimeDepositReport;
import com.draviria.merchant.app.gcm.models.GcmAirtimeFinalizeMessage;
import com.draviria.merchant.app.models.AirtimeProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The rules the airtime screens rest on: numbers, operators, products, error texts, deposits. */
@RunWith(RobolectricTestRunner.class)
public class AirtimeRulesTest {
    /**
     * The application context resolves the string resources that the error texts are compared
     * against.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final AirtimeManager mManager = new AirtimeManager(mContext, null, null, null, null, null);

    /**
     * Builds a model product with only the operator id set, which is all the adapter test needs.
     */
    private static AirtimeProduct product(String operator) {
        AirtimeProduct p = new AirtimeProduct();
        p.setProviderProduct(operator);
        return p;
    }

    @Test
    public void aNumberIsConfirmedOnlyWhenTypedTheSameTwice() {
        AirtimeManager.ChargeData data = new AirtimeManager.ChargeData();
        assertFalse(data.isNumberConfirmed());
        data.phoneNumber = "5512345678";
        // Confirmation is exact string equality. No number, a missing digit, or the same digits
        // with spaces all leave the number unconfirmed.
        data.confirmedPhoneNumber = "551234567";
        assertFalse(data.isNumberConfirmed());
        data.confirmedPhoneNumber = "55 1234 5678";
        assertFalse(data.isNumberConfirmed());
        data.confirmedPhoneNumber = "5512345678";
        assertTrue(data.isNumberConfirmed());
    }

    @Test
    public void operatorsAreKnownByExactIdAndShownOncePerOperatorInOrder() {
        assertEquals(R.drawable.airtime_telcel, AirtimeOperator.get("TELCEL").getLogo());
        // The lookup is case-sensitive, so a lowercase id finds no operator.
        assertNull(AirtimeOperator.get("telcel"));
        // Of these four products, two share one operator and one names an operator that is not
        // known. The adapter therefore shows two tiles, one per known operator.
        AirtimeOperatorAdapter adapter = new AirtimeOperatorAdapter(null, Arrays.asList(
                product("MOVISTAR"), product("NOSUCHCO"), product("TELCEL"), product("MOVISTAR")));
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void productsFromTheServerAreStoredAsTheyCome() {
        com.draviria.merchant.app.backend.models.airtime.AirtimeProduct p = new com.draviria.merchant.app.backend.models.airtime.AirtimeProduct();
        // The server model comes back as the very same object, and null passes through as null.
        assertSame(p, ApamateProductFixer.fixProduct(p));
        assertNull(ApamateProductFixer.fixProduct(null));
    }

    @Test
    public void errorCodesMapToTextsAndUnknownOnesKeepTheServersText() {
        // Codes 505 and 506 share one text. An unknown code such as 999 returns the server's text
        // unchanged.
        assertEquals(mContext.getString(R.string.airtime_error_telcel_maintenance), mManager.getMessageFromErrorCode(505, "x"));
        assertEquals(mContext.getString(R.string.airtime_error_telcel_maintenance), mManager.getMessageFromErrorCode(506, "x"));
        assertEquals("from server", mManager.getMessageFromErrorCode(999, "from server"));
    }

    @Test
    public void aFinalizePushSucceedsOnlyWithSuccessAndATransaction() {
        Bundle data = new Bundle();
        data.putString("msg_type", "apamate_finalize");
        data.putString("api_success", "true");
        // A true success flag alone is not enough; the push must also carry a transaction id.
        assertFalse(new GcmAirtimeFinalizeMessage(data).wasSuccessful());
        data.putString("transaction_id", "1042");
        assertTrue(new GcmAirtimeFinalizeMessage(data).wasSuccessful());

        data.putString("api_success", "false");
        data.putString("error_message", "Carrier says no");
        data.putString("error_code", "999");
        // With success false, code 999 has no text of its own, so the server's message is shown.
        // Code 8, by contrast, maps to the app's own text.
        assertEquals("Carrier says no", new GcmAirtimeFinalizeMessage(data).getError(mManager));
        data.putString("error_code", "8");
        assertEquals(mContext.getString(R.string.airtime_error_8), new GcmAirtimeFinalizeMessage(data).getError(mManager));
    }

    @Test
    public void aBanamexCashDepositNumberIsBranchThenReferenceEachEightDigits() {
        AirtimeManager.DepositData d = new AirtimeManager.DepositData();
        d.bank = AirtimeDepositReport.BANK_BANAMEX;
        d.depositType = AirtimeDepositReport.TYPE_CASH;
        d.amount = 1500;
        d.branch = 123;
        d.reference = "4567";
        d.dateYear = 2020; d.dateMonth = 3; d.dateDay = 9; d.timeHour = 8; d.timeMinutes = 5;
        AirtimeDepositReport report = new AirtimeDepositReport(d);
        // Branch 123 and reference 4567 are each left-padded with zeros to eight digits and
        // joined: 00000123 followed by 00004567.
        assertEquals("0000012300004567", report.transactionNumber);
        // The amount is written with two decimals. The date fields are zero-padded to two digits,
        // with seconds at 00.
        assertEquals("1500.00", report.amount);
        assertEquals("2020-03-09 08:05:00", report.transactionDate);

        d.bank = AirtimeDepositReport.BANK_BANCOMER;
        // For the other bank the reference is used as typed, with no branch and no padding.
        assertEquals("4567", new AirtimeDepositReport(d).transactionNumber);
    }
}
