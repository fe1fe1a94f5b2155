package com.draviria.mit.sdk.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the BER-TLV hex text that the reader returns (EMV tags). Tags are kept as upper-case
 * hex, values as hex; constructed tags hold their children.
 */
public class TLVParser {

    public static class TLV {
        public final String tag;
        public final int length;
        public final String value;
        public final List<TLV> children;

        TLV(String tag, int length, String value, List<TLV> children) {
            this.tag = tag;
            this.length = length;
            this.value = value;
            this.children = children;
        }
    }

    /**
     * Parses a hex string into its top-level TLVs. A truncated or malformed rest stops parsing;
     * the TLVs read before it are returned.
     */
    public static List<TLV> parse(String hex) {
        List<TLV> result = new ArrayList<>();
        if (hex == null) {
            return result;
        }
        String data = hex.replaceAll("\\s+", "").toUpperCase();
        int pos = 0;
        while (pos + 4 <= data.length()) {
            int tagStart = pos;
            int first = Integer.parseInt(data.substring(pos, pos + 2), 16);
            pos += 2;
            if ((first & 0x1F) == 0x1F) {
                // Multi-byte tag: following bytes continue while bit 8 is set.
                int next;
                do {
                    if (pos + 2 > data.length()) {
                        return result;
                    }
                    next = Integer.parseInt(data.substring(pos, pos + 2), 16);
                    pos += 2;
                } while ((next & 0x80) != 0);
            }
            String tag = data.substring(tagStart, pos);
            if (pos + 2 > data.length()) {
                return result;
            }
            int length = Integer.parseInt(data.substring(pos, pos + 2), 16);
            pos += 2;
            if ((length & 0x80) != 0) {
                int count = length & 0x7F;
                if (count == 0 || count > 3 || pos + 2 * count > data.length()) {
                    return result;
                }
                length = Integer.parseInt(data.substring(pos, pos + 2 * count), 16);
                pos += 2 * count;
            }
            if (pos + 2 * length > data.length()) {
                return result;
            }
            String value = data.substring(pos, pos + 2 * length);
            pos += 2 * length;
            List<TLV> children = (first & 0x20) != 0 ? parse(value) : new ArrayList<TLV>();
            result.add(new TLV(tag, length, value, children));
        }
        return result;
    }

    /**
     * Finds the first TLV with the tag (any letter case), searching constructed TLVs depth-first.
     * Returns null when absent.
     */
    public static TLV searchTLV(List<TLV> tlvs, String tag) {
        for (TLV tlv : tlvs) {
            if (tlv.tag.equalsIgnoreCase(tag)) {
                return tlv;
            }
            TLV child = searchTLV(tlv.children, tag);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
