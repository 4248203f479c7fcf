/*
 * Runs one of eight reporting branches chosen by an int kind fixed at construction. Each branch
 * takes the collector at target.b.i.r and calls its C method with the result of A(), a numeric
 * code and a freshly built argument object. The typed constructors keep only the target and fix
 * the kind, so the other values passed to them do not reach run().
 */
package unnamed;

// Reports an event with its event id to the player's analytics collector.
public final class EventDispatchRunnable implements Runnable {
   /**
    * Selects the branch in run(): 0 to 6 each have their own case, and any other value, including
    * 7, uses the default branch.
    */
   public final int $kind;
   public final sm target;

   public EventDispatchRunnable(sm target, int index, long first, long second) {
      this.$kind = 7;
      this.target = target;
   }

   public EventDispatchRunnable(sm target, long value) {
      this.$kind = 3;
      this.target = target;
   }

   public EventDispatchRunnable(sm target, String name, long first, long second) {
      this.$kind = 1;
      this.target = target;
   }

   public EventDispatchRunnable(sm target, gg1 inputFormat, vm0 evaluation) {
      this.$kind = 5;
      this.target = target;
   }

   /**
    * Takes the kind directly, so callers must pass the value of the case they want run() to take.
    */
   public EventDispatchRunnable(sm target, Object argument, int kind) {
      this.$kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      int kind = this.$kind;
      sm target = this.target;
      // Each kind maps to a fixed code; for example, kind 3 sends 1010, and kind 7 falls through
      // to default and sends 1011.
      switch (kind) {
         case 0: {
            o61 listener = target.b;
            int ignoredValue = il5.a;
            dn0 collector = listener.i.r;
            collector.C(collector.A(), 1012, new af0(22));
            break;
         }
         case 1: {
            o61 listener = target.b;
            int ignoredValue = il5.a;
            dn0 collector = listener.i.r;
            collector.C(collector.A(), 1008, new af0(3));
            break;
         }
         case 2: {
            o61 listener = target.b;
            int ignoredValue = il5.a;
            dn0 collector = listener.i.r;
            collector.C(collector.A(), 1029, new an0(18));
            break;
         }
         case 3: {
            o61 listener = target.b;
            int ignoredValue = il5.a;
            dn0 collector = listener.i.r;
            collector.C(collector.A(), 1010, new af0(24));
            break;
         }
         case 4: {
            o61 listener = target.b;
            int ignoredValue = il5.a;
            dn0 collector = listener.i.r;
            collector.C(collector.A(), 1007, new an0(4));
            break;
         }
         case 5: {
            o61 listener = target.b;
            int ignoredValue = il5.a;
            dn0 collector = listener.i.r;
            collector.C(collector.A(), 1009, new af0(4));
            break;
         }
         case 6: {
            o61 listener = target.b;
            int ignoredValue = il5.a;
            dn0 collector = listener.i.r;
            collector.C(collector.A(), 1014, new an0(1));
            break;
         }
         default: {
            o61 listener = target.b;
            int ignoredValue = il5.a;
            dn0 collector = listener.i.r;
            collector.C(collector.A(), 1011, new an0(11));
         }
      }
   }
}
