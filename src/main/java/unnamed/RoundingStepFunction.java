/*
 * Frame callback that advances the animation held in state to each frame time and passes the
 * resulting change in value to delegate.
 */
package unnamed;

public final class RoundingStepFunction extends w32 implements si1 {
   public final rk5 state;
   public final float $stepSize;
   public final si1 delegate;

   public RoundingStepFunction(rk5 state, float stepSize, si1 delegate) {
      super(1);
      this.state = state;
      this.$stepSize = stepSize;
      this.delegate = delegate;
   }

   // Advances the animation to the given frame time and passes the change of value on.
   @Override
   public final Object a(Object frameTime) {
      long frameTimeNanos = ((Number) frameTime).longValue();
      rk5 state = this.state;
      // Long.MIN_VALUE marks a state with no frame yet; taking the first frame time as the start
      // makes the first step's elapsed time zero.
      if (state.b == Long.MIN_VALUE) {
         state.b = frameTimeNanos;
      }

      float startValue = state.e;
      tf startVector = new tf(startValue);
      float stepSize = this.$stepSize;
      tf targetVector = rk5.f;
      long playTime;
      if (stepSize == 0.0F) {
         playTime = state.a.x(new tf(startValue), targetVector, state.c);
      } else {
         // Elapsed nanoseconds are divided by the step size and rounded to a long: with 16,000,000
         // ns elapsed and stepSize 2.0, the play time is 8,000,000. A NaN step size gives NaN and
         // is rejected.
         double scaledTime = (frameTimeNanos - state.b) / stepSize;
         if (Double.isNaN(scaledTime)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
         }

         playTime = Math.round(scaledTime);
      }

      float value = ((tf) state.a.m(playTime, startVector, targetVector, state.c)).a;
      state.c = (tf) state.a.f(playTime, startVector, targetVector, state.c);
      state.b = frameTimeNanos;
      // The delta is old minus new, so it is positive when the value falls: going from 10 to 7,
      // the delegate receives 3.
      float delta = state.e - value;
      state.e = value;
      this.delegate.a(delta);
      return qj5.a;
   }
}
