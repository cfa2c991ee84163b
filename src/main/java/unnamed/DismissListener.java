/*
 * Outcome interface with two paths: an implementer reacts either to a sent reply or to the
 * dialog's dismissal.
 */
package unnamed;

/**
 * Told what became of ReplyDialogFragment: onConfirm after a message was sent, onCancel when the
 * dialog goes away.
 */
public interface DismissListener {
    void onConfirm();

    void onCancel();
}
