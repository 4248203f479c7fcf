/*
 * Declares no members; all behaviour comes from its superclass.
 */
package unnamed;

public final class JsonAdapterBinding extends com.google.gson.internal.bind.a {
}
