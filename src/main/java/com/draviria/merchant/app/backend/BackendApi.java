/*
 * Declares the authenticated REST endpoints, which Retrofit implements on Backend's client
 * carrying the auth and time interceptors. Every method returns void and delivers the parsed body,
 * or a RetrofitError, to its trailing callback. Most paths are scoped to a shop id in the URL, and
 * create and update calls send whole lists and receive lists back. Service operations share one
 * path per service and differ only by the action value embedded in the path, with the payload in
 * ServiceOperationWriteable and the result in ServiceOperationReadable.
 */
package com.draviria.merchant.app.backend;

import com.draviria.merchant.app.backend.models.Address;
import com.draviria.merchant.app.backend.models.Cart;
import com.draviria.merchant.app.backend.models.Customer;
import com.draviria.merchant.app.backend.models.Earnings;
import com.draviria.merchant.app.backend.models.GcmToken;
import com.draviria.merchant.app.backend.models.MerchantNonce;
import com.draviria.merchant.app.backend.models.MerchantReadable;
import com.draviria.merchant.app.backend.models.MessageAcknowledgement;
import com.draviria.merchant.app.backend.models.MessageAcknowledgementResult;
import com.draviria.merchant.app.backend.models.Product;
import com.draviria.merchant.app.backend.models.RequestLog;
import com.draviria.merchant.app.backend.models.Service;
import com.draviria.merchant.app.backend.models.ServiceOperationReadable;
import com.draviria.merchant.app.backend.models.ServiceOperationWriteable;
import com.draviria.merchant.app.backend.models.Setting;
import com.draviria.merchant.app.backend.models.ShopReadable;
import com.draviria.merchant.app.backend.models.airtime.AirtimeBalance;
import com.draviria.merchant.app.backend.models.airtime.AirtimeDepositReport;
import com.draviria.merchant.app.backend.models.airtime.AirtimeProduct;
import com.draviria.merchant.app.backend.models.airtime.AirtimeResponse;
import com.draviria.merchant.app.backend.models.airtime.AirtimeTransferRequest;
import com.draviria.merchant.app.backend.models.cashadvance.CashAdvanceRequest;
import com.draviria.merchant.app.backend.models.cashadvance.CashAdvanceResult;
import com.draviria.merchant.app.backend.models.cashadvance.LoanAmountResult;
import com.draviria.merchant.app.backend.models.transaction.ExportResult;
import com.draviria.merchant.app.backend.models.transaction.ReceiptMerchantRequest;
import com.draviria.merchant.app.backend.models.transaction.ReceiptMerchantResult;
import com.draviria.merchant.app.backend.models.transaction.ReceiptRequest;
import com.draviria.merchant.app.backend.models.transaction.ReimburseCreditRequest;
import com.draviria.merchant.app.backend.models.transaction.TransactionReadable;
import com.draviria.merchant.app.backend.models.transaction.TransactionWriteable;
import com.draviria.merchant.app.backend.models.transaction.TransactionWriteableResult;
import com.draviria.merchant.app.backend.transport.PaginatedList;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.ResponseCallback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;

public interface BackendApi {

    /**
     * No id is sent, so which merchant comes back is decided server-side.
     */
    @GET("/api/v1/merchant")
    void getMerchant(Callback<MerchantReadable> cb);

    @GET("/api/v1/settings")
    void getSettings(Callback<List<Setting>> cb);

    @GET("/api/v1/shops/{shop_id}/services")
    void getServices(@Path("shop_id") long shopId, Callback<List<Service>> cb);

    @GET("/api/v1/shops/{shop_id}/earnings")
    void getEarnings(@Path("shop_id") long shopId, Callback<Earnings> cb);

    /**
     * All three query values are primitives, so they are always sent. The results arrive wrapped
     * in PaginatedList rather than as a plain list.
     */
    @GET("/api/v1/shops/{shop_id}/products")
    void getProducts(@Path("shop_id") long shopId, @Query("page") int page, @Query("page_size") int pageSize, @Query("after") long after, Callback<PaginatedList<Product>> cb);

    /**
     * The path already holds a bare deleted flag, so Retrofit appends after with &, e.g.
     * /api/v1/shops/7/products?deleted&after=0. The result is an unpaged list.
     */
    @GET("/api/v1/shops/{shop_id}/products?deleted")
    void getDeletedProducts(@Path("shop_id") long shopId, @Query("after") long after, Callback<List<Product>> cb);

    /**
     * Batch call: one request carries the whole list. updateProducts uses PATCH on the same path.
     */
    @POST("/api/v1/shops/{shop_id}/products")
    void createProducts(@Path("shop_id") long shopId, @Body List<Product> product, Callback<List<Product>> cb);

    @PATCH("/api/v1/shops/{shop_id}/products")
    void updateProducts(@Path("shop_id") long shopId, @Body List<Product> product, Callback<List<Product>> cb);

    /**
     * ResponseCallback receives only the raw response, so no body is parsed for a delete.
     */
    @DELETE("/api/v1/shops/{shop_id}/products/{product_id}")
    void deleteProduct(@Path("shop_id") long shopId, @Path("product_id") long productId, ResponseCallback cb);

    /**
     * The response type differs from the request: a list of TransactionWriteableResult for the
     * batch.
     */
    @POST("/api/v1/shops/{shop_id}/transactions")
    void createTransactions(@Path("shop_id") long shopId, @Body List<TransactionWriteable> transactions, Callback<List<TransactionWriteableResult>> cb);

    @GET("/api/v1/shops/{shop_id}/transactions")
    void getTransactions(@Path("shop_id") long shopId, @Query("page") int page, @Query("page_size") int pageSize, @Query("after") long after, Callback<PaginatedList<TransactionReadable>> cb);

    @PATCH("/api/v1/shops/{shop_id}/transactions")
    void updateTransactions(@Path("shop_id") long shopId, @Body List<TransactionWriteable> transactions, Callback<List<TransactionWriteableResult>> cb);

    /**
     * The image is sent as a raw TypedOutput, bypassing the JSON converter. The caller's
     * TypedOutput determines the MIME type.
     */
    @PATCH("/api/v1/shops/{shop_id}/transactions/{transaction_id}/signature")
    void uploadTransactionSignature(@Path("shop_id") long shopId, @Path("transaction_id") long transactionId, @Body TypedOutput imageFile, Callback<TransactionReadable> cb);

    /**
     * Reimbursement PATCHes the transaction resource itself and returns the updated transaction.
     */
    @PATCH("/api/v1/shops/{shop_id}/transactions/{transaction_id}")
    void reimburseCredit(@Path("shop_id") long shopId, @Path("transaction_id") long transactionId, @Body ReimburseCreditRequest payload, Callback<TransactionReadable> cb);

    @POST("/api/v1/shops/{shop_id}/customers")
    void createCustomers(@Path("shop_id") long shopId, @Body List<Customer> customers, Callback<List<Customer>> cb);

    @PATCH("/api/v1/shops/{shop_id}/customers")
    void updateCustomers(@Path("shop_id") long shopId, @Body List<Customer> customers, Callback<List<Customer>> cb);

    /**
     * Unlike products and transactions, customers are not paged, and after is the only filter.
     */
    @GET("/api/v1/shops/{shop_id}/customers")
    void getCustomers(@Path("shop_id") long shopId, @Query("after") long after, Callback<List<Customer>> cb);

    /**
     * The customer receipt call answers with a Customer, not with a receipt object.
     */
    @POST("/api/v1/shops/{shop_id}/transactions/{transaction_id}/receipt")
    void sendReceipt(@Path("shop_id") long shopId, @Path("transaction_id") long transactionId, @Body ReceiptRequest payload, Callback<Customer> cb);

    @POST("/api/v1/shops/{shop_id}/transactions/{transaction_id}/merchant-receipt")
    void sendMerchantReceipt(@Path("shop_id") long shopId, @Path("transaction_id") long transactionId, @Body ReceiptMerchantRequest payload, Callback<ReceiptMerchantResult> cb);

    /**
     * Takes a bare String body and answers with a MerchantNonce.
     */
    @POST("/api/v1/merchant/nonce")
    void getOnboardingToken(@Body String payload, Callback<MerchantNonce> cb);

    @GET("/api/v1/shops/{shop_id}/carts")
    void getCarts(@Path("shop_id") long shopId, Callback<List<Cart>> cb);

    @POST("/api/v1/shops/{shop_id}/carts")
    void createCarts(@Path("shop_id") long shopId, @Body List<Cart> carts, Callback<List<Cart>> cb);

    @POST("/api/v1/addresses")
    void createAddresses(@Body List<Address> address, Callback<List<Address>> cb);

    @GET("/api/v1/addresses")
    void getAddresses(Callback<List<Address>> cb);

    @PATCH("/api/v1/addresses")
    void updateAddresses(@Body List<Address> address, Callback<List<Address>> cb);

    @PATCH("/api/v1/shops/{shop_id}")
    void updateShop(@Path("shop_id") long shopId, @Body ShopReadable shop, Callback<ShopReadable> cb);

    /**
     * This is the only path outside /api/v1, and it ends with a trailing slash.
     */
    @POST("/device/gcm/v1/device/register/")
    void sendGcmToken(@Body GcmToken gcmToken, Callback<GcmToken> cb);

    /**
     * Messages are addressed by a string UUID instead of a numeric id.
     */
    @POST("/api/v1/messages/{message_uuid}/ack")
    void acknowledgeNotification(@Path("message_uuid") String messageUuid, @Body MessageAcknowledgement acknowledgement, Callback<MessageAcknowledgementResult> cb);

    /**
     * q, dateFrom and dateTo are object types, so Retrofit omits any of them that are null,
     * leaving that filter or bound out of the query.
     */
    @GET("/api/v1/shops/{shop_id}/transactions/xls")
    void exportTransactions(@Path("shop_id") long shopId, @Query("q") String query, @Query("date_from") Long dateFrom, @Query("date_to") Long dateTo, Callback<ExportResult> cb);

    @POST("/api/v1/request-log")
    void sendRequestLog(@Body RequestLog payload, Callback<RequestLog> cb);

    /**
     * The action query value is part of the path. This call and several others pass
     * ServiceOperationWriteable without a type argument, since they send no typed payload.
     */
    @POST("/api/v1/shops/{shop_id}/services/{service_id}?action=get_products")
    void getAirtimeProducts(@Path("shop_id") long shopId, @Path("service_id") long serviceId, @Body ServiceOperationWriteable body, Callback<ServiceOperationReadable<List<AirtimeProduct>>> cb);

    /**
     * verify and finalize take the same AirtimeTransferRequest payload. Only verify returns a
     * typed AirtimeResponse.
     */
    @POST("/api/v1/shops/{shop_id}/services/{service_id}?action=verify")
    void verifyAirtimeTransfer(@Path("shop_id") long shopId, @Path("service_id") long serviceId, @Body ServiceOperationWriteable<AirtimeTransferRequest> body, Callback<ServiceOperationReadable<AirtimeResponse>> cb);

    /**
     * The result is untyped Object, so Jackson decides the shape of whatever data comes back.
     */
    @POST("/api/v1/shops/{shop_id}/services/{service_id}?action=finalize")
    void finalizeAirtimeTransfer(@Path("shop_id") long shopId, @Path("service_id") long serviceId, @Body ServiceOperationWriteable<AirtimeTransferRequest> body, Callback<ServiceOperationReadable<Object>> cb);

    @POST("/api/v1/shops/{shop_id}/services/{service_id}?action=check_balance")
    void getAirtimeBalance(@Path("shop_id") long shopId, @Path("service_id") long serviceId, @Body ServiceOperationWriteable body, Callback<ServiceOperationReadable<AirtimeBalance>> cb);

    @POST("/api/v1/shops/{shop_id}/services/{service_id}?action=enroll")
    void registerAirtimeAccount(@Path("shop_id") long shopId, @Path("service_id") long serviceId, @Body ServiceOperationWriteable body, Callback<ServiceOperationReadable<Object>> cb);

    /**
     * Unlike the other airtime actions, this one carries an AirtimeDepositReport payload.
     */
    @POST("/api/v1/shops/{shop_id}/services/{service_id}?action=payment_report")
    void sendDepositReport(@Path("shop_id") long shopId, @Path("service_id") long serviceId, @Body ServiceOperationWriteable<AirtimeDepositReport> body, Callback<ServiceOperationReadable<Object>> cb);

    /**
     * Suppliers come back as a string-to-string map inside the readable wrapper.
     */
    @POST("/api/v1/shops/{shop_id}/services/{service_id}?action=get_suppliers")
    void getCashAdvanceSuppliers(@Path("shop_id") long shopId, @Path("service_id") long serviceId, @Body ServiceOperationWriteable body, Callback<ServiceOperationReadable<HashMap<String, String>>> cb);

    @POST("/api/v1/shops/{shop_id}/services/{service_id}?action=loan_amounts")
    void getCashAdvanceLoanAmounts(@Path("shop_id") long shopId, @Path("service_id") long serviceId, @Body ServiceOperationWriteable body, Callback<ServiceOperationReadable<List<LoanAmountResult>>> cb);

    @POST("/api/v1/shops/{shop_id}/services/{service_id}?action=proposal")
    void getCashAdvanceProposal(@Path("shop_id") long shopId, @Path("service_id") long serviceId, @Body ServiceOperationWriteable<CashAdvanceRequest> body, Callback<ServiceOperationReadable<CashAdvanceResult>> cb);

    /**
     * active_only is appended after the embedded action, e.g. ?action=requests&active_only=true.
     */
    @POST("/api/v1/shops/{shop_id}/services/{service_id}?action=requests")
    void getCashAdvanceRequests(@Path("shop_id") long shopId, @Path("service_id") long serviceId, @Query("active_only") boolean activeOnly, @Body ServiceOperationWriteable body, Callback<ServiceOperationReadable<List<CashAdvanceResult>>> cb);
}
