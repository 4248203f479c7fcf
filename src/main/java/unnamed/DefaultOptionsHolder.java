/*
 * Supplies the options record for a composition. It returns the shared DEFAULT when the current
 * options and shape pass their equality checks, and otherwise a record remembered in the
 * composer's slot.
 */
package unnamed;

public abstract class DefaultOptionsHolder {
    public static final ComposeRecord DEFAULT;

    static {
        ComposeRootKey rootKey = ComposeDefaults.ROOT_KEY;
        DEFAULT = new ComposeRecord();
    }

    public static final ComposeRecord rememberDefaultOptions(SlotComposer composer) {

        ApiOptions options = ComposeDefaults.OPTIONS;
        OutlineSpec shape = CertificateStore.NEG_ONE_CONSTRAINT;
        // Each path opens a group under its own key and closes it before returning. The stored
        // record is reused only when neither instance changed and the slot is not empty; otherwise
        // a new record is created and stored.
        if (!options.equals(options) || !shape.equals(shape)) {
            composer.startGroup(346143295);
            boolean changedInstance = composer.changedInstance(options) | composer.changedInstance(shape);
            Object rememberedValue = composer.rememberedValue();
            if (!changedInstance) {
                if (rememberedValue != ComposerDefaults.EMPTY) {
                    composer.endGroup(false);
                    return (ComposeRecord) rememberedValue;
                }
            }
            rememberedValue = new ComposeRecord();
            composer.updateRememberedValue(rememberedValue);
            composer.endGroup(false);
            return (ComposeRecord) rememberedValue;
        }
        composer.startGroup(346089448);
        composer.endGroup(false);
        return DEFAULT;
    }
}
