/*
 * Cancels a stream on a multiplexed connection, chosen by kind. Kind 1 only removes the stream
 * from the connection's active set. Other kinds first write a reset with CANCEL through the frame
 * writer and remove the stream only if that write succeeds. Removal is synchronized on the
 * connection because activeStreams is shared connection state.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class StreamCanceller implements Producer {
   public final int kind;
   public final StreamConnection connection;
   public final int streamId;

   /**
    * The payload argument is not stored, and only the connection, stream id and kind are kept.
    */
   public StreamCanceller(StreamConnection connection, int streamId, Object payload, int kind) {
      this.kind = kind;
      this.connection = connection;
      this.streamId = streamId;
   }

   /**
    * This constructor always sets kind 2, which runs the default branch and resets and then
    * removes the stream.
    */
   public StreamCanceller(StreamConnection connection, int streamId, List headers, boolean inFinished) {
      this.kind = 2;
      this.connection = connection;
      this.streamId = streamId;
   }

   /**
    * Each branch returns the unit value, so the result only signals that the call finished.
    */
   @Override
   public final Object call() {
      switch (this.kind) {
      case 0: {
         StreamConnection connection = this.connection;
         int streamId = this.streamId;
         try {
            connection.frameWriter.writeReset(streamId, StreamErrorCode.CANCEL);
            synchronized (connection) {
               connection.activeStreams.remove(streamId);
            }
         } catch (IOException e) {
            // A failed reset leaves the stream registered.
         }

         return UnitValue.INSTANCE;
      }
      case 1: {
         StreamConnection connection = this.connection;
         int streamId = this.streamId;
         synchronized (connection) {
            connection.activeStreams.remove(streamId);
         }

         return UnitValue.INSTANCE;
      }
      default: {
         StreamConnection connection = this.connection;
         int streamId = this.streamId;
         try {
            connection.frameWriter.writeReset(streamId, StreamErrorCode.CANCEL);
            synchronized (connection) {
               connection.activeStreams.remove(streamId);
            }
         } catch (IOException e) {
            // A failed reset leaves the stream registered.
         }

         return UnitValue.INSTANCE;
      }
      }
   }
}
