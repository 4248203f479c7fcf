/*
 * View model whose createShareLink fills optional arguments from a bit mask and launches a
 * ResolveStreamCoroutine in the view model scope on the IO dispatcher.
 */
package unnamed;

import android.app.Application;

public final class ShareLinkViewModel extends BaseViewModel {
    public ShareLinkViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    // Bits 0x20..0x100 of defaults select the default value for the matching optional argument.
    public static void createShareLink(ShareLinkViewModel shareLinkViewModel, int kind, int ownerId, int targetId, String title, String expiryDateTime, int count, long start, long end, String extra, int defaults) {
        // Example: a defaults value of 0x60 sets count and start to -1, while end and extra keep
        // the values passed in.
        int countValue = (defaults & 0x20) != 0 ? -1 : count;
        long startValue = (defaults & 0x40) != 0 ? -1L : start;
        long endValue = (defaults & 0x80) != 0 ? -1L : end;
        String extraValue = (defaults & 0x100) != 0 ? "" : extra;
        shareLinkViewModel.getClass();
        // Only expiryDateTime is checked for null here; title and extra are passed on as they are.
        Intrinsics.checkNotNullParameter(expiryDateTime, "expiryDateTime");
        CloseableScope scope = ComposeKt.getViewModelScope(shareLinkViewModel);
        SchedulerDispatcher defaultDispatcher = Dispatchers.DEFAULT;
        // Mask 2 marks only the start argument as defaulted, because the IO dispatcher is passed
        // explicitly; the call returns once the coroutine is launched.
        CoroutineLauncher.launch(scope, IoDispatcher.INSTANCE, null, new ResolveStreamCoroutine(kind, ownerId, targetId, title, expiryDateTime, countValue, startValue, endValue, extraValue, shareLinkViewModel, null), 2);
    }
}
