package unnamed

/**
 * The app's night-mode choice from the theme setting (an AppCompatDelegate MODE_NIGHT_* value):
 * stored under MmkvStore "app_night_mode", which ApplicationInitializer applies at start, and
 * applied at once.
 */
object ThemeStore {
    fun save(mode: Int) {
        MmkvStore.getStore().putInt("app_night_mode", mode)
        NightModeHolder.updateNightMode(mode)
    }
}
