/*
 * Dagger Factory that builds a TransferManager from seven Providers, one per constructor argument.
 * The constructor and create() only store the providers. Each get() asks every provider for a
 * value and calls the TransferManager constructor, so whether the services are shared or fresh is
 * decided by the providers.
 */
package com.draviria.merchant.app.transfer;

import com.draviria.merchant.app.transfer.services.AddressTransfer;
import com.draviria.merchant.app.transfer.services.CartTransfer;
import com.draviria.merchant.app.transfer.services.CashAdvanceTransfer;
import com.draviria.merchant.app.transfer.services.CustomerTransfer;
import com.draviria.merchant.app.transfer.services.ProductTransfer;
import com.draviria.merchant.app.transfer.services.TransactionTransfer;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class TransferManager_Factory implements Factory<TransferManager>
{
    /**
     * Providers are held instead of values, so the dependencies are looked up on each get() rather
     * than when the factory is made.
     */
    private final Provider<EventBus> busProvider;
    private final Provider<CustomerTransfer> customerTransferProvider;
    private final Provider<ProductTransfer> productTransferProvider;
    private final Provider<TransactionTransfer> transactionTransferProvider;
    private final Provider<CartTransfer> cartTransferProvider;
    private final Provider<AddressTransfer> addressTransferProvider;
    private final Provider<CashAdvanceTransfer> cashAdvanceTransferProvider;

    public TransferManager_Factory(Provider<EventBus> busProvider,
                                   Provider<CustomerTransfer> customerTransferProvider,
                                   Provider<ProductTransfer> productTransferProvider,
                                   Provider<TransactionTransfer> transactionTransferProvider,
                                   Provider<CartTransfer> cartTransferProvider,
                                   Provider<AddressTransfer> addressTransferProvider,
                                   Provider<CashAdvanceTransfer> cashAdvanceTransferProvider)
    {
        // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored and fails later, in get(), with a NullPointerException.
        assert busProvider != null;
        this.busProvider = busProvider;
        assert customerTransferProvider != null;
        this.customerTransferProvider = customerTransferProvider;
        assert productTransferProvider != null;
        this.productTransferProvider = productTransferProvider;
        assert transactionTransferProvider != null;
        this.transactionTransferProvider = transactionTransferProvider;
        assert cartTransferProvider != null;
        this.cartTransferProvider = cartTransferProvider;
        assert addressTransferProvider != null;
        this.addressTransferProvider = addressTransferProvider;
        assert cashAdvanceTransferProvider != null;
        this.cashAdvanceTransferProvider = cashAdvanceTransferProvider;
    }

    /**
     * Builds a new TransferManager on every call; nothing is cached here. The arguments follow the
     * constructor order: bus, customer, product, transaction, cart, address, cash advance. All
     * seven types differ, so a mis-ordered argument would not compile.
     */
    @Override
    public TransferManager get()
    {
        return new TransferManager(busProvider.get(), customerTransferProvider.get(),
                productTransferProvider.get(), transactionTransferProvider.get(),
                cartTransferProvider.get(), addressTransferProvider.get(),
                cashAdvanceTransferProvider.get());
    }

    /**
     * Same as the constructor, but returns the Factory interface type.
     */
    public static Factory<TransferManager> create(Provider<EventBus> busProvider,
                                                  Provider<CustomerTransfer> customerTransferProvider,
                                                  Provider<ProductTransfer> productTransferProvider,
                                                  Provider<TransactionTransfer> transactionTransferProvider,
                                                  Provider<CartTransfer> cartTransferProvider,
                                                  Provider<AddressTransfer> addressTransferProvider,
                                                  Provider<CashAdvanceTransfer> cashAdvanceTransferProvider)
    {
        return new TransferManager_Factory(busProvider, customerTransferProvider,
                productTransferProvider, transactionTransferProvider, cartTransferProvider,
                addressTransferProvider, cashAdvanceTransferProvider);
    }
}
