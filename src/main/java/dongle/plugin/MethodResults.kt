package dongle.plugin

import io.flutter.plugin.common.MethodChannel.Result

/**
 * Short answers to the Flutter side for actions that return no value.
 */
object MethodResults {
    fun success(result: Result) {
        result.success(null)
    }

    fun error(result: Result, code: String) {
        result.error(code, null, null)
    }

    fun error(result: Result, code: String, message: String) {
        result.error(code, message, null)
    }
}
