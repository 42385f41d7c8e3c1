/*
 * Application subclass that initializes Firebase at process start and keeps an in-memory flag,
 * requireEmailPopupHasBeenShown, which starts false each run.
 */
package carwash.sd.com.washifywash

import android.app.Application
import com.google.firebase.FirebaseApp

class WashifyWashApplication : Application() {
    var requireEmailPopupHasBeenShown = false

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
    }
}
