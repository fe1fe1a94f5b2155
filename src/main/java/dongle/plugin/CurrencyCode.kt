package dongle.plugin

/**
 * Currencies a card reader can charge in: the ISO 4217 letters and number. The readers take the
 * number as the currency code.
 */
enum class CurrencyCode(val alphaCode: String, val numericCode: String) {
    MXN("MXN", "484");

    val code: String
        get() = numericCode
}
