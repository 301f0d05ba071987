package unnamed

import androidx.fragment.app.Fragment

/** Whether the fragment has a view now, so that its view lifecycle owner and binding may be read. */
fun Fragment.hasViewLifecycle(): Boolean = view != null && viewLifecycleOwnerLiveData.value != null
