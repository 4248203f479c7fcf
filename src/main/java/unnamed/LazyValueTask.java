/*
 * Produces one of three lazily computed values for a class descriptor, chosen by kind. Kind 0
 * yields the provider's child serializers, or an empty array when no provider is set. Kind 1
 * compacts an empty list when a provider exists, or null otherwise. Any other kind hashes the
 * descriptor together with its type parameters.
 */
package unnamed;

import java.util.ArrayList;

public final class LazyValueTask implements Producer {
    public final int kind;
    public final ClassDescriptor owner;

    public LazyValueTask(ClassDescriptor descriptor, int i) {
        this.kind = i;
        this.owner = descriptor;
    }

    @Override
    public final Object produce() {
        switch (this.kind) {
            case 0:
                ChildSerializerProvider provider = this.owner.serializer;
                return provider != null ? provider.childSerializers() : ComposableLambdaKt.EMPTY_ARRAY;
            case 1:
                ClassDescriptor descriptor = this.owner;
                return ArrayCompactor.compact(descriptor.serializer != null ? new ArrayList<>(0) : null);
            default:
                ClassDescriptor descriptor2 = this.owner;
                // Forces typeParametersLazy, so the type parameters are resolved the first time
                // this kind is produced.
                return ActionBar.hashOf(descriptor2, (DescriptorInfo[]) ((LazyValue) descriptor2.typeParametersLazy).getValue());
        }
    }
}
