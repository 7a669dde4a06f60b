/*
 * Interface for opening a rename dialog and handling a rename, with a boolean result, from a
 * RenameDialogFragment.
 */
package ixrirel.app.com.recordo.HelperClasses;

import ixrirel.app.com.recordo.DialogFragments.RenameDialogFragment;

public interface Renaming {
    void showRenameDialog(String oldName);

    boolean renameTriggered(String oldName, String newName, RenameDialogFragment renameDialog);
}
