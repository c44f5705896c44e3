package extensions

import android.content.Context
import com.melnetro.myenel.MyEnelApplication

/**
 * True while one of the app's activities is in the foreground, so a message can be shown inside
 * the app.
 */
fun Context.isEnabledInContext(): Boolean = (applicationContext as? MyEnelApplication)?.isInForeground() == true
