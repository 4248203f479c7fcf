/*
 * Message class with three list fields, a timestamp, a count and a bit field, served through one
 * dispatch method h around a shared default instance that the static block passes to q86.e.
 */
package unnamed;

public final class ProtoDataMessage extends q86 {
    private static final ProtoDataMessage DEFAULT_INSTANCE;
    private u86 extras;
    private u86 labels;
    private u86 tags;
    private long timestamp;
    private int count;
    private int bitField0;

    static {
        DEFAULT_INSTANCE = new ProtoDataMessage();
        q86.e(ProtoDataMessage.class, DEFAULT_INSTANCE);
    }

    public ProtoDataMessage() {
        // All three lists start as the same i96.m object, so a new message shares it across tags,
        // labels and extras until they are replaced.
        u86 emptyList = i96.m;
        this.tags = emptyList;
        this.labels = emptyList;
        this.extras = emptyList;
    }

    @Override
    public final Object h(int method, q86 arg) {
        // One-based dispatch: 1 gives byte 1, 3 a j96 with the default instance and a table
        // listing sk5.x and the classes q66, l46 and v66, 4 a new instance, 5 a q56 around the
        // default, 6 the default itself; other values throw.
        int caseIndex = method - 1;
        if (caseIndex != 0) {
            if (caseIndex != 2) {
                if (caseIndex != 3) {
                    if (caseIndex != 4) {
                        if (caseIndex != 5) {
                            throw null;
                        } else {
                            return ProtoDataMessage.DEFAULT_INSTANCE;
                        }
                    } else {
                        return new q56(ProtoDataMessage.DEFAULT_INSTANCE);
                    }
                } else {
                    return new ProtoDataMessage();
                }
            } else {
                return new j96(
                    ProtoDataMessage.DEFAULT_INSTANCE,
                    "",
                    new Object[]{
                        "",
                        "",
                        sk5.x,
                        "",
                        "",
                        q66.class,
                        "",
                        l46.class,
                        "",
                        v66.class
                    }
                );
            }
        } else {
            return (byte) 1;
        }
    }
}
