/*
 * The caller builds the dialog with fixed texts and listeners and then calls show(). Dialog then
 * runs onCreate, which inflates the layout, copies the texts into its views and wires both
 * buttons. The constructor values are read only there, so they cannot change a dialog that is
 * already built.
 */
package master.app.screentime.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.screentime.databinding.DialogScreenTimeBinding
import master.app.screentime.R

/**
 * Two-button confirm dialog: a title, an optional text, and cancel and confirm buttons. Either
 * button closes the dialog before its listener runs; a null listener only closes it.
 */
class PromoDialog(
    context: Context,
    private val title: String,
    private val contentText: String,
    private val cancelText: String,
    private val confirmText: String,
    private val cancelListener: View.OnClickListener?,
    private val confirmListener: View.OnClickListener?
) : Dialog(context, R.style.ScreenTimeDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating with the dialog's own inflater keeps ScreenTimeDialogTheme on the views.
        val binding = DialogScreenTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textTitle.text = title
        binding.textContent.text = contentText
        // An empty text leaves only the title above the buttons.
        binding.textContent.visibility = if (contentText.isEmpty()) View.GONE else View.VISIBLE
        binding.btnCancel.text = cancelText
        binding.btnConfirm.text = confirmText
        binding.btnCancel.setOnClickListener {
            dismiss()
            // The listener receives the clicked button as its view.
            cancelListener?.onClick(it)
        }
        binding.btnConfirm.setOnClickListener {
            dismiss()
            confirmListener?.onClick(it)
        }
    }
}
