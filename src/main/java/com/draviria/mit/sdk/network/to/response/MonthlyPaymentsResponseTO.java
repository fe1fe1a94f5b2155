/*
 * Maps a "response" XML document that lists payment configurations in two groups, "contado" and
 * "msi". Each "af" entry becomes a MerchantConfig with currency, description and merchant fields.
 * The base class supplies the shared status fields.
 */
package com.draviria.mit.sdk.network.to.response;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class MonthlyPaymentsResponseTO extends BaseResponseTO {

	@Element(name = "respuesta", required = false)
	public String answer;

	/**
	 * A missing "contado" or "msi" list leaves the field null, not empty, so callers must check
	 * for null before iterating.
	 */
	@ElementList(name = "contado", entry = "af", required = false)
	public List<MerchantConfig> primary;

	@ElementList(name = "msi", entry = "af", required = false)
	public List<MerchantConfig> msi;

	@Root(name = "af", strict = false)
	public static class MerchantConfig {

		@Element(name = "cd_currency", required = false)
		public String currencyId;

		@Element(name = "nb_currency", required = false)
		public String currencyCode;

		@Element(name = "desc", required = false)
		public String description;

		@Element(name = "merchant", required = false)
		public String merchant;

		/**
		 * A config prints as its description, or as null when no desc element was present.
		 */
		@Override
		public String toString() {
			return description;
		}
	}

}
