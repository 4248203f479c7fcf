/*
 * Binder-style callback interface that receives a media session's metadata, queue, queue title,
 * playback state, volume info and extras changes, and its destruction. Three of the methods
 * declare RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;

public interface MediaControllerCallback extends IInterface {
   void onExtrasChanged(Bundle extras);

   void onMetadataChanged(MediaMetadataCompat metadata) throws RemoteException;

   void onQueueChanged(ArrayList queue);

   void onQueueTitleChanged(CharSequence title);

   void onPlaybackStateChanged(PlaybackStateCompat state) throws RemoteException;

   void onVolumeInfoChanged(ParcelableVolumeInfo info) throws RemoteException;

   void onSessionDestroyed() throws RemoteException;
}
