package unnamed

/** The screens' short-toast helper; the same object as [ToastHelper]. */
typealias Toaster = ToastHelper
