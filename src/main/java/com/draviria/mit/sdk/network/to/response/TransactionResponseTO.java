/*
 * Maps one "CENTEROFPAYMENTS" transaction response, with card, amount, voucher and EMV chip
 * fields, from XML. The getters derive values from the raw fields: a description chosen by
 * response status, vouchers decrypted with RC4, a warning with vowel codes turned into accented
 * letters, and a TLV string of issuer data. All fields are optional strings, so getTLV reads each
 * raw field through nonNull before building its tags.
 */
package com.draviria.mit.sdk.network.to.response;

import com.draviria.mit.sdk.network.crypto.Rc4;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "CENTEROFPAYMENTS", strict = false)
public class TransactionResponseTO extends BaseResponseTO {

	/**
	 * One shared Rc4 instance serves all three voucher getters.
	 */
	private static final Rc4 RC4 = new Rc4();

	@Element(name = "warning", required = false)
	public String warning;

	@Element(name = "time", required = false)
	public String time;

	@Element(name = "date", required = false)
	public String date;

	@Element(name = "tp_operation", required = false)
	public String operationType;

	@Element(name = "cc_number", required = false)
	public String creditCardNumber;

	@Element(name = "cc_bank", required = false)
	public String creditCardBank;

	@Element(name = "cc_expmonth", required = false)
	public String creditCardExpirationMonth;

	@Element(name = "cc_expyear", required = false)
	public String creditCardExpirationYear;

	@Element(name = "cc_mark", required = false)
	public String creditCardMark;

	@Element(name = "cc_name", required = false)
	public String creditCardName;

	@Element(name = "cc_type", required = false)
	public String creditCardType;

	@Element(name = "agency", required = false)
	public String agency;

	@Element(name = "account_balance_1", required = false)
	public String accountBalance;

	@Element(name = "authorized_amount", required = false)
	public String authorizedAmount;

	@Element(name = "amount", required = false)
	public String amount;

	@Element(name = "voucher", required = false)
	public String voucher;

	@Element(name = "ticket", required = false)
	public String ticket;

	@Element(name = "nb_company", required = false)
	public String nbCompany;

	@Element(name = "nb_street", required = false)
	public String nbStreet;

	@Element(name = "nb_merchant", required = false)
	public String nbMerchant;

	@Element(name = "friendly_response", required = false)
	public String friendlyResponse;

	@Element(name = "emv_key_date", required = false)
	public String emvKeyDate;

	@Element(name = "foliocpagos", required = false)
	public String paymentFileNumber;

	@Element(name = "appid", required = false)
	public String applicationId;

	@Element(name = "appidlabel", required = false)
	public String appIdLabel;

	@Element(name = "typeTransaction", required = false)
	public String transactionType;

	@Element(name = "tokenb5", required = false)
	public String tokenB5;

	@Element(name = "tokenb6", required = false)
	public String tokenB6;

	@Element(name = "auth", required = false)
	public String auth;

	@Element(name = "nb_warning", required = false)
	public String nbWarning;

	@Element(name = "voucher_cliente", required = false)
	public String voucherClient;

	@Element(name = "voucher_comercio", required = false)
	public String voucherMerchant;

	@Element(name = "arqc", required = false)
	public String arqc;

	@Element(name = "icc_arpc", required = false)
	public String iccArpc;

	@Element(name = "icc_csn", required = false)
	public String iccCsn;

	@Element(name = "iataLine", required = false)
	public String iataLine;

	@Element(name = "icc_atc", required = false)
	public String iccAtc;

	@Element(name = "icc_issuer_script", required = false)
	public String iccIssuerScript;

	/**
	 * Matches the status case-insensitively: "error" returns nbError, "denied" returns
	 * friendlyResponse, and any other status, null included, returns null.
	 */
	public String getDescription() {
		if ("error".equalsIgnoreCase(response)) {
			return nbError;
		} else if ("denied".equalsIgnoreCase(response)) {
			return friendlyResponse;
		} else {
			return null;
		}
	}

	/**
	 * Decrypts the voucher with RC4 using a fixed key string; a null voucher returns null without
	 * decrypting. The next two getters work the same way.
	 */
	public String getVoucher() {
		return (voucher == null) ? null : RC4.desencriptaDato(voucher,
				"YOUR_RC4_KEY");
	}

	public String getVoucherClient() {
		return (voucherClient == null) ? null : RC4.desencriptaDato(
				voucherClient, "YOUR_RC4_KEY");
	}

	public String getVoucherMerchant() {
		return (voucherMerchant == null) ? null : RC4.desencriptaDato(
				voucherMerchant, "YOUR_RC4_KEY");
	}

    /**
     * Turns each three-letter vowel code into its accented vowel, so "cancelaaado" becomes
     * "cancelado" with an accented a. nbWarning must be present, because a null value throws
     * NullPointerException.
     */
    public String getWarning() {
        return nbWarning
                .replace("aaa", "á")
                .replace("eee", "é")
                .replace("iii", "í")
                .replace("ooo", "ó")
                .replace("uuu", "ú");
    }

    // Builds the EMV issuer TLV data (auth code, response code, ARPC, issuer script)
    public String getTLV() {
        // Appends the tags in a fixed order, 89, then 8A, 91, and 71 or 72; concat leaves out any
        // tag whose value is empty.
        StringBuilder result = new StringBuilder();

        // Strips all whitespace, then turns each character that is not a digit or a dot into "1".
        // For example, "A12 34" becomes "11234" and is encoded as "890211234".
        result.append(concat("89", nonNull(auth).trim().replaceAll("\\s+", "").replaceAll("[^0-9.]", "1")));

        // A null response becomes "", so neither status tag below is added.
        final String status = nonNull(response).trim();

        if (status.equalsIgnoreCase("approved")) {
            // "approved" adds "8A023030", and "denied" adds "8A023035"; any other status adds no
            // 8A tag.
            result.append(concat("8A", "3030"));
        }
        if (status.equalsIgnoreCase("denied")) {
            result.append(concat("8A", "3035"));
        }

        result.append(concat("91", nonNull(iccArpc).trim()));

        final String issuerScript = nonNull(iccIssuerScript).trim();

        // A script that starts with "71" or "72" drops its first four characters, which are the
        // tag and the old length, and is re-encoded. For example, "7104AABBCCDD" gives "AABBCCDD",
        // which is 8 characters or 4 bytes, so the result is "7104AABBCCDD". A script of two or
        // three characters that starts with one of these tags makes substring(4) throw
        // StringIndexOutOfBoundsException.
        if (!issuerScript.isEmpty() && issuerScript.length() >= 2) {
            if (issuerScript.startsWith("71")) {
                result.append(concat("71", issuerScript.substring(4)));
            }
            if (issuerScript.startsWith("72")) {
                result.append(concat("72", issuerScript.substring(4)));
            }
        }

        return result.toString();
    }

    private static String nonNull(final String value) {
        return value == null ? "" : value;
    }

    /**
     * Builds tag plus length plus value, where the length is the number of hex characters halved
     * and written as hex, padded to at least two digits. A value of 20 characters gives "0A". An
     * empty value returns "", and an odd length rounds down.
     */
    private static String concat(final String key, String value) {
        String result = "";
        String length = "";

        if (!value.equalsIgnoreCase("")
                && value.length() > 0) {
            length += intToHex(value.length() );
            if (length.length() == 1) {
                length = "0" + length;
            }
            result = key + length + value;
        }
        return result;
    }

    /**
     * Integer division by two converts hex characters to bytes, so 7 characters count as 3.
     */
    private static String intToHex(int value) {
        return Integer.toHexString(value / 2).toUpperCase();
    }

    /**
     * Prints the status with its description, for example "denied (friendly text)", or "null
     * (null)" when both are absent.
     */
    @Override
    public String toString() {
        return response + " (" + getDescription() + ")";
    }
}
