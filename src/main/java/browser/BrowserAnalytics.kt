package browser

import analytics.Analytics
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.SecretKeySpec

/** The browser's tracking: the app's tracker, the settings that allow it and the encryptor of sent text. */
class BrowserAnalytics(val settings: BrowserSettings, val encryptor: TextEncryptor, val tracker: Analytics) : Analytics by tracker

/** The app's settings (the default preferences file). */
class BrowserSettings(val context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}

/** AES/GCM with the key kept in the settings (made once if none is set); gives Base64 of IV + cipher text. */
class TextEncryptor(private val settings: BrowserSettings) {
    fun encrypt(text: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.decode(key(), Base64.NO_WRAP), "AES"))
        return Base64.encodeToString(cipher.iv + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    private fun key(): String = settings.preferences.getString(KEY, null)
        ?: Base64.encodeToString(KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().encoded, Base64.NO_WRAP)
            .also { settings.preferences.edit().putString(KEY, it).apply() }

    private companion object {
        const val KEY = "browser_text_key"
    }
}
