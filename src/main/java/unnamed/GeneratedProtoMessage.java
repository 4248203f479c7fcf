/*
 * Message class with six scalar fields and a bit field, served through one dispatch method h built
 * around a shared default instance. The static block creates that instance and passes it with the
 * class to q86.e.
 */
package unnamed;

public final class GeneratedProtoMessage extends q86 {
    private static final GeneratedProtoMessage DEFAULT_INSTANCE;

    private int bitField0;
    private int mode;
    private int priority;
    private int retryCount;
    private int version;
    private boolean enabled;
    private boolean visible;

    static {
        DEFAULT_INSTANCE = new GeneratedProtoMessage();
        q86.e(GeneratedProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object h(int method, q86 arg) {
        // method is one-based: 1 returns byte 1, 3 a j96 over the default instance and its field
        // table, 4 a new instance, 5 a q56 around the default, 6 the default itself; any other
        // value throws.
        int caseIndex = method - 1;
        if (caseIndex != 0) {
            if (caseIndex != 2) {
                if (caseIndex != 3) {
                    if (caseIndex != 4) {
                        if (caseIndex != 5) {
                            throw null;
                        } else {
                            return GeneratedProtoMessage.DEFAULT_INSTANCE;
                        }
                    } else {
                        return new q56(GeneratedProtoMessage.DEFAULT_INSTANCE);
                    }
                } else {
                    return new GeneratedProtoMessage();
                }
            } else {
                return new j96(
                    GeneratedProtoMessage.DEFAULT_INSTANCE,
                    "",
                    new Object[]{
                        "",
                        "",
                        "",
                        bx.w,
                        "",
                        "",
                        "",
                        ss4.t,
                        ""
                    }
                );
            }
        } else {
            return (byte) 1;
        }
    }
}
