package com.draviria.merchant.app.printer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * The bytes sent to a receipt printer: the printer's reset command (ESC @), the text in the
 * printer's Latin-1 code page, and a few line feeds so the paper clears the cutter.
 */
public class DocumentWriter {

    private static final byte[] RESET = {0x1b, 0x40};
    private static final byte[] FEED = {'\n', '\n', '\n'};
    private static final Charset CHARSET = Charset.forName("ISO-8859-1");

    private final StringBuilder mText = new StringBuilder();

    public DocumentWriter write(String text) {
        mText.append(text);
        return this;
    }

    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(RESET, 0, RESET.length);
        byte[] text = mText.toString().getBytes(CHARSET);
        out.write(text, 0, text.length);
        out.write(FEED, 0, FEED.length);
        return out.toByteArray();
    }
}
