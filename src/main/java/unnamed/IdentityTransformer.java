/*
 * Transformer that returns each event it receives unchanged, as the same object.
 */
package unnamed;

public final class IdentityTransformer implements Transformer {

    @Override
    public final Event transform(Event event) {
        return event;
    }
}
