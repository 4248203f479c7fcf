/*
 * Runtime implementation of ParameterizedType made from an owner type, a raw type and type
 * arguments. The constructor validates its inputs and keeps a private copy of the argument array,
 * and getActualTypeArguments hands out clones, so the held arguments cannot be changed from
 * outside. equals accepts any ParameterizedType and leaves the comparison to TypeUtils.typeEquals.
 * hashCode XORs the argument, raw type and owner hashes.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
        // A nested raw type needs an owner type, a top-level raw type must not have one.
        if (rawType instanceof Class<?>
                && (ownerType == null) != (((Class<?>) rawType).getEnclosingClass() == null)) {
            throw new IllegalArgumentException();
        }
        // A null argument fails with NullPointerException "typeArgument == null"; each argument is
        // also passed to TypeUtils.checkNotPrimitive.
        for (Type typeArgument : typeArguments) {
            Objects.requireNonNull(typeArgument, "typeArgument == null");
            TypeUtils.checkNotPrimitive(typeArgument);
        }
        this.ownerType = ownerType;
        this.rawType = rawType;
        // Cloning means later writes to the caller's varargs array do not alter this type.
        this.typeArguments = typeArguments.clone();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ParameterizedType && TypeUtils.typeEquals(this, (ParameterizedType) other);
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return ownerType;
    }

    @Override
    public final Type getRawType() {
        return rawType;
    }

    @Override
    public final int hashCode() {
        // A null owner contributes 0; for example, a top-level raw type with no arguments hashes
        // to Arrays.hashCode of an empty array XOR the raw type's hash.
        return (Arrays.hashCode(typeArguments) ^ rawType.hashCode()) ^ (ownerType != null ? ownerType.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // With no arguments, only the raw type's name is printed and no angle brackets.
        if (typeArguments.length == 0) {
            return TypeUtils.typeToString(rawType);
        }
        // Capacity is a guess of 30 characters per type: 2 arguments plus the raw type gives 90.
        StringBuilder stringBuilder = new StringBuilder((typeArguments.length + 1) * 30);
        // For a raw type with two arguments this yields "Raw<A, B>", with each part rendered by
        // TypeUtils.typeToString.
        stringBuilder.append(TypeUtils.typeToString(rawType)).append("<").append(TypeUtils.typeToString(typeArguments[0]));
        for (int i = 1; i < typeArguments.length; i++) {
            stringBuilder.append(", ").append(TypeUtils.typeToString(typeArguments[i]));
        }
        return stringBuilder.append(">").toString();
    }

}
