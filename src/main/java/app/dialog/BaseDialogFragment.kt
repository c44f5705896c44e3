/*
 * Shared base for dialog fragments. On attach it has the application component inject the session
 * repository and analytics tracker. On create it applies the dialog style and binds an
 * AutoDisposable to the fragment lifecycle, and it sets the window animation on the created
 * dialog. After the view exists it runs onViewBound, onInitViews and onViewsReady in that order,
 * so subclasses override these hooks instead of onViewCreated.
 */
package app.dialog

import app.analytics2.AnalyticsTracker
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.AutoDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import app.logging.Logger
import app.session.SessionRepository

abstract class BaseDialogFragment : AppCompatDialogFragment()
{

    private var paused = false
    @Inject
    lateinit var storage: SessionRepository
    @Inject
    lateinit var analytics: AnalyticsTracker

    private val disposables = AutoDisposable()

    /**
     * Injection runs here, before onCreate, so the injected fields are usable from onCreate
     * onward. The application context must be MyEnelApplication, or the cast throws.
     */
    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setStyle(R.style.DialogSlideAnim, R.style.DialogTheme_Small)
        disposables.bindToLifecycle(lifecycle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The safe calls skip the animation if the dialog has no window.
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onPause()
    {
        super.onPause()
        paused = true
    }

    override fun onResume()
    {
        super.onResume()
        paused = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        onViewBound(view)
        onInitViews()
        onViewsReady()
    }

    protected open fun onViewBound(view: View?)
    {}

    protected open fun onInitViews()
    {}

    /**
     * Not open, so subclasses cannot override this last hook.
     */
    protected fun onViewsReady()
    {}

    protected fun addDisposable(disposable: Disposable?)
    {
        // A null disposable throws at the !!.
        disposables.addDisposable(disposable!!)
    }

    // Adds the dialog in its own transaction and only logs a state error instead of crashing
    override fun show(manager: FragmentManager, tag: String?)
    {
        try
        {
            // Allowing state loss lets the add commit even after state has been saved, but the
            // dialog is then not restored.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
        catch(ise: IllegalStateException)
        {
            Logger.error(ise)
        }
    }

    /**
     * Does nothing when there is no view or nothing in it has focus, and it needs an attached
     * activity because of the !!.
     */
    fun hideKeyboard()
    {
        if (view != null)
        {
            val focus = view!!.findFocus()
            if (focus != null)
            {
                val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(focus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
}
