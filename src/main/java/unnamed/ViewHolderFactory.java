package unnamed;

/**
 * Builds one ac1 for the given view model.
 */
public interface ViewHolderFactory {

    ac1 create(p45 iVideoBaseViewModel);
}
