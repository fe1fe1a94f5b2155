/*
 * Runs two-way data sync through the injected per-entity transfer services, one step after
 * another. Each public sync method hands a service an anonymous TransferChain. When that service
 * reports its TransferResult, the chain logs it and its next() starts the following step, so steps
 * nest as callbacks instead of running one after the other in the method body. Products and
 * transactions are bracketed by sticky start and finish status events on the shared EventBus,
 * followed by an "updated" event. The optional listener given to each method runs last, which is
 * how syncAll strings whole entities together.
 */
package com.draviria.merchant.app.transfer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.draviria.merchant.app.inventory.ProductManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transfer.exceptions.TransferException;
import com.draviria.merchant.app.transfer.services.AddressTransfer;
import com.draviria.merchant.app.transfer.services.CartTransfer;
import com.draviria.merchant.app.transfer.services.CashAdvanceTransfer;
import com.draviria.merchant.app.transfer.services.CustomerTransfer;
import com.draviria.merchant.app.transfer.services.ProductTransfer;
import com.draviria.merchant.app.transfer.services.TransactionTransfer;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Scoped as a singleton by the injector, so every caller shares this one instance and its bus and
 * services.
 */
@Singleton
public class TransferManager
{
    private final EventBus mBus;
    private final CustomerTransfer mCustomerTransfer;
    private final ProductTransfer mProductTransfer;
    private final TransactionTransfer mTransactionTransfer;
    private final CartTransfer mCartTransfer;
    private final AddressTransfer mAddressTransfer;
    private final CashAdvanceTransfer mCashAdvanceTransfer;

    @Inject
    public TransferManager(EventBus bus,
                           CustomerTransfer customerTransfer,
                           ProductTransfer productTransfer,
                           TransactionTransfer transactionTransfer,
                           CartTransfer cartTransfer,
                           AddressTransfer addressTransfer,
                           CashAdvanceTransfer cashAdvanceTransfer)
    {
        mBus = bus;
        mCustomerTransfer = customerTransfer;
        mProductTransfer = productTransfer;
        mTransactionTransfer = transactionTransfer;
        mCartTransfer = cartTransfer;
        mAddressTransfer = addressTransfer;
        mCashAdvanceTransfer = cashAdvanceTransfer;
    }

    /**
     * The order is addresses, products, customers, transactions, then cash-advance data. Each
     * untitled TransferChain here only forwards to the next entity, and syncServiceData gets null,
     * so the run ends there. An error in one entity does not stop the later ones, because
     * TransferChain calls next() whatever the result.
     */
    public void syncAll()
    {
        Timber.i("Starting synchronization of all data...");

        syncAddresses(new TransferChain()
        {
            @Override
            void next()
            {
                syncProducts(new TransferChain()
                {
                    @Override
                    void next()
                    {
                        syncCustomers(new TransferChain()
                        {
                            @Override
                            void next()
                            {
                                syncTransactions(new TransferChain()
                                {
                                    @Override
                                    void next()
                                    {
                                        syncServiceData(null);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The upload step runs first, and the download is started only from the upload's callback. The
     * listener, if given, runs only after the download step has reported.
     */
    public void syncAddresses(@Nullable TransferChain listener)
    {
        mAddressTransfer.transferUpstream(new TransferChain("address", "upload")
        {
            @Override
            void next()
            {
                mAddressTransfer.transferDownstream(new TransferChain("address", "download")
                {
                    @Override
                    void next()
                    {
                        Timber.i("Address synchronization done.");

                        if (listener != null)
                            listener.next();
                    }
                });
            }
        });
    }

    public void syncProducts(@Nullable TransferChain listener)
    {
        // Sticky, so a subscriber that registers while the sync is running still sees that
        // products are syncing. The false event posted at the end replaces it.
        mBus.postSticky(new ProductTransferStatusChanged(true));

        mProductTransfer.transferUpstream(new TransferChain("product", "upload")
        {
            @Override
            void next()
            {
                mProductTransfer.transferDownstream(new TransferChain("product", "download")
                {
                    @Override
                    void next()
                    {
                        // Deletions run only after both upload and download have reported: first
                        // deleteUpstream, then deleteDownstream.
                        mProductTransfer.deleteUpstream(new TransferChain("product", "up-delete")
                        {
                            @Override
                            void next()
                            {
                                mProductTransfer.deleteDownstream(new TransferChain("product", "down-delete")
                                {
                                    @Override
                                    void next()
                                    {
                                        mBus.postSticky(new ProductTransferStatusChanged(false));

                                        // Plain (non-sticky) post, sent after the status has
                                        // flipped to finished, so inventory subscribers reload
                                        // with the sync already marked done.
                                        mBus.post(new ProductManager.InventoryUpdatedEvent());

                                        if (listener != null)
                                            listener.next();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    public void syncCustomers(@Nullable TransferChain listener)
    {
        mCustomerTransfer.transferUpstream(new TransferChain("customer", "upload")
        {
            @Override
            void next()
            {
                mCustomerTransfer.transferDownstream(new TransferChain("customer", "download")
                {
                    @Override
                    void next()
                    {
                        Timber.i("Customer synchronization done.");

                        if (listener != null)
                            listener.next();
                    }
                });
            }
        });
    }

    public void syncTransactions(@Nullable TransferChain listener)
    {
        mBus.postSticky(new TransactionTransferStatusChanged(true));

        //first we do upstream cart data, then the actual transactions, then download
        mCartTransfer.transferUpstream(new TransferChain("cart", "upload")
        {
            @Override
            void next()
            {
                mTransactionTransfer.transferUpstream(new TransferChain("transaction", "upload")
                {
                    @Override
                    void next()
                    {
                        mTransactionTransfer.transferDownstream(new TransferChain("transaction", "download")
                        {
                            @Override
                            void next()
                            {
                                // The status turns to finished before TransactionsUpdatedEvent is
                                // posted, the same ordering syncProducts uses.
                                mBus.postSticky(new TransactionTransferStatusChanged(false));

                                mBus.post(new TransactionManager.TransactionsUpdatedEvent());
                                Timber.i("Transactions synchronized.");

                                if (listener != null)
                                    listener.next();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Adapter for callers holding a plain Runnable: it is wrapped in an untitled chain, which
     * skips result logging and just runs it. The callback must be non-null because it is invoked
     * without a check.
     */
    public void syncTransactions(@NonNull final Runnable callback)
    {
        syncTransactions(new TransferChain()
        {
            @Override
            void next()
            {
                Timber.e("Transaction synchronization finished!");
                callback.run();
            }
        });
    }

    /**
     * Only downloads cash-advance data; unlike the other entities, nothing is uploaded for it.
     */
    public void syncServiceData(@Nullable TransferChain listener)
    {
        mCashAdvanceTransfer.transferDownstream(new TransferChain("cash advance", "download")
        {
            @Override
            void next()
            {
                Timber.i("Cash Advance synchronization done.");

                if (listener != null)
                    listener.next();
            }
        });
    }

    /**
     * Completion listener for one step. A chain with both labels empty is a pure pass-through used
     * to link whole entity syncs. A labelled chain logs the errors or a report first. next() runs
     * in both branches, so a failed step still continues the chain.
     */
    private abstract class TransferChain implements BaseTransfer.OnTransferCompleteListener
    {
        /**
         * Entity name used only in log text, for example "customer".
         */
        private final String mEntity;
        /**
         * Verb stem; the log builds "<what>ing <entity>s", so "upload" with "customer" gives
         * "Error uploading customers!".
         */
        private final String mWhat;

        protected TransferChain()
        {
            mEntity = "";
            mWhat = "";
        }

        protected TransferChain(String entity, String what)
        {
            mEntity = entity;
            mWhat = what;
        }

        @Override
        public void onResult(@NonNull TransferResult result)
        {
            // Only the no-arg constructor leaves both labels empty, so untitled chains never log
            // and just forward.
            if (mEntity.isEmpty() && mWhat.isEmpty())
            {
                next();
            }
            else
            {
                if (result.hasErrors())
                {
                    Timber.e("Error %sing %ss!", mWhat, mEntity);
                    // Each error is logged separately, wrapped in a Throwable, with its model's
                    // simple class name as the log message.
                    for (TransferException e : result.getErrors())
                    {
                        Timber.e(new Throwable(
                                "Error " + mWhat + "ing " + e.getModelClass().getSimpleName() + "!", e),
                                e.getModelClass().getSimpleName());
                    }
                }
                else
                {
                    // hasTransfers is false only when nothing at all was recorded for any model.
                    if (result.hasTransfers())
                        Timber.i("Finished %sing %ss: %s", mWhat, mEntity, result.report());
                    else
                        Timber.i("Finished %sing %ss, nothing to be done: %s", mWhat, mEntity, result.report());
                }

                next();
            }
        }

        /**
         * Starts the following step; it is called once each time onResult runs.
         */
        abstract void next();
    }

    public static class TransactionTransferStatusChanged extends TransferStatusChanged
    {
        public TransactionTransferStatusChanged(boolean started)
        {
            super(started);
        }
    }

    public static class ProductTransferStatusChanged extends TransferStatusChanged
    {
        public ProductTransferStatusChanged(boolean started)
        {
            super(started);
        }
    }

    /**
     * Base for the sticky status events. finished is always the inverse of started, so the event
     * posted with true marks the start and the one with false marks the end.
     */
    public static abstract class TransferStatusChanged
    {
        public final boolean started;
        public final boolean finished;

        public TransferStatusChanged(boolean started)
        {
            this.started = started;
            this.finished = !started;
        }
    }
}
