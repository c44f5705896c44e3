/*
 * Base fragment that, once attached, fills its SessionRepository and AnalyticsTracker from the
 * application's component. In onCreate it ties an auto-disposer to its lifecycle, and it logs
 * lifecycle steps under a tag built from the runtime class name. Pause and resume are also
 * reported to Adobe MobileCore's lifecycle tracking.
 */
package app.common.ui

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsTracker
import app.di.AppComponent
import app.logging.Logger
import app.session.SessionRepository
import com.adobe.marketing.mobile.MobileCore
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.AutoDisposable
import javax.inject.Inject

abstract class BaseBalanceFragment(layoutRes: Int) : Fragment(layoutRes) {
    /**
     * Uses the runtime subclass name, so a subclass named PayFragment logs as "[PayFragment]".
     */
    val TAG: String = "[" + javaClass.simpleName + "]"

    private val autoDisposable = AutoDisposable()

    @Inject
    lateinit var storage: SessionRepository

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Lazy and needs a context, so it can be read from onAttach onward; it fails with a cast error
     * if the application object is not MyEnelApplication.
     */
    val injector: AppComponent by lazy {
        val app = requireContext().applicationContext as MyEnelApplication
        app.applicationComponent
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before onCreate, so storage and analytics are set before any
        // later callback uses them.
        injector.injectCache(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoDisposable.bindToLifecycle(lifecycle)
        Logger.tag(TAG).i("onCreate()")
    }

    override fun onPause() {
        super.onPause()
        resumed = true
        Logger.tag(TAG).i("onPause()")
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        resumed = false
        Logger.tag(TAG).i("onResume()")
        // The application is handed to MobileCore on every resume before lifecycleStart, which
        // gets no extra context data.
        MobileCore.setApplication(activity?.application)
        MobileCore.lifecycleStart(null)
    }

    /**
     * Does nothing when there is no activity or no focused view.
     */
    fun hideKeyboard() {
        activity?.let { currentActivity ->
            val view = currentActivity.currentFocus
            if (view != null) {
                (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                    view.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

    private val backStackCount: Int
        get() = childFragmentManager.run { backStackEntryCount }

    /**
     * The fragment of the topmost child back-stack entry, found by using the entry's name as a
     * fragment tag. With 3 entries it reads index 2; it is null when the stack is empty or no
     * fragment has that tag.
     */
    val previousFragment: Fragment?
        get() = getChildFragmentAt(backStackCount - 1)

    private fun getChildFragmentAt(position: Int): Fragment? {
        if (backStackCount > 0) {
            val manager = childFragmentManager
            val entry = manager.getBackStackEntryAt(position)
            return manager.findFragmentByTag(entry.name)
        }
        return null
    }


    private var resumed = false

    fun isLoggingEnabled(): Boolean = false
}
