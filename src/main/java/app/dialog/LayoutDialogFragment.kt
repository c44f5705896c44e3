/*
 * Base dialog fragment like BaseDialogFragment, except that the layout id goes to the
 * AppCompatDialogFragment constructor, so the framework inflates it and subclasses need no
 * onCreateView. It injects the session repository and analytics tracker on attach, and on create
 * it applies the style and binds an AutoDisposable to the lifecycle. After the view is created it
 * calls onViewBound, onInitViews and onViewsReady in that order.
 */
package app.dialog

import app.analytics2.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.AutoDisposable
import javax.inject.Inject
import app.logging.Logger
import app.session.SessionRepository

@SuppressLint("ValidFragment")
abstract class LayoutDialogFragment(@LayoutRes res: Int) : AppCompatDialogFragment(res)
{

    private var paused = false
    @Inject
    lateinit var storage: SessionRepository
    @Inject
    lateinit var analytics: AnalyticsTracker

    private val disposables = AutoDisposable()

    /**
     * Runs before onCreate, so the injected fields are ready for every later callback.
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

    @SuppressLint("ResourceType")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = super.onCreateDialog(savedInstanceState)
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
        // The hooks receive the view that the framework inflated from the constructor's layout id.
        onViewBound(view)
        onInitViews()
        onViewsReady()
    }

    protected open fun onViewBound(view: View)
    {}

    protected open fun onInitViews()
    {}

    /**
     * Not open, so subclasses cannot override it.
     */
    protected fun onViewsReady()
    {}

    // Adds the dialog in its own transaction and only logs a state error instead of crashing
    override fun show(manager: FragmentManager, tag: String?)
    {
        try
        {
            // Allowing state loss lets the add commit even after state has been saved, though the
            // dialog is then not restored.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
        catch(ise: IllegalStateException)
        {
            Logger.error(ise)
        }
    }

    fun hideKeyboard()
    {
        if (view != null)
        {
            val focus = view!!.findFocus()
            if (focus != null)
            {
                // With no activity the safe call yields null and the non-null cast throws, so call
                // this only while the fragment is attached.
                val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(focus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

}
