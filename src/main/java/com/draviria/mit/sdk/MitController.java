package com.draviria.mit.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.bbpos.emvswipe.EmvSwipeController;
import com.draviria.mit.sdk.config.Config;
import com.draviria.mit.sdk.config.MerchantConfig;
import com.draviria.mit.sdk.config.MitConfig;
import com.draviria.mit.sdk.dongle.DongleController;
import com.draviria.mit.sdk.models.Transaction;
import com.draviria.mit.sdk.network.api.MitRequest;
import com.draviria.mit.sdk.network.log.IRequestLogger;
import com.draviria.mit.sdk.system.AppInfo;
import com.draviria.mit.sdk.system.DeviceInfo;
import com.draviria.mit.sdk.system.Info;
import com.draviria.mit.sdk.system.LocationInfo;
import com.draviria.mit.sdk.system.RootInfo;

import java.net.Proxy;

import timber.log.Timber;

/**
 * The Android MitController is the entry point of all commerce-related activity that can be performed on behalf of the user. The MitController
 * creates the processors for each of these actions (payments, signatures, cancellations, receipts and dongle operations).
 * <p>
 * To use this library, first an instance of this controller must be created with a {@link MitConfig} and, optionally, a
 * {@link MerchantConfig}. All API methods must be called from the main thread.
 * </p>
 */
public class MitController
{
	/**
	 * This constant is separate from getVersion(), and neither value is derived from the other.
	 */
	public static final String SDK_VERSION_STRING = "JAR Android 3.0.5";

	private final AppInfo mAppInfo;
	private final DeviceInfo mDeviceInfo;
	private final RootInfo mRootInfo;

	private final Context mContext;
	private final Config mConfig;

	/**
	 * Internal is an inner class, so it reads this controller's fields directly. Every processor
	 * created here shares this one instance, and the request logger set on it with them.
	 */
	private final Internal mInternal = new Internal();
	private final DongleController mDongleController;

	/**
	 * Creates the controller with the passed configuration and no merchant configuration.
	 *
	 * @param context Activity context to perform SDK runs upon
	 * @param mitConfig Default configuration for the controller, can override some values of the merchant
	 */
	public MitController(Context context, MitConfig mitConfig)
	{
		// With no merchant config, every payment, signature, cancel, receipt and transaction call
		// throws IllegalStateException until setMerchantConfig is called.
		this(context, mitConfig, null);
	}

	/**
	 * Creates the controller with the passed configurations.
	 *
	 * @param context Activity context to perform SDK runs upon
	 * @param mitConfig Default configuration for the controller, can override some values of the merchant
	 * @param merchantConfig Merchant configuration to use for the full duration of the controller, to avoid setting way too many parameters if
	 * those are known already at initialization time
	 */
	public MitController(final Context context, final MitConfig mitConfig, final MerchantConfig merchantConfig)
	{
		mContext = context;
		// merchantConfig may be null here.
		mConfig = new Config(mitConfig, merchantConfig);
		mAppInfo = new AppInfo(context);
		mDeviceInfo = new DeviceInfo(context);
		mRootInfo = new RootInfo();
		// The singleton is shared by every MitController in the process. Lifecycle calls and
		// listeners set through one controller act on the same dongle controller as all others.
		mDongleController = DongleController.getInstance();
		Timber.i("MIT-SDK-NG v%s with AnywhereCommerce SDK v%s loaded.", getVersion(), EmvSwipeController.getApiVersion());
	}

	//region App Lifecycle methods

	/**
	 * <p>
	 * Performs all initialization needed for the controller to function properly. It's best to call this method from your parent Activity's
	 * also eponymous Activity#onCreate() method, or from an owner Fragment's Fragment#onAttach(Activity) method.
	 * </p>
	 * <p>
	 * Executing this method initializes the DongleController with the given context.
	 * </p>
	 *
	 * @param context Render context to use for the controller and dongle-related operations
	 */
	public void onCreate(Context context)
	{
		// The dongle controller is initialized with this context, which may differ from the
		// constructor's context. LocationInfo in getInfo uses the constructor's context.
		mDongleController.onCreate(context);
	}

	/**
	 * <p>
	 * Performs all de-initialization operations for the controller that need to be performed after usage. It is best to call this method from
	 * your parent Activity's also eponymous Activity#onDestroy() method, or from an owner Fragment's Fragment#onDetach(Activity) method.
	 * </p>
	 * <p>
	 * This method de-initializes the DongleController.
	 * </p>
	 */
	public void onDestroy()
	{
		// The dongle controller is shared, so calling this on one controller de-initializes it for
		// every controller.
		mDongleController.onDestroy();
	}

	//endregion

	/**
	 * Returns the current semantic version string for the mit-sdk-android library
	 *
	 * @return String containing a human-readable version
	 */
	public String getVersion()
	{
		return "1.2.3";
	}

	//region Main API methods

	/**
	 * <p>
	 * Creates a payment processor, which in turn is responsible of actually performing the action of requesting a payment.
	 * </p>
	 *
	 * @param amount Amount to charge
	 * @param currency Currency to perform this payment in
	 * @param reference The merchant reference in this particular payment
	 *
	 * @return A {@link PaymentProcessor} object that enables full processing of this payment. This value is never null.
	 * @throws IllegalStateException
	 * 	When this method is called from any other thread than the UI thread, or when no merchant configuration is set
	 */
	public PaymentProcessor payment(double amount, Currency currency, String reference)
	{
		// The thread check runs first. A call from a background thread reports the thread error
		// even when no merchant config is set.
		assertMainThread();
		assertMerchantConfig();
		return new PaymentProcessor(mInternal, amount, currency, reference);
	}

	/**
	 * <p>
	 * Allows submission of the customer signature through a Bitmap instance for a given payment file number.
	 * </p>
	 *
	 * @param signatureBmp Signature image to send to the server
	 * @param paymentFileNumber The payment file number we want to link the signature to
	 *
	 * @return A {@link SignatureProcessor} object that enables full processing of this payment. This value is never null.
	 *
	 * @throws IllegalStateException
	 * 	When this method is called from any other thread than the UI thread, or when no merchant configuration is set
	 */
	public SignatureProcessor signPayment(Bitmap signatureBmp, String paymentFileNumber)
	{
		assertMainThread();
		assertMerchantConfig();
		return new SignatureProcessor(mInternal, signatureBmp, paymentFileNumber);
	}

	/**
	 * <p>
	 * Allows submission of the customer signature through an already encoded string for a given payment file number.
	 * </p>
	 *
	 * @param encodedSignature Encoded signature image to send to the server
	 * @param paymentFileNumber The payment file number we want to link the signature to
	 *
	 * @return A {@link SignatureProcessor} object that enables full processing of this payment. This value is never null.
	 *
	 * @throws IllegalStateException
	 * 	When this method is called from any other thread than the UI thread, or when no merchant configuration is set
	 */
	public SignatureProcessor signPayment(String encodedSignature, String paymentFileNumber)
	{
		assertMainThread();
		assertMerchantConfig();
		return new SignatureProcessor(mInternal, encodedSignature, paymentFileNumber);
	}

	/**
	 * <p>
	 * Cancels a payment given the specific details.
	 * </p>
	 *
	 * @param amount Full amount of the payment to cancel
	 * @param currency Currency of the amount given
	 * @param paymentFileNumber File number given by the API when the payment was received
	 * @param auth Authorization code of the payment
	 *
	 * @return A {@link CancelPaymentProcessor} object that enables full processing of this cancellation. This value is never null.
	 *
	 * @throws IllegalStateException
	 *      When this method is called from any other thread than the UI thread, or when no merchant configuration is set
	 */
	public CancelPaymentProcessor cancelPayment(double amount, Currency currency, String paymentFileNumber, String auth)
	{
		assertMainThread();
		assertMerchantConfig();
		return new CancelPaymentProcessor(mInternal, amount, currency, paymentFileNumber, auth);
	}

	/**
	 * <p>
	 * Cancels a payment given a previous transaction object returned by the API.
	 * </p>
	 *
	 * @param transaction
	 *      A Transaction object that provides the amount, payment file number and auth code of the previous payment
	 * @param currency
	 *      Currency of the amount given
	 *
	 * @return A {@link CancelPaymentProcessor} object that enables full processing of this cancellation. This value is never null.
	 *
	 * @throws IllegalStateException
	 *      When this method is called from any other thread than the UI thread, or when no merchant configuration is set
	 */
	public CancelPaymentProcessor cancelPayment(Transaction transaction, Currency currency)
	{
		assertMainThread();
		assertMerchantConfig();
		// Amount, payment file number and auth come from the transaction, while the currency must
		// be passed separately. A null transaction throws NullPointerException here, after both
		// checks.
		return new CancelPaymentProcessor(mInternal, transaction.amount, currency, transaction.paymentFileNumber, transaction.auth);
	}

	/**
	 * <p>
	 * Reads the card and queries the webservice for the monthly payment options that are valid for the given amount.
	 * </p>
	 *
	 * @param amount Amount to charge
	 * @param currency Currency to perform this payment in
	 * @param reference The merchant reference in this particular payment
	 *
	 * @return A {@link MonthlyPaymentProcessor} object that enables full processing of this check. This value is never null.
	 *
	 * @throws IllegalStateException
	 * 	When this method is called from any other thread than the UI thread, or when no merchant configuration is set
	 */
	public MonthlyPaymentProcessor checkMonthlyPayment(double amount, Currency currency, String reference)
	{
		assertMainThread();
		assertMerchantConfig();
		return new MonthlyPaymentProcessor(mInternal, amount, currency, reference);
	}

	/**
	 * <p>
	 * Creates a processor that retrieves the transactions.
	 * </p>
	 *
	 * @return A {@link TransactionsProcessor} object. This value is never null.
	 */
	public TransactionsProcessor getTransactions()
	{
		assertMainThread();
		assertMerchantConfig();
		// Throws IllegalStateException under the same two conditions as the other API methods.
		return new TransactionsProcessor(mInternal);
	}

	/**
	 * <p>
	 * Requests the API to send a receipt to the provided mail address.
	 * </p>
	 *
	 * @param paymentFileNumber
	 * 	The payment file number for which this receipt is issued.
	 * @param customerEmailAddress
	 * 	The email address for the destination
	 *
	 * @return A {@link EmailReceiptProcessor} object that enables full processing of this request. This value is never null.
	 *
	 * @throws IllegalStateException
	 * 	When this method is called from any other thread than the UI thread, or when no merchant configuration is set
	 */
	public EmailReceiptProcessor sendEmailReceipt(String paymentFileNumber, String customerEmailAddress)
	{
		assertMainThread();
		assertMerchantConfig();
		return new EmailReceiptProcessor(mInternal, paymentFileNumber, customerEmailAddress);
	}

	//endregion

	//region Dongle-specific Processors

	/**
	 * <p>
	 * Creates a processor that waits for the dongle and returns its info.
	 * </p>
	 *
	 * @return A {@link DongleStatusProcessor} object. This value is never null.
	 */
	public DongleStatusProcessor getDongleStatus()
	{
		// Dongle processors check only the thread and need no merchant config, since they send no
		// network request.
		assertMainThread();

		return new DongleStatusProcessor(mInternal);
	}

	/**
	 * <p>
	 * Creates a processor that auto-configures the dongle.
	 * </p>
	 *
	 * @return A {@link DongleConfigProcessor} object. This value is never null.
	 */
	public DongleConfigProcessor configureDongle()
	{
		assertMainThread();

		return new DongleConfigProcessor(mInternal);
	}

	//endregion

	//region API Configuration and other Options

	/**
	 * <p>
	 * Sets the specific merchant configuration for the controller. This is provided as a convenience method to handle cases where, for
	 * example, a controller must be used by more than one merchant. If the merchant is fixed, set the configuration in the constructor.
	 * </p>
	 *
	 * @param config Merchant information to perform webservice requests
	 * @return The controller instance, so that more calls can be concatenated
	 */
	public MitController setMerchantConfig(MerchantConfig config)
	{
		// Replaces the merchant on the same Config object that Internal.getConfig hands out, so
		// anything reading that object later sees the new merchant.
		mConfig.merchant = config;
		return this;
	}

	/**
	 * <p>
	 * Sets a proxy for the networking subsystem in the controller configuration.
	 * </p>
	 *
	 * @param proxy Proxy to set up in the Controller context
	 * @return The controller instance, so that more calls can be concatenated
	 */
	public MitController setProxy(Proxy proxy)
	{
		// Stored on the shared Config without checks.
		mConfig.proxy = proxy;
		return this;
	}

	/**
	 * <p>
	 * Sets the logging facility for HTTP requests and responses. Can be useful for debugging purposes.
	 * </p>
	 *
	 * @param listener IRequestLogger instance
	 * @return The controller instance, so that more calls can be concatenated
	 */
	public MitController setRequestLogger(IRequestLogger listener)
	{
		// The logger lives on Internal, so it applies per controller, unlike the static network
		// timeouts.
		mInternal.setRequestLogger(listener);
		return this;
	}

	/**
	 * Sets a listener for connection changes with the dongle.
	 *
	 * @param listener Listener to get dongle status
	 * @return The controller instance, so that more calls can be concatenated
	 * @see #configureDongle()
	 * @see #getDongleStatus()
	 */
	public MitController setOnDongleStatusChangeListener(DongleController.OnDongleStatusListener listener)
	{
		// Set on the process-wide dongle controller, not on this controller alone.
		mDongleController.setOnDongleStatusChangeListener(listener);
		return this;
	}

	/**
	 * <p>
	 * Changes the network timeout for both the connection and data read timeouts. These timeouts are static and shared by all
	 * controllers.
	 * </p>
	 *
	 * @param connectTimeout The connection timeout for connecting with the server, as an integer expressed in milliseconds.
	 * @param readTimeout The timeout for reading data from the server after all information has finished being sent, measured in milliseconds.
	 * @return The controller instance, so that more calls can be concatenated
	 */
	public MitController setNetworkTimeout(int connectTimeout, int readTimeout)
	{
		// These are static fields, so the values apply to every controller and to any request that
		// reads them afterwards. For example, (15000, 30000) means 15 s to connect and 30 s to
		// read. Unlike the API methods, this needs no main-thread or merchant check.
		MitRequest.CONNECT_TIMEOUT = connectTimeout;
		MitRequest.READ_TIMEOUT = readTimeout;
		return this;
	}

	//endregion

	/**
	 * Checks that the MerchantConfig of the MitController is set and usable. If not, error out.
	 */
	private void assertMerchantConfig()
	{
		// Both payment-related entry points and signatures rely on this check before any processor
		// is created.
		if (! mConfig.hasMerchantConfig())
			throw new IllegalStateException("You must set the merchant configuration on the controller before launching any commands.");
	}

	/**
	 * Asserts the method is called from the UI (main) thread
	 */
	private void assertMainThread()
	{
		// Any thread other than the main looper's thread fails, including other looper-backed
		// threads.
		if (Looper.getMainLooper().getThread() != Thread.currentThread())
			throw new IllegalStateException("Controller API must be executed on the main thread.");
	}

	/**
	 * Internal class that gives the processors access to the configuration, information and dongle instances of the controller.
	 */
	public class Internal
	{
		/** Active request logger to use with requests to the webservice, null if not set */
		private IRequestLogger mRequestLogger;

		/**
		 * Gets volatile information on the current device and app
		 *
		 * @return An Info object with current system parameters
		 */
		public Info getInfo()
		{
			// A fresh Info with a new LocationInfo is built on every call. App, device and root
			// info are built once in the constructor and reused.
			return new Info(mAppInfo, mDeviceInfo, new LocationInfo(mContext), mRootInfo);
		}

		/**
		 * Gets the internal configuration
		 *
		 * @return A Config object with the current configuration values
		 */
		public Config getConfig()
		{
			// Returns the controller's own Config object, so changes made through it affect the
			// controller and every processor using it.
			return mConfig;
		}

		/**
		 * Returns the dongle controller for the app. This is used by the processors that need to handle dongle-specific information,
		 * or trigger dongle characteristic functions (such as {@link PaymentProcessor}).
		 *
		 * @return DongleController instance
		 */
		public DongleController getDongleController()
		{
			return mDongleController;
		}

		/**
		 * Gets the currently installed logger to perform callbacks on the request cycle of submission to the webservice
		 *
		 * @return IRequestLogger subclass
		 */
		@Nullable
		public IRequestLogger getRequestLogger()
		{
			// Null until setRequestLogger is called with a logger.
			return mRequestLogger;
		}

		/**
		 * Sets the logger for the extent of the controller
		 */
		public void setRequestLogger(IRequestLogger listener)
		{
			mRequestLogger = listener;
		}
	}

}
