/*
 * View model that turns CallResult values into updates on four MediaSessionState holders: text,
 * detail, list and count. Each post method treats a CastEventAction as success, unwraps its value
 * and sends FlowCollectorScope.success. It treats an ErrorResult as failure and sends its code and
 * message, and any other CallResult throws NoWhenBranchMatchedException. A post to a holder that
 * is still null is dropped, so the string and detail holders receive updates only after their
 * getters have created them.
 */
package unnamed;

import android.app.Application;

import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.data.MediaInfo;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public class MediaViewModel extends AppViewModel {

    public MediaViewModel(Application application) {
        super(application);
        LazyFactory.lazy(new ConstantValue(3));
    }

    public MediaSessionState stringLiveData;

    public final ObservableState getStringLiveData() {
        // Created on the first call with the initial FlowCollectorScope state; later calls return
        // the same holder until onCleared resets it.
        if (stringLiveData == null) stringLiveData = StateHolders.create(FlowCollectorScope.initial());
        return stringLiveData;
    }

    public MediaSessionState detailLiveData;

    public final ObservableState getDetailLiveData() {
        if (detailLiveData == null) detailLiveData = StateHolders.create(FlowCollectorScope.initial());
        return detailLiveData;
    }

    public MediaSessionState listLiveData;
    public MediaSessionState countLiveData;

    public final void postStringResult(CallResult result) {
        if (result instanceof CastEventAction) {
            // The success value here must be an EventName; any other type fails the cast.
            String text = ((EventName) ((CastEventAction) result).value).text;
            MediaSessionState target = stringLiveData;
            if (target != null) target.update(null, FlowCollectorScope.success(text));
        } else {
            if (!(result instanceof ErrorResult)) throw new NoWhenBranchMatchedException();
            MediaSessionState target = stringLiveData;
            if (target != null) {
                ErrorResult error = (ErrorResult) result;
                target.update(null, new FlowCollectorScope(error.code, error.message));
            }
        }
    }

    public final void postMediaInfoResult(CallResult result) {
        if (result instanceof CastEventAction) {
            MediaInfo info = ((SuccessValue) ((CastEventAction) result).value).info;
            // A success with null info posts nothing and leaves the detail holder unchanged.
            if (info != null) {
                MediaSessionState target = detailLiveData;
                if (target != null) target.update(null, FlowCollectorScope.success(info));
            }
        } else {
            if (!(result instanceof ErrorResult)) throw new NoWhenBranchMatchedException();
            MediaSessionState target = detailLiveData;
            if (target != null) {
                ErrorResult error = (ErrorResult) result;
                target.update(null, new FlowCollectorScope(error.code, error.message));
            }
        }
    }

    /**
     * Shares detailLiveData with postMediaInfoResult, so whichever posts last decides what detail
     * observers see.
     */
    public final void postEntityResult(CallResult result) {
        if (result instanceof CastEventAction) {
            NasVideoEntity entity = ((PageResult) ((CastEventAction) result).value).entity;
            if (entity != null) {
                MediaSessionState target = detailLiveData;
                if (target != null) target.update(null, FlowCollectorScope.success(entity));
            }
        } else {
            if (!(result instanceof ErrorResult)) throw new NoWhenBranchMatchedException();
            MediaSessionState target = detailLiveData;
            if (target != null) {
                ErrorResult error = (ErrorResult) result;
                target.update(null, new FlowCollectorScope(error.code, error.message));
            }
        }
    }

    public final void postListResult(CallResult result) {
        if (result instanceof CastEventAction) {
            PageResult pageResult = (PageResult) ((CastEventAction) result).value;
            // A negative total, such as the -1 FavoriteListParser uses for a missing total, leaves
            // countLiveData untouched while the items still post.
            if (pageResult.total >= 0) {
                MediaSessionState target = countLiveData;
                if (target != null) target.update(null, FlowCollectorScope.success(pageResult.total));
            }
            List items = pageResult.items;
            MediaSessionState target = listLiveData;
            if (target != null) target.update(null, FlowCollectorScope.success(items));
        } else {
            // Errors go only to listLiveData; countLiveData keeps its last value.
            if (!(result instanceof ErrorResult)) throw new NoWhenBranchMatchedException();
            MediaSessionState target = listLiveData;
            if (target != null) {
                ErrorResult error = (ErrorResult) result;
                target.update(null, new FlowCollectorScope(error.code, error.message));
            }
        }
    }

    public void onCleared() {
        // listLiveData and countLiveData are kept; after this, posts to string and detail are
        // dropped until a getter recreates them.
        detailLiveData = null;
        stringLiveData = null;
    }
}
