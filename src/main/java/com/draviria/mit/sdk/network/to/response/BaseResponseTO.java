/*
 * Holds the status and error fields that every server response shares, mapped from XML by the
 * Simple XML framework. With strict=false, unknown elements are skipped, and required=false leaves
 * any absent element as null instead of failing parsing.
 */
package com.draviria.mit.sdk.network.to.response;

import com.draviria.mit.sdk.network.to.BaseTO;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class BaseResponseTO extends BaseTO {

	@Element(name = "response", required = false)
	public String response;

	@Element(name = "cd_response", required = false)
	public String cdResponse;

	@Element(name = "nb_respuesta", required = false)
	public String nbResponse;

	@Element(name = "reference", required = false)
	public String reference;

	@Element(name = "cd_error", required = false)
	public String cdError;

	@Element(name = "nb_error", required = false)
	public String nbError;

	@Element(name = "url_auto_desbloq", required = false)
	public String urlAutoDesbloq;

}
