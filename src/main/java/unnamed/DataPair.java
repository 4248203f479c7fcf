/*
 * Holds two parts fixed at construction; neither reference changes afterwards.
 */
package unnamed;

public final class DataPair {

    public final FirstPart first;

    public final SecondPart second;

    public DataPair(FirstPart firstPart, SecondPart secondPart) {
        this.first = firstPart;
        this.second = secondPart;
    }

}
