/*
 * Shows a loading error with a refresh button that reopens the main screen without a back stack
 * entry; back closes the activity.
 */
package online.syvitro.stream.screens.fragments

import android.os.Bundle
import android.widget.TextView

import online.syvitro.stream.R
import online.syvitro.stream.screens.Screen

@FragmentView(R.layout.fragment_error_loading)
class ErrorLoadingFragment : AbstractFragment() {
    override fun onBackPressed() {
        activity.finish()
    }

    override fun init(savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.btnRefresh).setOnClickListener {
            activity.openFragmentWithoutBackStack(Screen.MAIN)
        }
    }
}
