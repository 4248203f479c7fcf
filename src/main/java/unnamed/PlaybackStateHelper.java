/*
 * Static pass-throughs to the platform PlaybackState and PlaybackState.CustomAction classes and
 * their builders. The class holds no state. A custom action is made with newCustomActionBuilder,
 * optionally given extras with setCustomActionExtras, finished with buildCustomAction and added
 * through addCustomAction. A playback state starts from newBuilder, takes setState, setActions and
 * the other setters, and is finished by buildPlaybackState. The remaining getters read those
 * values back from built objects.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

public abstract class PlaybackStateHelper {

	/**
	 * The action must already be built; the builder keeps it for the next build call.
	 */
	public static void addCustomAction(PlaybackState.Builder builder, PlaybackState.CustomAction action) {
		builder.addCustomAction(action);
	}

	/**
	 * Call after any setCustomActionExtras, because extras set later do not reach this built
	 * action.
	 */
	public static PlaybackState.CustomAction buildCustomAction(PlaybackState.CustomAction.Builder builder) {
		return builder.build();
	}

	/**
	 * Only settings applied to the builder before this call appear in the returned state.
	 */
	public static PlaybackState buildPlaybackState(PlaybackState.Builder builder) {
		return builder.build();
	}

	public static PlaybackState.Builder newBuilder() {
		return new PlaybackState.Builder();
	}

	/**
	 * action is the string later returned by getCustomActionAction; icon is a resource id returned
	 * by getCustomActionIcon.
	 */
	public static PlaybackState.CustomAction.Builder newCustomActionBuilder(String action, CharSequence name, int icon) {
		return new PlaybackState.CustomAction.Builder(action, name, icon);
	}

	public static String getCustomActionAction(PlaybackState.CustomAction customAction) {
		return customAction.getAction();
	}

	/**
	 * Returns the action flags as a bit mask, as given to setActions.
	 */
	public static long getActions(PlaybackState playbackState) {
		return playbackState.getActions();
	}

	public static long getActiveQueueItemId(PlaybackState playbackState) {
		return playbackState.getActiveQueueItemId();
	}

	public static long getBufferedPosition(PlaybackState playbackState) {
		return playbackState.getBufferedPosition();
	}

	public static List<PlaybackState.CustomAction> getCustomActions(PlaybackState playbackState) {
		return playbackState.getCustomActions();
	}

	public static CharSequence getErrorMessage(PlaybackState playbackState) {
		return playbackState.getErrorMessage();
	}

	public static Bundle getCustomActionExtras(PlaybackState.CustomAction customAction) {
		return customAction.getExtras();
	}

	public static int getCustomActionIcon(PlaybackState.CustomAction customAction) {
		return customAction.getIcon();
	}

	/**
	 * Returns the updateTime passed to setState.
	 */
	public static long getLastPositionUpdateTime(PlaybackState playbackState) {
		return playbackState.getLastPositionUpdateTime();
	}

	public static CharSequence getCustomActionName(PlaybackState.CustomAction customAction) {
		return customAction.getName();
	}

	public static float getPlaybackSpeed(PlaybackState playbackState) {
		return playbackState.getPlaybackSpeed();
	}

	public static long getPosition(PlaybackState playbackState) {
		return playbackState.getPosition();
	}

	public static int getState(PlaybackState playbackState) {
		return playbackState.getState();
	}

	public static void setActions(PlaybackState.Builder builder, long actions) {
		builder.setActions(actions);
	}

	public static void setActiveQueueItemId(PlaybackState.Builder builder, long queueItemId) {
		builder.setActiveQueueItemId(queueItemId);
	}

	public static void setBufferedPosition(PlaybackState.Builder builder, long bufferedPosition) {
		builder.setBufferedPosition(bufferedPosition);
	}

	public static void setErrorMessage(PlaybackState.Builder builder, CharSequence error) {
		builder.setErrorMessage(error);
	}

	public static void setCustomActionExtras(PlaybackState.CustomAction.Builder builder, Bundle extras) {
		builder.setExtras(extras);
	}

	/**
	 * Sets state, position, speed and update time together; they are read back with getState,
	 * getPosition, getPlaybackSpeed and getLastPositionUpdateTime.
	 */
	public static void setState(PlaybackState.Builder builder, int state, long position, float speed, long updateTime) {
		builder.setState(state, position, speed, updateTime);
	}

}
