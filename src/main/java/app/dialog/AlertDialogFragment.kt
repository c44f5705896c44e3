/*
 * Shows an alert with a title, a message and up to two buttons, built by the companion factory
 * methods. The factories put the title and message into the arguments bundle, but write the layout
 * and the click listeners straight into fields. Once the view exists, onCreateView inflates the
 * chosen layout and looks up its text views. onViewCreated then copies the arguments into those
 * views and shows each button only if its listener is set. Listeners and layout are plain fields,
 * so a fragment recreated from saved state comes back with the default layout and both buttons
 * hidden.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melnetro.myenel.R
import com.melnetro.myenel.debug.onClick
import app.logging.Logger

@SuppressLint("ValidFragment")
class AlertDialogFragment : BaseDialogFragment()
{

    /**
     * Filled in onCreateView; a view stays null when the inflated layout has no matching id.
     */
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var positiveButton: TextView? = null
    private var negativeButton: TextView? = null
    /**
     * A listener decides both what a click does and whether its button is visible at all.
     */
    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null
    /**
     * Defaults to the standard alert layout; the factories can replace it, but only before the
     * view is created.
     */
    @LayoutRes
    private var layoutRes = R.layout.dialog_alert

    /**
     * Closes the dialog before notifying the listener, which always gets which = 0, so one
     * listener shared by both buttons cannot tell them apart from that argument.
     */
    fun onNegativeClick()
    {
        dismiss()
        negativeListener?.onClick(dialog, 0)
    }

    /**
     * Same order as onNegativeClick: dismiss first, then call the positive listener with which =
     * 0.
     */
    fun onPositiveClick()
    {
        dismiss()
        if (positiveListener != null)
            positiveListener!!.onClick(dialog, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setStyle(R.style.DialogSlideAnim, R.style.DialogTheme_Small)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = inflater.inflate(layoutRes, container, false)
        // findViewById returns null for a missing id and the nullable cast keeps that null. A
        // custom layout without tv_title or tv_message then makes setTitle or setMessage throw,
        // while missing buttons are tolerated.
        titleView = view.findViewById<View>(R.id.tv_title) as TextView?
        messageView = view.findViewById<View>(R.id.tv_message) as TextView?
        positiveButton = view.findViewById<View>(R.id.btn_ok) as TextView?
        negativeButton = view.findViewById<View>(R.id.btn_cancel) as TextView?
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // A missing or null title argument falls back to the default alert title string; a null
        // message leaves the message view empty.
        val title = arguments?.getString("title")
        setTitle(title ?: getString(R.string.dialog_alert_title))
        setMessage(arguments?.getString("message"))
        positiveButton?.onClick { onPositiveClick() }
        negativeButton?.onClick { onNegativeClick() }
        // Example: createWithMessage installs a no-op positive listener and no negative one, so OK
        // is shown and Cancel is gone.
        if (positiveListener != null)
            positiveButton?.visibility = View.VISIBLE
        else
            positiveButton?.visibility = View.GONE

        if (negativeButton != null)
            if (negativeListener != null)
                negativeButton!!.visibility = View.VISIBLE
            else
                negativeButton!!.visibility = View.GONE
    }

    /**
     * Catches any exception, which is wider than the IllegalStateException already caught in
     * BaseDialogFragment.show, and only logs it, so a failed show just leaves the dialog
     * undisplayed.
     */
    override fun show(manager: FragmentManager, tag: String?)
    {
        try
        {
            super.show(manager, tag)
        }
        catch(ise: Exception)
        {
            Logger.error(ise)
        }
    }

    fun setNegativeListener(negativeListener: DialogInterface.OnClickListener?)
    {
        this.negativeListener = negativeListener
    }

    /**
     * Writes straight to the view, so call it only after onCreateView; before that messageView is
     * null and the !! throws.
     */
    fun setMessage(message: String?)
    {
        messageView!!.text = message
    }

    /**
     * Affects button visibility only if set before onViewCreated runs, because visibility is
     * decided there once.
     */
    fun setPositiveListener(onClickListener: DialogInterface.OnClickListener?)
    {
        this.positiveListener = onClickListener
    }

    /**
     * Same precondition as setMessage: it works only once the view exists.
     */
    fun setTitle(title: String?)
    {
        titleView!!.text = title
    }

    companion object Factory
    {

        // The simple class name, exposed both as a Java static field and through getTag, for use
        // as the fragment manager tag.
        @JvmField val tag = AlertDialogFragment::class.java.simpleName

        // Returns the companion object itself.
        val factory: Factory get() = this

        @LayoutRes
        private fun bindLayoutRes(fragment: AlertDialogFragment, layoutRes: Int)
        {
            fragment.layoutRes = layoutRes
        }

        // No title argument is set, so the default title is shown; a null listener hides its
        // button.
        fun createWithButtons(@LayoutRes layoutRes: Int, message: String?, positiveClick: DialogInterface.OnClickListener?, negativeClick: DialogInterface.OnClickListener?): DialogFragment
        {
            val fragment = AlertDialogFragment()
            val args = Bundle()
            args.putString("message", message)
            bindLayoutRes(fragment, layoutRes)
            fragment.arguments = args
            fragment.setPositiveListener(positiveClick)
            fragment.setNegativeListener(negativeClick)
            return fragment
        }

        // If the string lookup throws, for instance on an unknown resource id, the dialog is still
        // built, with an empty message.
        fun createFromResource(context : Context, @StringRes messageRes: Int): DialogFragment {
            return try {
                createWithMessage(context.getString(messageRes))
            }
            catch (ex: Exception){
                createWithMessage("")
            }
        }

        fun createFromResources(context : Context,
                                @LayoutRes layoutRes: Int,
                                @StringRes messageRes: Int,
                                positiveListener: DialogInterface.OnClickListener?,
                                negativeListener: DialogInterface.OnClickListener?): DialogFragment {
            // Unlike createFromResource, a failing string lookup here propagates to the caller.
            return createWithButtons(layoutRes, context.getString(messageRes), positiveListener, negativeListener)
        }

        // Produces a single OK button that only closes the dialog, because the positive listener
        // is the no-op ignoreClick and no negative listener is set.
        fun createWithMessage(message: String): DialogFragment
        {
            val fragment = AlertDialogFragment()
            try
            {
                val args = Bundle()
                args.putString("message", message)
                fragment.arguments = args
                bindPositiveListener(fragment,
                                     DialogInterface.OnClickListener { dialog, which -> ignoreClick(dialog, which) })
            }
            catch(e: Exception)
            {
                Logger.error(e)
            }

            return fragment
        }

        // With a null positiveClick the dialog shows no buttons at all.
        fun createWithTitle(title : String?, message: String?, positiveClick: DialogInterface.OnClickListener?): DialogFragment
        {
            val fragment = AlertDialogFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            fragment.arguments = args
            fragment.setPositiveListener(positiveClick)
            return fragment
        }

        // Like createWithTitle without a title argument, so the default title is used.
        fun createWithListener(message: String?, clickListener: DialogInterface.OnClickListener?): DialogFragment
        {
            val fragment = AlertDialogFragment()
            val args = Bundle()
            args.putString("message", message)
            fragment.arguments = args
            fragment.setPositiveListener(clickListener)
            return fragment
        }

        // Same as createWithListener, but the message is resolved from a string resource first; a
        // bad id throws here.
        fun createWithResourceMessage(context: Context, messageRes: Int, positiveListener: DialogInterface.OnClickListener?): DialogFragment
        {
            val fragment = AlertDialogFragment()
            val args = Bundle()
            args.putString("message", context.getString(messageRes))
            fragment.arguments = args
            fragment.setPositiveListener(positiveListener)
            return fragment
        }

        // Sets the field directly, with the same effect as setPositiveListener.
        private fun bindPositiveListener(fragment: AlertDialogFragment, positivieListener: DialogInterface.OnClickListener?)
        {
            fragment.positiveListener = positivieListener
        }

        // Default positive action: the button only closes the dialog
        private fun ignoreClick(dialog: DialogInterface, which: Int)
        {}

        fun getTag(): String {
            return tag
        }
    }
}
