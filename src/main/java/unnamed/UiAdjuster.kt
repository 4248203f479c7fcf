package unnamed

/**
 * What a LoginView's host sets on its toolbar: the title, the logo and banner drawables, and
 * whether the server-list button shows.
 */
interface UiAdjuster {
    val toolbarHeaderText: String
    val toolbarLogo: Int
    val toolbarBanner: Int
    val showLogin: Boolean
}
