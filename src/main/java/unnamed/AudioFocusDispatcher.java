/*
 * Forwards each audio focus change to the Handler as a FocusChangeTask holding the change code, 0
 * and this dispatcher, so it runs later on the Handler's thread instead of inside the callback.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusDispatcher implements AudioManager.OnAudioFocusChangeListener {
   public final AudioFocusController controller;
   public final Handler handler;

   public AudioFocusDispatcher(AudioFocusController controller, Handler handler) {
      this.controller = controller;
      this.handler = handler;
   }

   @Override
   public final void onAudioFocusChange(int focusChange) {
      FocusChangeTask task = new FocusChangeTask(focusChange, 0, this);
      this.handler.post(task);
   }
}
