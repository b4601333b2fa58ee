/*
 * These are HTTP helpers. get and post are String extensions that open an HttpURLConnection on the
 * receiver url and return the body text on status 200, or null on any other status or on an
 * IOException, logging under "network". getObject and postObject parse that text with Gson and
 * turn a parse error into null too, so callers see a single null for network, status and JSON
 * failures. serverUrl is not called by these helpers, so a caller must apply it to a url before
 * passing it in.
 */
package app.info

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * The url with the scheme, host and port of the system property "screentime.server" (for example
 * http://127.0.0.1:8080), so that a local server answers; unset, the url stays as it is.
 */
fun serverUrl(url: String): String {
    val server = System.getProperty("screentime.server") ?: return url
    return server.trimEnd('/') + URL(url).file
}

/**
 * The result is K or null; null covers both a failed request and a body that does not parse as
 * type.
 */
fun <K> getObject(targetURL: String, type: Class<K>) =
    targetURL.get()?.let {
        try {
            Gson().fromJson(it, type)
        } catch (e: Exception) {
            Logger.logTagged("network", e.toString())
            null
        }
    }

/**
 * The request body is serialized by ViewUtils.toJson inside post, while the response is parsed
 * here with a fresh Gson.
 */
fun <K : Any, U> postObject(targetURL: String, body: K, type: Class<U>) =
    targetURL.post(body)?.let {
        try {
            Gson().fromJson(it, type)
        } catch (e: Exception) {
            Logger.logTagged("network", e.toString())
            null
        }
    }

fun String?.post(body: Any): String? {
    try {
        with(URL(this).openConnection() as HttpURLConnection) {
            requestMethod = "POST"
            connectTimeout = 30000
            readTimeout = 60000
            // doOutput enables the request body; writing it before reading responseCode matters,
            // because reading the code sends the request.
            doOutput = true

            val os: OutputStream = this.outputStream
            // The body is sent as the UTF-8 bytes of its JSON form.
            os.write(ViewUtils.toJson(body).toByteArray())

            Logger.logTagged(
                "network",
                "body---> ${ViewUtils.toJson(body)}"
            )

            // Any status other than 200, including other 2xx codes, counts as failure; the error
            // body is read only for logging, and errorStream may be null.
            if (responseCode != 200) {
                Logger.logTagged(
                    "network",
                    "rspCode:$responseCode"
                )
                val out = ByteArrayOutputStream()
                this.errorStream?.copyTo(out)
                Logger.logTagged(
                    "network",
                    "${out.toString("utf-8")}"
                )
                return null
            }

            var responseText = ""
            val out = ByteArrayOutputStream()
            inputStream.copyTo(out)
            // The response is decoded as UTF-8 whatever the server's headers say.
            responseText = "${out.toString("utf-8")}"
            Logger.logTagged(
                "network",
                "rspCode:$responseCode"
            )
            Logger.logTagged(
                "network",
                "response -> $responseText"
            )

            return responseText
        }
    } catch (e: IOException) {
        Logger.logTagged("network", e.toString())
        return null
    }
}

fun String?.get(): String? {
    // A null url returns null without touching the network.
    if (this == null) {
        return null
    }
    try {
        // GET is the default method; the request goes out when responseCode is first read.
        with(URL(this).openConnection() as HttpURLConnection) {
            connectTimeout = 30000
            // The read timeout here is 30 s, while post allows 60 s.
            readTimeout = 30000
            if (responseCode != 200) {
                Logger.logTagged("network", "rspCode:$responseCode")
                val out = ByteArrayOutputStream()
                this.errorStream?.copyTo(out)
                // The error body is logged through logValue, not under the "network" tag.
                Logger.logValue("${out.toString("utf-8")}")
                return null
            }

            var responseText = ""
            val out = ByteArrayOutputStream()
            inputStream.copyTo(out)
            responseText = "${out.toString("utf-8")}"
            return responseText
        }
    } catch (e: IOException) {
        Logger.logTagged("network", e.toString())
        return null
    }
}
