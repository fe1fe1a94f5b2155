/*
 * Robolectric tests that check the SDK's protocol pieces one at a time, with no gateway running:
 * building and encrypting a cancel request, RC4, unmarshalling response XML, the TLV parser and
 * chip parameters, and the mapping of gateway answers to Error values. setUp builds one Config
 * from fixed MIT and merchant settings, which the request and error-mapping tests share; the other
 * tests build what they need inline.
 */
package com.draviria.mit.sdk.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.draviria.mit.sdk.CancelPaymentProcessor;
import com.draviria.mit.sdk.Currency;
import com.draviria.mit.sdk.MitController;
import com.draviria.mit.sdk.PaymentProcessor;
import com.draviria.mit.sdk.config.Config;
import com.draviria.mit.sdk.config.MerchantConfig;
import com.draviria.mit.sdk.config.MitConfig;
import com.draviria.mit.sdk.network.crypto.AES;
import com.draviria.mit.sdk.network.crypto.Keys;
import com.draviria.mit.sdk.network.crypto.Rc4;
import com.draviria.mit.sdk.network.log.RequestLog;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.network.to.request.CancelPaymentRequestTO;
import com.draviria.mit.sdk.network.to.request.CreditCardTO;
import com.draviria.mit.sdk.network.to.response.BaseResponseTO;
import com.draviria.mit.sdk.network.to.response.MonthlyPaymentsResponseTO;
import com.draviria.mit.sdk.network.to.response.TransactionResponseTO;
import com.draviria.mit.sdk.network.to.response.TransactionsResponseTO;
import com.draviria.mit.sdk.system.AppInfo;
import com.draviria.mit.sdk.system.DeviceInfo;
import com.draviria.mit.sdk.system.Info;
import com.draviria.mit.sdk.system.LocationInfo;
import com.draviria.mit.sdk.system.RootInfo;
import com.draviria.mit.sdk.utils.TLVParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rules the SDK's jobs rest on: request marshalling and encryption, response unmarshalling,
 * TLV parsing and the mapping of gateway answers to Errors.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {
    private Context mContext;
    private Config mConfig;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // The company SX001, branch 007, country MEX and user demo reappear in the marshalled
        // request checked below.
        mConfig = new Config(new MitConfig("http://localhost:1", "123456", "SX001", "MEX", "1"),
                new MerchantConfig("demo", "s3cret", "007"));
    }

    @Test
    public void cancelRequestIsMarshalledEncryptedAndLogged() throws Exception {
        // The request needs device details as well as the cancel parameters; they follow in a
        // data2 element.
        Info info = new Info(new AppInfo(mContext), new DeviceInfo(mContext), new LocationInfo(mContext), new RootInfo());
        CancelPaymentRequestTO to = new CancelPaymentRequestTO(mConfig, info,
                new CancelPaymentProcessor.CancelPaymentParams(12.5, Currency.MXN, "000000042", "654321"));
        RequestLog log = new RequestLog();
        // 923 is the action code that appears in the envelope, and the log receives the plain body
        // so it can be compared.
        String body = to.toRequestBody(923, log);

        // The outer envelope stays readable; only the datas element is encrypted, written as
        // upper-case hex.
        Matcher m = Pattern.compile("xml=<mpgs><action>923</action><datas>([0-9A-F]+)</datas></mpgs>").matcher(body);
        assertTrue(body, m.matches());
        String plain = AES.decrypt_AES(m.group(1));
        // The decrypted datas equal what was logged, so the log holds the exact plain request.
        assertEquals(log.getRequestBodyPlain(), plain);
        assertTrue(plain, plain.startsWith("<data1>xml=<VMCAMEXMCANCELACION><business><id_company>SX001</id_company>"
                + "<id_branch>007</id_branch><country>MEX</country><user>demo</user><pwd>"));
        // The amount 12.5 is written with two decimals, while the folio and the authorization go
        // in unchanged.
        assertTrue(plain, plain.contains("<transacction><amount>12.50</amount><no_operacion>000000042</no_operacion>"
                + "<auth>654321</auth><usrtransacction>venta</usrtransacction><crypto>2</crypto>"));
        assertTrue(plain, plain.contains("</data1><data2><serial>"));
        String pwd = plain.substring(plain.indexOf("<pwd>") + 5, plain.indexOf("</pwd>"));
        // The password inside the plain request is itself RC4-encrypted with PASSWORD_KEY, so AES
        // decryption alone does not expose it.
        assertEquals("s3cret", new Rc4().desencriptaDato(pwd, Keys.PASSWORD_KEY));
        // A fresh IV each time: the same data never gives the same cipher text.
        assertNotEquals(AES.encrypt_AES(plain, null), AES.encrypt_AES(plain, null));
    }

    @Test
    public void rc4MatchesTheReferenceVectorBothWays() {
        Rc4 rc4 = new Rc4();
        // Encryption returns upper-case hex, and decryption also accepts lower-case hex.
        assertEquals("BBF316E8D940AF0AD3", rc4.encriptaDato("Plaintext", "Key"));
        assertEquals("Plaintext", rc4.desencriptaDato("bbf316e8d940af0ad3", "Key"));
        // A null plaintext gives null rather than an exception.
        assertNull(rc4.encriptaDato(null, "Key"));
    }

    @Test
    public void responsesAreUnmarshalled() throws Exception {
        // The count comes from num_reg; an unknown element in the first transaction is skipped,
        // and the second transaction, which has no amount, still loads.
        TransactionsResponseTO list = BaseTO.unmarshall(TransactionsResponseTO.class,
                "<mpgs><response>approved</response><num_reg>2</num_reg><respuestaTransacciones><xmlTransacciones><transacciones>"
                + "<transaction><foliocpagos>1</foliocpagos><amount>5.00</amount><unknown>x</unknown></transaction>"
                + "<transaction><foliocpagos>2</foliocpagos><tp_operation>cancelacion</tp_operation></transaction>"
                + "</transacciones></xmlTransacciones></respuestaTransacciones></mpgs>");
        assertEquals(2, list.count);
        // wrap.wrap reaches the transacciones list through its two wrapper elements.
        assertEquals("2", list.wrap.wrap.transactions.get(1).paymentFileNumber);
        assertEquals("cancelacion", list.wrap.wrap.transactions.get(1).operationType);

        // contado fills primary and msi fills msi, with each af becoming one plan; the 12M plan
        // has no cd_currency and still loads.
        MonthlyPaymentsResponseTO plans = BaseTO.unmarshall(MonthlyPaymentsResponseTO.class,
                "<response><response>approved</response><contado><af><desc>Contado</desc></af></contado>"
                + "<msi><af><cd_currency>484</cd_currency><desc>3M</desc><merchant>M3</merchant></af>"
                + "<af><desc>12M</desc><merchant>M12</merchant></af></msi></response>");
        assertEquals(1, plans.primary.size());
        assertEquals("12M", plans.msi.get(1).description);
        assertEquals("M3", plans.msi.get(0).merchant);
    }

    @Test
    public void tlvParsingFindsNestedLongFormAndStopsAtTruncation() {
        // 9F02 with length 06; a 70 template of 7 bytes holding 5A with 5 bytes; C4 with the
        // long-form length 81 03, that is 3 bytes; then 5F24 claiming 8 bytes with only 3 left.
        List<TLVParser.TLV> tlvs = TLVParser.parse("9F0206000000015000" + "7007" + "5A054761739001"
                + "C48103ABCDEF" + "5F2408123456");
        // Three entries come back, because the cut-off 5F24 is dropped instead of raising an
        // error.
        assertEquals(3, tlvs.size());
        // Tag lookup ignores case: 9f02 finds 9F02.
        assertEquals("000000015000", TLVParser.searchTLV(tlvs, "9f02").value);
        // searchTLV finds the 5A nested in the 70 template.
        assertEquals("4761739001", TLVParser.searchTLV(tlvs, "5A").value);
        // length is the decoded byte count, 3, not the 81 prefix.
        assertEquals(3, TLVParser.searchTLV(tlvs, "C4").length);
        assertNull(TLVParser.searchTLV(tlvs, "5F24"));

        // The payment's masked PAN is the chip's tag C4, null when the chip sends none.
        PaymentProcessor.PaymentParams params = new PaymentProcessor.PaymentParams(1, Currency.MXN, "r");
        // 5A with one byte, then c4 with eight; the lower-case value comes back upper-cased.
        assertEquals("476173FFFFFF0010", new PaymentProcessor.ChipPaymentParams(params, "5A0147c408476173ffffff0010").getMaskedPan());
        assertNull(new PaymentProcessor.ChipPaymentParams(params, "5A0147").getMaskedPan());
    }

    @Test
    public void chipRequestKeepsTheOperatorsCvv() {
        PaymentProcessor.PaymentParams params = new PaymentProcessor.PaymentParams(1, Currency.MXN, "r");
        // The CVV set on the base parameters is carried into the chip request, RC4-encrypted with
        // PASSWORD_KEY.
        params.cvv = "123";
        assertEquals("123", new Rc4().desencriptaDato(
                new CreditCardTO(new PaymentProcessor.ChipPaymentParams(params, "5A0147")).cvvCsc, Keys.PASSWORD_KEY));
    }

    @Test
    public void issuerScriptOfTenBytesGoesToTheCardWithLength0A() throws Exception {
        TransactionResponseTO response = BaseTO.unmarshall(TransactionResponseTO.class,
                "<CENTEROFPAYMENTS><icc_issuer_script>710A00112233445566778899</icc_issuer_script></CENTEROFPAYMENTS>");
        // The script, tag 71 with length 0A (ten bytes), ends the TLV handed to the card
        // unchanged.
        assertTrue(response.getTLV(), response.getTLV().endsWith("710A00112233445566778899"));
    }

    @Test
    public void appInfoTakesALiteralManifestLabel() {
        // With labelRes at 0 there is no string resource, so the name has to come from the literal
        // nonLocalizedLabel.
        mContext.getApplicationInfo().labelRes = 0;
        mContext.getApplicationInfo().nonLocalizedLabel = "Caja";
        assertEquals("Caja", new AppInfo(mContext).getName());
    }

    @Test
    public void gatewayAnswersMapToErrors() {
        // getTransactions here only provides a Processor on which to call parseError.
        Processor<?, ?> processor = new MitController(mContext, mConfig.mit, mConfig.merchant).getTransactions();
        assertNull(processor.parseError(response("approved", null, null, null)));
        // An error response carrying ERR_MPGS_016 maps to no Error at all.
        assertNull(processor.parseError(response("error", "ERR_MPGS_016", null, null)));
        // denied with response code 51 gives INSUFFICIENT_FUNDS, while the code nd gives
        // TRANSACTION_DENIED; the status matches regardless of case.
        assertEquals(Error.INSUFFICIENT_FUNDS, processor.parseError(response("denied", null, "51", null)));
        assertEquals(Error.TRANSACTION_DENIED, processor.parseError(response("DENIED", null, "nd", null)));
        // With both codes present, cdError V02 decides over cdResponse 51.
        assertEquals(Error.FAILED_PROCESSING_SWIPE_LIMIT_REACHED, processor.parseError(response("error", "V02", "51", null)));
        // Error codes 2 and 201 come with their nbError texts and map to BAD_SWIPE and
        // FAILED_PROCESSING_USE_CHIP; 201 arrives with the status false.
        assertEquals(Error.BAD_SWIPE, processor.parseError(response("error", "2", null, "Track 2 de la tarjeta nulo o incorrecto")));
        assertEquals(Error.FAILED_PROCESSING_USE_CHIP, processor.parseError(response("false", "201", null, "La tarjeta debe ser procesada como chip")));
        // A response with no status, or one with an unmapped error code such as 15, gives
        // UNEXPECTED_SERVER_RESPONSE.
        assertEquals(Error.UNEXPECTED_SERVER_RESPONSE, processor.parseError(response(null, null, null, null)));
        assertEquals(Error.UNEXPECTED_SERVER_RESPONSE, processor.parseError(response("error", "15", null, null)));
    }

    /**
     * Builds a response holding only the four fields parseError is tested on.
     */
    private static BaseResponseTO response(String response, String cdError, String cdResponse, String nbError) {
        BaseResponseTO to = new BaseResponseTO();
        to.response = response;
        to.cdError = cdError;
        to.cdResponse = cdResponse;
        to.nbError = nbError;
        return to;
    }
}
