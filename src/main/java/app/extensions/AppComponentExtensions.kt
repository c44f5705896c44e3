/*
 * Any Context reaches the component through its applicationContext; an application that is not
 * MyEnelApplication throws ClassCastException.
 */
package app.extensions

import android.app.Application
import android.content.Context
import app.di.AppComponent
import com.melnetro.myenel.MyEnelApplication

/**
 * The component MyEnelApplication built in onCreate.
 */
fun Application.getAppComponent(): AppComponent = (this as MyEnelApplication).applicationComponent

fun Context.getAppComponentFromContext(): AppComponent = (applicationContext as Application).getAppComponent()
