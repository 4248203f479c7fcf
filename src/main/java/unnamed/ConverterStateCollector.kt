/*
 * Feeds each action from the view model's flow to ConverterEventLambda; a null flow is skipped.
 */
package unnamed

import com.velveza.aivideo.ui.home.converter.MediaConverterFragment

suspend fun collectConverterState(fragment: MediaConverterFragment) {
    fragment.getViewModel().actionStateFlow?.collect(ConverterEventLambda(fragment))
}
