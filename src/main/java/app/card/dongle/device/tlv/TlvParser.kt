package app.card.dongle.device.tlv

/**
 * One BER-TLV data object: tag and value as upper-case hex. A constructed object (bit 6 of its
 * first tag byte set) also holds the objects inside its value.
 */
class TlvTag(@JvmField val tag: String, @JvmField val value: String, @JvmField val children: List<TlvTag>)

/**
 * Parses the EMV data (BER-TLV as hex) that the readers hand over.
 */
object TlvParser {
    /**
     * Reads the objects of a hex string in order. Multi-byte tags (low five bits of the first byte
     * all set) and long-form lengths (0x81, 0x82) are read; padding bytes 00 and FF between objects
     * are skipped. Data that ends inside an object throws IllegalArgumentException.
     */
    @JvmStatic
    fun parse(hex: String): List<TlvTag> {
        val bytes = ByteArray(hex.length / 2) { hex.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
        return parse(bytes, 0, bytes.size)
    }

    private fun parse(bytes: ByteArray, from: Int, to: Int): List<TlvTag> {
        val tags = ArrayList<TlvTag>()
        var i = from
        while (i < to) {
            val first = bytes[i].toInt() and 0xFF
            if (first == 0x00 || first == 0xFF) {
                i++
                continue
            }
            val tagStart = i++
            if (first and 0x1F == 0x1F) {
                while (byteAt(bytes, i, to) and 0x80 != 0) i++
                i++
            }
            val tag = hex(bytes, tagStart, i)
            var length = byteAt(bytes, i++, to)
            if (length and 0x80 != 0) {
                val count = length and 0x7F
                length = 0
                repeat(count) { length = (length shl 8) or byteAt(bytes, i++, to) }
            }
            require(i + length <= to) { "TLV $tag runs past the end of the data" }
            val children = if (first and 0x20 != 0) parse(bytes, i, i + length) else emptyList()
            tags.add(TlvTag(tag, hex(bytes, i, i + length), children))
            i += length
        }
        return tags
    }

    /**
     * The first object with the tag (case-insensitive), searching constructed objects depth first;
     * null when there is none.
     */
    @JvmStatic
    fun findTag(tags: List<TlvTag>, tag: String): TlvTag? {
        for (t in tags) {
            if (t.tag.equals(tag, ignoreCase = true)) return t
            findTag(t.children, tag)?.let { return it }
        }
        return null
    }

    private fun byteAt(bytes: ByteArray, i: Int, to: Int): Int {
        require(i < to) { "TLV data ends early" }
        return bytes[i].toInt() and 0xFF
    }

    private fun hex(bytes: ByteArray, from: Int, to: Int): String =
        (from until to).joinToString("") { "%02X".format(bytes[it]) }
}
