package unnamed

/**
 * The screen that hosts a WebView2Engine and its bridge; the engine's clients cast it back to
 * WebView2Fragment.FragmentHost to reach the fragment.
 */
interface WebView2EngineHost
