package app.temperature

/** Joins the temperature list to its view model. */
object ViewInjector {
    @JvmStatic
    fun inject(fragment: ReportFragment) {
        fragment.viewModel.attachView(fragment)
    }
}
