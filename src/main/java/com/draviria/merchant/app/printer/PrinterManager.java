/*
 * Finds a bonded Bluetooth printer, connects to it and prints transaction receipts through the
 * injected BluetoothController. connectPrinter asks getPairedPrinter for a bonded device whose
 * name looks like a printer. If none matches, it lists the bonded device names in a dialog and
 * connects to the one the user picks. That list is read from mDeviceNameToDevice, which
 * getPairedPrinter clears and refills on each call, so the lookup has to run before the dialog is
 * built. printReceipt lays out the receipt text with ReceiptBuilder, wraps it in a DocumentWriter
 * and passes the controller's print result on to an optional callback.
 */
package com.draviria.merchant.app.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.common.GenericNullableListener;
import com.draviria.merchant.app.models.Shop;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

public class PrinterManager {

  /**
   * When true, hasConnectedDevices and isConnected both report true without asking the adapter or
   * the controller.
   */
  private boolean DEBUG_MODE = false;
  private final Context mContext;
  private final CurrencyManager mCurrencyManager;
  private final TransactionUtils mTransactionUtils;
  private final ShopDetailsManager mShopDetailsManager;
  private final BluetoothController mBluetoothController;
  /**
   * The device's default adapter, read once at construction; every device lookup here calls
   * getBondedDevices on it.
   */
  private BluetoothAdapter mBtAdapter;
  /**
   * Maps display name to device for the picker dialog. Devices sharing a name keep only the last
   * one put, and the map only holds names the scan reached before a match stopped it.
   */
  private Map<CharSequence, BluetoothDevice> mDeviceNameToDevice = new HashMap<>();

  @Inject
  public PrinterManager(Context context, CurrencyManager currencyManager,
                        TransactionUtils transactionUtils,
                        ShopDetailsManager shopDetailsManager,
                        BluetoothController bluetoothController) {
    mContext = context;
    mCurrencyManager = currencyManager;
    mTransactionUtils = transactionUtils;
    mShopDetailsManager = shopDetailsManager;
    mBluetoothController = bluetoothController;
    mBtAdapter = BluetoothAdapter.getDefaultAdapter();
  }

  /**
   * Reports a "no paired devices" failure through callback.onFailure when nothing is bonded.
   * Otherwise the result comes from BluetoothController.connect, called either directly or from
   * the dialog's selection handler. Returns this for chaining.
   */
  @MainThread
  public PrinterManager connectPrinter(@NonNull final GenericNullableListener<String, Exception> callback) {
    Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
    BluetoothDevice pairedPrinter = getPairedPrinter();
    if (pairedDevices.size() > 0) {
      if (pairedPrinter != null) {
        bluetoothConnect(pairedPrinter, callback);
      } else {
        Timber.w("Could not find the device automatically, asking the user to pick one from list of paired devices (" +
                     mDeviceNameToDevice.keySet().toString() + ").");
        // Each item's text is a key of mDeviceNameToDevice, so onSelection finds the device again
        // from the tapped name.
        new MaterialDialog.Builder(mContext)
            .title(R.string.printer_pick_blueooth_device)
            .items(mDeviceNameToDevice.keySet().toArray(new CharSequence[mDeviceNameToDevice.size()]))
            .itemsCallback(new MaterialDialog.ListCallback() {
              @Override public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                BluetoothDevice woosimDevice = mDeviceNameToDevice.get(text);
                bluetoothConnect(woosimDevice, callback);
              }
            }).show();
      }
    } else {
      Timber.d("No paired devices found. Please connect and pair your printer.");
      callback.onFailure(new Exception(mContext.getString(R.string.printer_no_paired_devices_found)));
    }
    return this;
  }

  /**
   * Only checks that a bonded device with a printer-like name exists; whether a link is actually
   * open is answered by isConnected through the controller.
   */
  public boolean hasConnectedDevices() {
    if (!DEBUG_MODE) {
      BluetoothDevice btDevice = getPairedPrinter();
      Timber.w("hasConnectedDevices: " + (btDevice != null));
      return btDevice != null;
    }
    return true;
  }

  public boolean isConnected() {
    if (DEBUG_MODE) {
      return true;
    }
    Timber.w("isConnected: " + mBluetoothController.isConnected());
    return mBluetoothController.isConnected();
  }

  /**
   * Prints for the shop currently held by ShopDetailsManager; if that shop is null,
   * ReceiptBuilder.write(Shop) leaves out the header.
   */
  public void printReceipt(Transaction transaction, @Nullable GenericListener<Boolean, String> callback) {
    printReceipt(mShopDetailsManager.getShop(), transaction, callback);
  }

  @Nullable
  private BluetoothDevice getPairedPrinter() {
    final Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
    BluetoothDevice btDevice = null;
    // Cleared first so names from an earlier scan never appear in the picker.
    mDeviceNameToDevice.clear();
    if (pairedDevices.size() > 0) {
      // Loop through paired devices
      for (BluetoothDevice device : pairedDevices) {
        // Matching is a case-insensitive substring test on the device name. The first bonded
        // device containing any of the three words wins, and iteration order of the bonded set
        // decides between several matches. A device whose name is not known yet is skipped.
        if (device.getName() == null) continue;
        String deviceName = device.getName().toLowerCase();
        mDeviceNameToDevice.put(device.getName(), device);
        if (deviceName.contains("woosim")
            || deviceName.contains("printer")
            || deviceName.contains("r240")) {
          btDevice = device;
          break;
        }
      }
    }
    return btDevice;
  }

  @MainThread
  private void printReceipt(Shop shop, Transaction transaction, @Nullable final GenericListener<Boolean, String> callback) {
    // The order of the write calls is the order on paper: shop header, transaction id and date,
    // item lines, then totals and footer.
    ReceiptBuilder rb = new ReceiptBuilder(mContext, mCurrencyManager, mTransactionUtils)
        .write(shop)
        .write(transaction)
        .write(transaction.getCart())
        .write(shop, transaction);
    DocumentWriter doc = new DocumentWriter()
        .write(rb.getData());
    // Both outcomes are logged whether or not the caller passed a callback.
    mBluetoothController.print(doc, new GenericListener<Boolean, String>() {
      @Override public void onSuccess(@NonNull Boolean success) {
        if (callback != null) {
          callback.onSuccess(success);
        }
        Timber.i("Printing finished.");
      }

      @Override public void onFailure(@Nullable String s) {
        if (callback != null) {
          callback.onFailure(s);
        }
        Timber.e("Printing failed: %s", s);
      }
    });
  }

  /**
   * Hands the device to the controller with true as the second argument; the caller's callback
   * receives the connect result.
   */
  private PrinterManager bluetoothConnect(BluetoothDevice woosimDevice, GenericNullableListener<String, Exception> callback) {
    mBluetoothController.connect(woosimDevice, true, callback);

    return this;
  }
}
