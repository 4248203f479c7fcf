/*
 * Holder contract for reading and replacing a single rl1 snapshot.
 */
package unnamed;

public interface SnapshotHolder {
   void setSnapshot(rl1 snapshot);

   rl1 getSnapshot();
}
