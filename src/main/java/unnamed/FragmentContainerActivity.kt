package unnamed

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding
import com.velvoto.crucio.feature.base.BaseActivity

/** The host of the fragment pages that [FragmentLauncher] opens: it adds the named fragment with its arguments. */
class FragmentContainerActivity : BaseActivity(R.layout.activity_fragment_container) {
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFragmentContainerBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val softInputMode = intent.getIntExtra("BUNDLE_SOFT_MODE_FLAG", 0)
        if (softInputMode != 0) {
            window.setSoftInputMode(softInputMode)
        }
        // The page is on the back stack, so its own popBackStack() closes the host once it is empty; system back with
        // only the page on the stack finishes the host at once (no empty container), the page's own back callbacks first.
        val finishOnBack = onBackPressedDispatcher.addCallback(this, supportFragmentManager.backStackEntryCount == 1) { finish() }
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) finish()
            finishOnBack.isEnabled = supportFragmentManager.backStackEntryCount == 1
        }
        // After recreation the fragment manager restores the page itself.
        if (savedInstanceState != null) {
            return
        }
        val className = intent.getStringExtra(FragmentLauncher.BUNDLE_FRAGMENT_NAME)
        if (className == null) {
            finish()
            return
        }
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        fragment.arguments = intent.getBundleExtra(FragmentLauncher.BUNDLE_FRAGMENT_ARGS)
        supportFragmentManager.beginTransaction().replace(binding.container.id, fragment, className).addToBackStack(className).commit()
    }
}
