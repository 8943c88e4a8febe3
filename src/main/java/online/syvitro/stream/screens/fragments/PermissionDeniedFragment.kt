/*
 * Shown after a permission refusal. Its button opens this app's page in the system settings, and
 * back closes the activity.
 */
package online.syvitro.stream.screens.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView

import online.syvitro.stream.R

@FragmentView(R.layout.fragment_permission_denied)
class PermissionDeniedFragment : AbstractFragment() {
    override fun onBackPressed() {
        activity.finish()
    }

    override fun init(savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.btnSettings).setOnClickListener {
            // The package: scheme with the app's own package name selects which app's details page
            // the settings screen opens.
            val uri = Uri.parse("package:${activity.packageName}")
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }
    }
}
