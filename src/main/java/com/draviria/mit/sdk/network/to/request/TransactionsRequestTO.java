/*
 * Builds the body of a transactions request. The constructor copies the merchant user and password
 * from the Config and the device serial from Info. toXml wraps these three values in user, pwd and
 * serial elements, and toRequestBody encrypts that XML with AES, wraps the result in an Mpgs
 * object for the given step, and prefixes it with "xml=".
 */
package com.draviria.mit.sdk.network.to.request;

import com.draviria.mit.sdk.config.Config;
import com.draviria.mit.sdk.network.crypto.AES;
import com.draviria.mit.sdk.network.log.RequestLog;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.system.Info;

public class TransactionsRequestTO extends BaseTO {

	public String user;
	public String pwd;
	public String serial;

	public TransactionsRequestTO(Config config, Info info) {
		super(info);

		user = config.merchant.getUser();
		pwd = config.merchant.getPassword();
		serial = info.device.getSerial();
	}

	@Override
	public String toXml() throws Exception {
		final StringBuilder strRequest = new StringBuilder();

		strRequest.append("<user>").append(escapeXml(user)).append("</user>");
		strRequest.append("<pwd>").append(escapeXml(pwd)).append("</pwd>");
		strRequest.append("<serial>").append(serial).append("</serial>");

		return strRequest.toString();
	}

	/**
	 * Replaces "&" first so that the "&" inside entities added by the later replacements is not
	 * escaped again; for example "a<b&c" becomes "a&lt;b&amp;c". A null value returns null, and
	 * StringBuilder.append writes it as the text "null".
	 */
	private static String escapeXml(final String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	public String toRequestBody(final int step, final RequestLog requestLog) throws Exception {
		// The plain XML from toXml is never sent; only its AES-encrypted form, inside the Mpgs
		// wrapper, goes into the body.
		final Mpgs mpgsTO = new Mpgs(step, AES.encrypt_AES(toXml(), requestLog));
		return "xml=" + mpgsTO.toXml();
	}

}
