/*
 * Parent-data modifier that sets an alignment built from its shape on the parent data. It reuses
 * an incoming ResultWrapper, and creates a new one when the value is null or of any other type.
 */
package unnamed;

public final class ResultWrapperFunction extends ModifierNodeBase implements ParentDataModifier {
    public Shape wrapper;

    @Override
    public final Object modifyParentData(Object obj) {
        ResultWrapper result = obj instanceof ResultWrapper ? (ResultWrapper) obj : null;
        if (result == null) {
            result = new ResultWrapper();
        }
        result.alignment = new AlignmentSpec(this.wrapper);
        return result;
    }
}
