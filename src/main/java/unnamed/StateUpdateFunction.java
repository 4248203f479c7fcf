/*
 * One-argument callback whose behaviour is chosen by type, with payload as the captured target.
 * Type 0 copies layer properties from a LayerPropertiesNode into a LayerScope and records which
 * ones changed. Type 1 records a state read for the observer's current scope. Type 2 passes a
 * state holder's value and a wrapped value to a StateSink. Any other type cancels and clears a
 * JobOwner's job with the given Throwable. Every branch returns UnitValue.INSTANCE.
 */
package unnamed;

public final class StateUpdateFunction extends LambdaBase implements KeySelector {

    public final int type;

    public final Object payload;

    /**
     * type must match the payload's class for its branch, or invoke throws ClassCastException.
     */
    public StateUpdateFunction(int type, Object payload) {
        super(1);
        this.type = type;
        this.payload = payload;
    }

    /**
     * Shortcut for type 2 with a StateSink payload.
     */
    public StateUpdateFunction(StateSink payload) {
        super(1);
        this.type = 2;
        MarkerValue marker = MarkerValues.DEFAULT;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object argument) {
        int i = this.type;
        Object target = this.payload;
        switch (i) {
            case 0:
                LayerScope scope = (LayerScope) argument;
                LayerPropertiesNode node = (LayerPropertiesNode) target;
                // Each changed property marks its bit in the dirty flags.
                float scaleX = node.scaleX;
                // Comparing before writing leaves a bit clear when its value is unchanged.
                // Example: if only alpha differs, dirtyFlags gains 4 and nothing else. A NaN value
                // always compares unequal, so it sets its bit on every call. This function only
                // ORs bits in and never clears them.
                if (scope.scaleX != scaleX) {
                    scope.dirtyFlags |= 1;
                    scope.scaleX = scaleX;
                }
                float scaleY = node.scaleY;
                if (scope.scaleY != scaleY) {
                    scope.dirtyFlags |= 2;
                    scope.scaleY = scaleY;
                }
                float alpha = node.alpha;
                if (scope.alpha != alpha) {
                    scope.dirtyFlags |= 4;
                    scope.alpha = alpha;
                }
                float shadowElevation = node.shadowElevation;
                if (scope.shadowElevation != shadowElevation) {
                    scope.dirtyFlags |= 0x20;
                    scope.shadowElevation = shadowElevation;
                }
                float cameraDistance = node.cameraDistance;
                if (scope.cameraDistance != cameraDistance) {
                    scope.dirtyFlags |= 0x800;
                    scope.cameraDistance = cameraDistance;
                }
                long transformOrigin = node.transformOrigin;
                long currentOrigin = scope.transformOrigin;
                int originMarker = TransformOriginSpec.marker;
                // The transform origin is packed into a single long and compared as a whole.
                if (currentOrigin != transformOrigin) {
                    scope.dirtyFlags |= 0x1000;
                    scope.transformOrigin = transformOrigin;
                }
                // setShape is called on every invocation, without the compare-first check used for
                // the other properties.
                scope.setShape(node.shape);
                boolean clip = node.clip;
                if (scope.clip != clip) {
                    scope.dirtyFlags |= 0x4000;
                    scope.clip = clip;
                }
                long ambientShadowColor = node.ambientShadowColor;
                // Colors are compared with ColorValues.sameColor instead of a raw inequality on
                // the longs.
                if (!ColorValues.sameColor(scope.ambientShadowColor, ambientShadowColor)) {
                    scope.dirtyFlags |= 0x40;
                    scope.ambientShadowColor = ambientShadowColor;
                }
                long spotShadowColor = node.spotShadowColor;
                if (!ColorValues.sameColor(scope.spotShadowColor, spotShadowColor)) {
                    scope.dirtyFlags |= 0x80;
                    scope.spotShadowColor = spotShadowColor;
                }
                return UnitValue.INSTANCE;
            case 1:
                StateObserver observer = (StateObserver) target;
                // Holding the observer's lock keeps the current map, scope, token and reads set
                // consistent while the read is recorded.
                Object lock = observer.lock;
                synchronized (lock) {
                    ScopeMap scopeMap = (ScopeMap) observer.currentMap;
                    // A read outside an active scope stops here, because both the map and its
                    // current scope are required to be non-null.
                    NullChecks.requireNonNull(scopeMap);
                    Object scopeKey = scopeMap.currentScope;
                    NullChecks.requireNonNull(scopeKey);
                    int token = scopeMap.currentToken;
                    InvalidationKind reads = scopeMap.currentScopeReads;
                    // The reads set for the current scope is created on the first read and cached
                    // both as currentScopeReads and in scopeToValues under the scope key, so later
                    // reads in the same scope reuse it.
                    if (reads == null) {
                        reads = new InvalidationKind();
                        scopeMap.currentScopeReads = reads;
                        scopeMap.scopeToValues.put(scopeKey, reads);
                    }
                    scopeMap.recordRead(argument, token, scopeKey, reads);
                }
                return UnitValue.INSTANCE;
            case 2:
                ValuePair pair = (ValuePair) argument;
                StateSink sink = (StateSink) target;
                // pair.first must be a StateHolder and pair.second a WrappedValue; the sink
                // receives the holder's current value and then the wrapped value.
                Object value = ((StateHolder) pair.first).getValue();
                MarkerValue marker = MarkerValues.DEFAULT;
                sink.accept(value, ((WrappedValue) pair.second).value);
                return UnitValue.INSTANCE;
            default:
                Throwable error = (Throwable) argument;
                JobOwner owner = (JobOwner) target;
                JobHandle jobHandle = owner.job;
                // With no job there is nothing to cancel, but the field is still cleared, so
                // repeated calls leave it null.
                if (jobHandle != null) {
                    jobHandle.cancel(error);
                }
                owner.job = null;
                return UnitValue.INSTANCE;
        }
    }
}
