/*
 * Coalesces list edits into one pending operation and sends them to a ListCallback's dispatcher,
 * shifting positions by the leading placeholder count. add only records "change" operations and
 * merges each new one into the pending change when the ranges overlap or touch and the payload is
 * the same object. Any other change flushes the pending one first. flush also sends pending
 * inserts and removes. At the list's front or end these can turn placeholders into items, or items
 * into placeholders, instead of plain inserting or removing, and they keep the callback's size and
 * placeholder counts up to date. move flushes first so that moves arrive after earlier edits.
 */
package unnamed;

public final class BatchingUpdater {
   // 0 = nothing pending, 1 = insert, 2 = remove, 3 = change
   public int pendingType;
   public int pendingStart;
   public int pendingCount;
   public Object pendingPayload;
   public final ListCallback callback;

   /**
    * The -1 start and count only mean that nothing is recorded, and pendingType 0 makes flush skip
    * them.
    */
   public BatchingUpdater(ListCallback callback) {
      this.callback = callback;
      this.pendingType = 0;
      this.pendingStart = -1;
      this.pendingCount = -1;
      this.pendingPayload = null;
   }

   public final void add(int start, int count, Object payload) {
      if (this.pendingType == 3) {
         int currentStart = this.pendingStart;
         int currentEnd = this.pendingCount + currentStart;
         // Example: a pending change at start 2 with count 3 ends at 5. Adding start 5 with count
         // 2 and the same payload gives start 2 and count 5. Adding start 7 flushes instead.
         // Payloads are compared by identity.
         if (start <= currentEnd) {
            int end = start + count;
            // Merge overlapping or adjacent changes that carry the same payload.
            if (end >= currentStart && this.pendingPayload == payload) {
               this.pendingStart = Math.min(start, currentStart);
               this.pendingCount = Math.max(currentEnd, end) - this.pendingStart;
               return;
            }
         }
      }

      this.flush();
      this.pendingStart = start;
      this.pendingCount = count;
      this.pendingPayload = payload;
      this.pendingType = 3;
   }

   public final void flush() {
      int type = this.pendingType;
      if (type == 0) {
         return;
      }

      ListCallback callback = this.callback;
      // Pending removes (type 2) and inserts (type 1) are handled below, and for a change only the
      // leading placeholders shift its position.
      if (type != 1) {
         if (type != 2) {
            if (type == 3) {
               int start = this.pendingStart;
               int count = this.pendingCount;
               Object payload = this.pendingPayload;
               callback.dispatcher.onChanged(start + callback.leadingPlaceholders, count, payload);
            }
         } else {
            int start = this.pendingStart;
            int count = this.pendingCount;
            PagedData data = callback.data;
            ChangeDispatcher dispatcher = callback.dispatcher;
            int size = callback.size;
            PlaceholderChange change = PlaceholderChange.ITEM_TO_PLACEHOLDER;
            int converted = 0;
            // A remove that ends before the last item, or whose trailing state is 3, is handled at
            // the front or in the middle. Otherwise it reaches the end and trailing placeholders
            // are used.
            if (start + count < size || callback.trailingState == 3) {
               if (start > 0 || callback.leadingState == 3) {
                  dispatcher.onRemoved(start + callback.leadingPlaceholders, count);
               } else {
                  // Front remove example: with leadingCount 10, 8 leading placeholders and 5
                  // removed, 2 items become placeholders. onRemoved(8, 3) then onChanged(8, 2)
                  // run, and the placeholder count becomes 10.
                  int available = Math.min(data.leadingCount - callback.leadingPlaceholders, count);
                  if (available >= 0) {
                     converted = available;
                  }

                  int removed = count - converted;
                  if (removed > 0) {
                     dispatcher.onRemoved(callback.leadingPlaceholders, removed);
                  }

                  if (converted > 0) {
                     callback.leadingState = 2;
                     dispatcher.onChanged(callback.leadingPlaceholders, converted, change);
                     callback.leadingPlaceholders += converted;
                  }
               }
            } else {
               // At the end, removed items first turn into trailing placeholders, and only the
               // rest are reported as removed after that converted range.
               int available = Math.min(data.trailingCount - callback.trailingPlaceholders, count);
               if (available >= 0) {
                  converted = available;
               }

               int removed = count - converted;
               if (converted > 0) {
                  callback.trailingState = 2;
                  dispatcher.onChanged(callback.leadingPlaceholders + start, converted, change);
                  callback.trailingPlaceholders += converted;
               }

               if (removed > 0) {
                  dispatcher.onRemoved(start + converted + callback.leadingPlaceholders, removed);
               }
            }

            callback.size -= count;
         }
      } else {
         int start = this.pendingStart;
         int count = this.pendingCount;
         ChangeDispatcher dispatcher = callback.dispatcher;
         int size = callback.size;
         PlaceholderChange change = PlaceholderChange.PLACEHOLDER_TO_ITEM;
         // An insert before the end, or with trailing state 2, goes to the front or middle.
         // Otherwise it is appended, using up trailing placeholders first.
         if (start < size || callback.trailingState == 2) {
            if (start > 0 || callback.leadingState == 2) {
               dispatcher.onInserted(start + callback.leadingPlaceholders, count);
            } else {
               // Front insert example: with 3 leading placeholders and 5 inserted, onChanged(0, 3)
               // turns the placeholders into items and the count drops to 0. Then onInserted(0, 2)
               // runs.
               int converted = Math.min(count, callback.leadingPlaceholders);
               if (converted > 0) {
                  callback.leadingState = 3;
                  dispatcher.onChanged(0 - converted + callback.leadingPlaceholders, converted, change);
                  callback.leadingPlaceholders -= converted;
               }

               int inserted = count - converted;
               if (inserted > 0) {
                  dispatcher.onInserted(callback.leadingPlaceholders, inserted);
               }
            }
         } else {
            int converted = Math.min(count, callback.trailingPlaceholders);
            if (converted > 0) {
               callback.trailingState = 3;
               dispatcher.onChanged(callback.leadingPlaceholders + start, converted, change);
               callback.trailingPlaceholders -= converted;
            }

            int inserted = count - converted;
            if (inserted > 0) {
               dispatcher.onInserted(start + converted + callback.leadingPlaceholders, inserted);
            }
         }

         callback.size += count;
      }

      // The payload is cleared so that it is not kept alive after dispatch.
      this.pendingPayload = null;
      this.pendingType = 0;
   }

   /**
    * from and to are item positions, and the dispatcher gets them shifted past the leading
    * placeholders.
    */
   public final void move(int from, int to) {
      this.flush();
      ListCallback callback = this.callback;
      ChangeDispatcher dispatcher = callback.dispatcher;
      int offset = callback.leadingPlaceholders;
      dispatcher.onMoved(from + offset, to + offset);
   }
}
