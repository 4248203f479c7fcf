/*
 * Renders one page of a bottom bar as a composable lambda that receives a page scope, an item
 * index, a composer and change flags. It reads the page at that index from items and remembers a
 * PageProducer keyed on the page, contentState and selection. The producer is wrapped in a node
 * factory and appended to itemsFlow. Six slot lambdas built from icon1 to icon6, that modifier and
 * indicator then go to BarItemLayout.content. When the change flags show nothing new, the composer
 * skips the whole group instead.
 */
package unnamed;

import java.util.List;

public final class BottomBarContent extends LambdaBase implements QuaternaryFunction {
    public final List items;
    public final ComposeModifier itemsFlow;
    public final KeySelector contentState;
    public final SelectionInfo selection;
    public final PaddingSpec indicator;
    public final QuaternaryFunction icon1;
    public final QuaternaryFunction icon2;
    public final QuaternaryFunction icon3;
    public final QuaternaryFunction icon4;
    public final QuaternaryFunction icon5;
    public final QuaternaryFunction icon6;

    public BottomBarContent(List list, ComposeModifier modifier, KeySelector stateSelector, SelectionInfo selectionInfo, PaddingSpec padding, LayoutHint extra, QuaternaryFunction firstIcon, QuaternaryFunction secondIcon, QuaternaryFunction thirdIcon, QuaternaryFunction fourthIcon, QuaternaryFunction fifthIcon, QuaternaryFunction sixthIcon) {
        // The arity of 4 matches the four arguments that invoke receives.
        super(4);
        this.items = list;
        this.itemsFlow = modifier;
        this.contentState = stateSelector;
        this.selection = selectionInfo;
        this.indicator = padding;
        this.icon1 = firstIcon;
        this.icon2 = secondIcon;
        this.icon3 = thirdIcon;
        this.icon4 = fourthIcon;
        this.icon5 = fifthIcon;
        this.icon6 = sixthIcon;
    }

    @Override
    public final Object invoke(Object pageScopeObj, Object indexObj, Object composerObj, Object changedObj) {
        PageScope pageScope = (PageScope) pageScopeObj;
        int index = ((Number) indexObj).intValue();
        ComposerHandle composer = (ComposerHandle) composerObj;
        int changed = ((Number) changedObj).intValue();
        int dirty;
        // Bits 1 and 2 (mask 6) describe pageScope. When the caller left them 0, the composer
        // decides: 4 means changed and 2 means the same.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(pageScope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Bits 4 and 5 (mask 48) do the same for index: 32 when it changed, 16 when it did not.
        if ((changed & 48) == 0) {
            dirty |= composer.changedInt(index) ? 32 : 16;
        }
        // When dirty & 147 equals 146 (scope the same = 2, index the same = 16, plus bit 128), the
        // second argument is false and shouldExecute may let the body be skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            PageItem page = (PageItem) this.items.get(index);
            composer.startGroup(1814358162);
            composer.startGroup(-1746271574);
            boolean changedPage = composer.changedInstance(page);
            KeySelector state = this.contentState;
            boolean changedState = changedPage | composer.changed(state);
            SelectionInfo selection = this.selection;
            boolean changedAll = changedState | composer.changedInstance(selection);
            // A new PageProducer is built only when one of the three inputs changed or the slot is
            // still empty, so recompositions with equal inputs reuse the cached one.
            Object cached = composer.rememberedValue();
            if (changedAll || cached == SlotDefaults.EMPTY) {
                cached = new PageProducer(page, state, selection);
                composer.updateRememberedValue(cached);
            }
            Producer producer = (Producer) cached;
            // This closes the -1746271574 group opened around the remember block. The outer
            // 1814358162 group closes last, after the empty -1603974800 group.
            composer.endGroup(false);
            LazyHolder lazy = new LazyHolder(0, producer);
            ComposeNodeFactory factory = new ComposeNodeFactory(lazy);
            ComposeModifier modifier = this.itemsFlow.then(factory);
            // Each slot lambda gets the page, one icon function and its slot number, 0 to 5. The
            // literal ints given to composableLambda stay fixed per slot, and 224694 is the
            // changed mask handed on to content.
            BarItemLayout.content(LambdaFactory.composableLambda(-311138847, new PageSlotLambda(this.icon1, page, 0), composer),
                    LambdaFactory.composableLambda(1430402240, new PageSlotLambda(page, this.icon2, 1), composer),
                    LambdaFactory.composableLambda(-1123023969, new PageSlotLambda(page, this.icon3, 2), composer),
                    LambdaFactory.composableLambda(618517118, new PageSlotLambda(page, this.icon4, 3), composer),
                    LambdaFactory.composableLambda(465044958, new PageSlotLambda(this.icon5, page, 4), composer),
                    LambdaFactory.composableLambda(-2088381251, new PageSlotLambda(this.icon6, page, 5), composer),
                    modifier, this.indicator, composer, 224694);
            composer.startGroup(-1603974800);
            composer.endGroup(false);
            composer.endGroup(false);
        } else {
            // Nothing relevant changed, so the composer keeps the previous output of this group.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
