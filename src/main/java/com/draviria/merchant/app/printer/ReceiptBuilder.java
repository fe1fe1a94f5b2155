/*
 * Lays out a plain-text receipt on a 32-column grid inside a StringBuilder. Each public write
 * overload adds one receipt section and returns this for chaining. The sections are built from the
 * protected writers, which wrap text through splitText. All writers track the current column in
 * mCurrentPos, so a label and a value can share a line: write(String) advances the column, then
 * writeLineRightAligned fills the rest of that line and ends it. getData returns everything
 * written so far.
 */
package com.draviria.merchant.app.printer;

import android.content.Context;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.models.Cart;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Shop;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ReceiptBuilder {

  private static final String NEWLINE = "\n";
  /**
   * Shared by all instances; formats date and time at medium length in the device's default
   * locale.
   */
  private static final DateFormat DATE_FORMATTER = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());
  private final StringBuilder mData = new StringBuilder();
  private final Context mContext;
  private final CurrencyManager mCurrencyManager;
  private final TransactionUtils mTransactionUtils;
  /**
   * Characters per line; wrapping widths, centring and separator length are all derived from it.
   */
  private int mWidth = 32;
  /**
   * Column where the next character goes; newline sets it to 0, and rotateCursor sets it to 0 once
   * it reaches mWidth.
   */
  private int mCurrentPos = 0;

  public ReceiptBuilder(Context context,
                        CurrencyManager currencyManager,
                        TransactionUtils transactionUtils) {
    mContext = context;
    mCurrencyManager = currencyManager;
    mTransactionUtils = transactionUtils;
  }

  public ReceiptBuilder write(Shop shop) {
    // A null shop writes nothing; otherwise the name, street line and zip/locality line are each
    // centred, followed by a blank line.
    if (shop != null) {
      writeLineCentered(shop.getName());
      writeLineCentered(shop.getAddress().getStreet() + " " + shop.getAddress().getStreetNo());
      writeLineCentered(shop.getAddress().getZipCode() + " " + shop.getAddress().getLocality());
      newline();
    }
    return this;
  }

  public ReceiptBuilder write(Transaction transaction) {
    write(mContext.getString(R.string.receipt_transaction_id) + " ");
    writeLineRightAligned(mTransactionUtils.getSmallId(transaction));
    writeLineCentered(DATE_FORMATTER.format(transaction.getAdded()));
    writeSeparatorLine('-');

    return this;
  }

  public ReceiptBuilder write(Cart cart) {
    writeLineCentered(mContext.getString(R.string.receipt_transaction_details));
    for (CartItem item : cart.getItems()) {
      // Quantity is right-justified in two characters plus two spaces, e.g. 3 becomes " 3  ", so
      // for quantities below 100 the column is 4, matching the description's left indent.
      write(String.format("%2s  ", String.valueOf(item.getQuantity())));

      if ((item.getDescription() != null) && !item.getDescription().isEmpty()) {
        // Lines wrap at 20 columns (32 minus the indent of 4, minus the right margin of 8),
        // leaving at least 8 columns for the price that follows on the last description line.
        writeIndented(item.getDescription() + " ", 4, 8);
      }

      // With spaces removed, the amount has no space for the wrapper to break at.
      writeLineRightAligned(mCurrencyManager.formatAmount(item.getPrice()).replaceAll(" ", ""));
    }

    return this;
  }

  public ReceiptBuilder write(Shop shop, Transaction transaction) {
    writeSeparatorLine('=');
    write(mContext.getString(R.string.receipt_total) + " ");
    writeLineRightAligned(mCurrencyManager.formatAmount(transaction.getAmount()).replaceAll(" ", ""));
    // Cash and change appear only for a positive cash amount; with 1000 received and an amount of
    // 850, change is 150 before formatting.
    if (transaction.getCashReceived() > 0) {
      write(mContext.getString(R.string.receipt_cash_received) + " ");
      writeLineRightAligned(mCurrencyManager.formatAmount(transaction.getCashReceived()).replaceAll(" ", ""));
      writeSeparatorLine('-');
      write(mContext.getString(R.string.checkout_change) + " ");
      writeLineRightAligned(mCurrencyManager.formatAmount(transaction.getCashReceived() - transaction.getAmount()).replaceAll(" ", ""));
    }
    newline();
    writeSeparatorLine('-');
    writeLineCentered(mContext.getString(R.string.receipt_thank_you_notice));
    writeSeparatorLine('-');
    newline();

    return this;
  }

  public String getData() {
    return mData.toString();
  }

  @Override
  public String toString() {
    return mData.toString();
  }

  protected ReceiptBuilder write(String text) {

    // The starting column is also passed as leftIndent, so continuation lines are limited to
    // mWidth minus that column even though they begin at column 0 here.
    List<String> lines = splitText(text, mCurrentPos, 0);

    for (int i = 0; i < lines.size(); ++i) {
      mData.append(lines.get(i));
      mCurrentPos += lines.get(i).length();

      // No newline after the last piece, so the next writer continues on the same line.
      if (i < (lines.size() - 1)) {
        newline();
      }
    }

    return rotateCursor();
  }

  /**
   * Each paragraph's lines are followed by an empty entry, and the final one is dropped. For
   * "a\nb" the result is ["a", "", "b"], so callers that end each entry with a newline leave a
   * blank line between paragraphs.
   */
  private List<String> splitText(String text, int leftIndent, int rightIndent) {
    List<String> lines = new ArrayList<>();
    String[] paragraphs = splitTextIntoParagraphs(text);
    for (String paragraph : paragraphs) {
      List<String> paragraphLines = splitParagraphIntoLines(paragraph, leftIndent, rightIndent);
      lines.addAll(paragraphLines);
      lines.add("");
    }
    lines.remove(lines.size() - 1);
    return lines;
  }

  private ReceiptBuilder rotateCursor() {
    // Text ending exactly at column 32 resets the column to 0 without appending a newline
    // character.
    mCurrentPos = mCurrentPos >= mWidth ? 0 : mCurrentPos;
    return this;
  }


  private List<String> splitParagraphIntoLines(String text, int leftIndent, int rightIndent) {
    int cutWidth;
    int cutSpace;
    ArrayList<String> lines = new ArrayList<>();
    StringBuilder input = new StringBuilder(text);

    int n = 0;
    do {
      cutSpace = 0;
      // The first line starts at the current column; later lines start at leftIndent.
      int indent = (n == 0) ? mCurrentPos : leftIndent;
      int maxWidth = mWidth - indent - rightIndent;
      if (input.length() <= maxWidth) {
        // the remaining text fits on the line
        cutWidth = input.length();
      } else {
        String cutLine = input.substring(0, maxWidth);
        // Example with maxWidth 20 and "aaaa bbbb cccc dddd eeee": the last space in the first 20
        // characters is at index 19, so the line becomes "aaaa bbbb cccc dddd".
        if (cutLine.contains(" ")) {
          cutWidth = cutLine.lastIndexOf(" ");
          cutSpace = 1;
        } else {
          // a single word is longer than the line, so it is split forcefully
          cutWidth = maxWidth;
        }
      }
      lines.add(input.substring(0, cutWidth));
      // Deleting cutWidth + cutSpace also removes the space at the break; in the example 20
      // characters go, leaving "eeee".
      input.delete(0, cutWidth + cutSpace);
      n++;
    } while (input.length() > 0);

    return lines;
  }

  private String[] splitTextIntoParagraphs(String text) {
    if (text.contains("\r") || text.contains(NEWLINE)) {
      // Both LF and CRLF line ends start a new paragraph; String.split drops trailing empty
      // strings.
      return text.split("\\r?\\n");
    }
    return new String[] { text };
  }

  protected ReceiptBuilder writeLine(String text) {
    return write(text).newline();
  }

  protected ReceiptBuilder writeLineCentered(String text) {
    List<String> lines = splitText(text, mCurrentPos, 0);
    for (int i = 0; i < lines.size(); ++i) {
      // The first line is centred in the width left on the current line; later lines use the full
      // width.
      mData.append(center(lines.get(i), i == 0 ? (mWidth - mCurrentPos) : mWidth));
      newline();
    }

    return this;
  }

  protected ReceiptBuilder writeLineRightAligned(String text) {
    List<String> lines = splitText(text, mCurrentPos, 0);
    for (int i = 0; i < lines.size(); ++i) {
      mData.append(right(lines.get(i), i == 0 ? (mWidth - mCurrentPos) : mWidth));
      newline();
    }

    return this;
  }


  protected ReceiptBuilder writeIndented(String text, int leftIndent, int rightIndent) {
    List<String> lines = splitText(text, leftIndent, rightIndent);
    for (int i = 0; i < lines.size(); ++i) {

      // Indent spaces are added only on a fresh line or a continuation line. After the quantity
      // column the text continues in place, since that column already equals the indent.
      if ((mCurrentPos == 0) || (i > 0)) {
        mData.append(generateChars(' ', leftIndent));
        mCurrentPos += leftIndent;
      }

      mData.append(lines.get(i));
      mCurrentPos += lines.get(i).length();

      if (i < (lines.size() - 1)) {
        newline();
      }
    }

    return rotateCursor();
  }

  protected ReceiptBuilder writeSeparatorLine(char c) {
    // Written at column 0, the separator fills the line exactly; rotateCursor resets the column,
    // and writeLine then adds the newline.
    return writeLine(generateChars(c, mWidth));
  }

  private ReceiptBuilder newline() {
    mData.append(NEWLINE);
    mCurrentPos = 0;
    return this;
  }

  private static String center(String s, int width) {
    // pad is the field width whose left padding is about half the free space: "Total" in 32 gives
    // floor(37 / 2) = 18, so 13 spaces and then the 5 letters, with no trailing spaces.
    int pad = Math.max(0, (int) Math.floor((s.length() + width) / 2.0));

    return String.format("%1$" + pad + "s", s);
  }

  private static String right(String s, int width) {
    // Left-pads to width so the text ends in the last column; text already at least that long is
    // left unchanged.
    return String.format("%1$" + width + "s", s);
  }

  private String generateChars(char c, int n) {
    char[] chars = new char[n];
    Arrays.fill(chars, c);
    return new String(chars);
  }
}
