/*
 * Continuation that, on resume, stores the result in value, sets the top bit of label and calls
 * owner.execute with itself.
 */
package unnamed;

public final class SuspendWrapper extends Continuation2 {
	public final SuspendOwner owner;
	public int label;
	public Object value;
	public JobHandle job;

	public SuspendWrapper(SuspendOwner owner, Continuation2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.value = result;
		// Sets only the sign bit and keeps the lower bits: a label of 1 becomes 0x80000001.
		this.label |= Integer.MIN_VALUE;
		return this.owner.execute(this);
	}
}
