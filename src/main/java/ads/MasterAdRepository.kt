/*
 * Keeps a cached ad list in the "settings" shared preferences and hands the ads out one at a time
 * in rotation. refreshIfStale starts FetchThread once a day has passed since the saved load time.
 * FetchThread downloads the list through downloadBytes and stores the raw JSON and a new load
 * time. getNextAd parses that stored JSON again on every call and advances a saved index, so the
 * two sides share state only through these preference keys.
 */
package ads

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.AppContext
import app.info.Logger
import app.info.serverUrl
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

object MasterAdRepository {
    /**
     * A missing load time reads as 0, so the first call always fetches; after that it returns
     * until a day (86,400,000 ms) has passed.
     */
    fun refreshIfStale() {
        val prefs = AppContext.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
        val lastTime = prefs.getLong("master_ad_load_time", 0)
        val diff = System.currentTimeMillis() - lastTime
        val dayInMillis = 1000 * 60 * 60 * 24
        if (diff < dayInMillis) return
        // The download runs on its own thread, so this returns before any new data is saved.
        FetchThread(prefs).start()
    }

    fun getNextAd(context: Context): MasterAd? {
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val json = prefs.getString("master_ad_json", null) ?: return null
        var adIndex = prefs.getInt("master_ad_index", 0)
        if (TextUtils.isEmpty(json)) return null
        val list = parseAdList(json)
        if (list.size == 0) return null
        // Wraps the rotation: with three ads and a stored index of 3, ad 0 is returned and 1 is
        // saved.
        if (adIndex >= list.size) {
            adIndex = 0
        }
        val ad = list[adIndex]
        prefs.edit().putInt("master_ad_index", adIndex + 1).apply()
        return ad
    }

    /**
     * Entries are parsed in order inside one try, so a malformed entry stops parsing there and the
     * ads before it are still returned; a missing "masterAdList" gives an empty list.
     */
    private fun parseAdList(content: String): ArrayList<MasterAd> {
        val adList: ArrayList<MasterAd> = ArrayList()
        try {
            val adArray = JSONObject(content).getJSONArray("masterAdList")
            val size = adArray.length()
            if (size > 0) {
                for (i in 0 until size) {
                    val adJson = adArray.getJSONObject(i)
                    adList.add(parseAd(adJson))
                }
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return adList
    }

    private fun parseAd(json: JSONObject): MasterAd {
        val packageName = json.getString("packageName")
        val title = json.getString("title")
        val body = json.getString("body")
        val callToAction = json.getString("cta")
        val mediaUrl = json.getString("mediaUrl")
        val iconMediaUrl = json.getString("iconUrl")
        val adId = json.getString("adId")

        return MasterAd(adId, packageName, iconMediaUrl, mediaUrl, title, body, callToAction)
    }

    private fun downloadString(link: String): String? {
        val bytes = downloadBytes(link)
        return bytes?.toString(Charsets.UTF_8)
    }

    /**
     * Reads the whole body into memory in 8 KB chunks; on a malformed URL or I/O failure it logs
     * the error and returns null.
     */
    fun downloadBytes(link: String): ByteArray? {
        var error: String?
        try {
            var result: ByteArray
            val url = URL(link)
            val urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.doInput = true
            urlConnection.inputStream.use { input ->
                val bos = ByteArrayOutputStream()
                val bytes = ByteArray(8 * 1024)
                var count = input.read(bytes)
                while (count > 0) {
                    bos.write(bytes, 0, count)
                    count = input.read(bytes)
                }
                bos.flush()
                result = bos.toByteArray()
            }
            return result
        } catch (ex: MalformedURLException) {
            ex.printStackTrace()
            error = ex.toString()

        } catch (ex: IOException) {
            ex.printStackTrace()
            error = ex.toString()
        }
        Logger.logTagged("fancy_fetcher", error)
        return null
    }

    class FetchThread(private val preferences: SharedPreferences) : Thread() {
        override fun run() {

            val content = downloadString(serverUrl("https://api.adserver.example:2053/get_ads"))

            Logger.logTagged("fancy_fetcher", "content-> $content")
            if (content != null) {
                val adList = parseAdList(content)
                Logger.logTagged("fancy_fetcher", "fancy load + " + adList.size)
                // Saving only for a non-empty list keeps the old cache and load time, so the next
                // refreshIfStale call tries again.
                if (adList.size > 0) {
                    preferences.edit().putString("master_ad_json", content).putLong("master_ad_load_time", System.currentTimeMillis()).apply()
                }
            }

        }
    }
}
