/*
 * Holds one ColorProvider, set once at construction.
 */
package unnamed;

public final class DelegateHolder2 {
    public final ColorProvider provider;




    public DelegateHolder2(ColorProvider providerX){
        this.provider = providerX;
    }

}
