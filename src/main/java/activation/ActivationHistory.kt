package activation

import android.app.Application
import android.content.Context

/**
 * What the user answered during activation, kept in the app's default preferences: the data
 * collection answer under "user_accepted_data_collection", answered once the key is there.
 */
class ActivationHistory(application: Application) {
    private val preferences =
        application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)

    val dataCollectionAnswered: Boolean
        get() = preferences.contains(ACCEPTED_DATA_COLLECTION)

    fun recordDataCollection(accepted: Boolean) {
        preferences.edit().putBoolean(ACCEPTED_DATA_COLLECTION, accepted).apply()
    }

    private companion object {
        const val ACCEPTED_DATA_COLLECTION = "user_accepted_data_collection"
    }
}
