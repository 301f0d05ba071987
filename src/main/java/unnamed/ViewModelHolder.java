/*
 * Holds one Story3ReaderHost reference, fixed at construction.
 */
package unnamed;

public final class ViewModelHolder {
    public final Story3ReaderHost viewModel;

    public ViewModelHolder(Story3ReaderHost viewModel) {
        this.viewModel = viewModel;
    }
}
