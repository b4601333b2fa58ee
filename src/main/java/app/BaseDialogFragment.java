/*
 * Empty abstract DialogFragment base that adds no behaviour of its own.
 */
package app;

public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment {

}
