/*
 * Maps an "mpgs" transaction list response. The transactions sit three levels down:
 * respuestaTransacciones, then xmlTransacciones, then transacciones, where each "transaction"
 * entry becomes a TransactionResponseTO. Any missing level leaves its field null. An absent
 * num_reg leaves count at 0.
 */
package com.draviria.mit.sdk.network.to.response;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "mpgs", strict = false)
public class TransactionsResponseTO extends BaseResponseTO {

	@Element(name = "num_reg", required = false)
	public int count;

	@Element(name = "respuestaTransacciones", required = false)
	public WrapperTO wrap;

	public static class WrapperTO {

		@Element(name = "xmlTransacciones", required = false)
		public TransactionsTO wrap;
	}

	public static class TransactionsTO {

		@ElementList(name = "transacciones", entry = "transaction", required = false)
		public List<TransactionResponseTO> transactions;
	}

}
