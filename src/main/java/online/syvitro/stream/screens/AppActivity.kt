/*
 * Hosts each screen as a fragment in one container and keeps the app behind two runtime
 * permissions. On start, an empty container or the denial screen leads to checkPermissions, which
 * opens MAIN at once or asks for both permissions. The answer lands in onRequestPermissionsResult,
 * which opens MAIN or PERMISSION_DENIED. Fragments navigate through the public open and close
 * methods, which share one private replace-and-commit helper, and they get the first say on back
 * presses.
 */
package online.syvitro.stream.screens

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity

import online.syvitro.stream.R
import online.syvitro.stream.screens.fragments.AbstractFragment
import online.syvitro.stream.screens.fragments.PermissionDeniedFragment

class AppActivity : AppCompatActivity() {

    companion object {
        /**
         * Ties the permission answer back to checkPermissions; results for any other request code
         * are ignored.
         */
        private const val REQUEST_PERMISSIONS = 666
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    /**
     * This runs on every start, so coming back from the settings page checks the permissions
     * again. Any other screen, shown again or restored after a turn, stays as it is.
     */
    override fun onStart() {
        super.onStart()
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment == null || fragment is PermissionDeniedFragment) checkPermissions()
    }

    override fun onBackPressed() {
        supportFragmentManager?.let {
            // The safe cast hands the back press to the activity when the container is empty or
            // holds another fragment type.
            val fragment = it.findFragmentById(R.id.fragment_container) as? AbstractFragment
            if (fragment != null) {
                fragment.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_PERMISSIONS -> {
                // An interrupted request can return empty arrays, which the size check sends to
                // the denial screen; the indexes follow the order asked for in checkPermissions.
                if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openFragment(Screen.MAIN)
                } else {
                    openFragment(Screen.PERMISSION_DENIED)
                }
            }
        }
    }

    fun openFragment(screen: Screen) {
        openFragment(screen.getInstance(), true)
    }

    fun openFragment(screen: Screen, args: Bundle) {
        openFragment(screen.getInstance(args), true)
    }

    fun closeFragment() {
        supportFragmentManager?.popBackStackImmediate()
    }

    fun openFragmentWithoutBackStack(screen: Screen) {
        openFragment(screen.getInstance(), false)
    }

    /**
     * With addToBackStack, back restores the replaced fragment. commitAllowingStateLoss commits
     * even after the activity state is saved, where commit would throw, at the cost of losing that
     * change if the activity is recreated.
     */
    private fun openFragment(fragment: AbstractFragment, addToBackStack: Boolean) {
        supportFragmentManager?.apply {
            val fragmentTransaction = beginTransaction()
            fragmentTransaction.replace(R.id.fragment_container, fragment)
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(null)
            }
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    private fun checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            openFragment(Screen.MAIN)
        } else {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_PERMISSIONS)
        }
    }
}
