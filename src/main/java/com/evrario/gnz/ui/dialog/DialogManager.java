/*
 * Creates TitledDialog, TextDialog and MessageDialog lazily, one of each, and reuses them so every
 * show call refills the same dialog. Each create method builds its dialog with empty text, passes
 * the container to the UI root and dismisses it at once. The show methods then set content, which
 * calls BaseDialog.show, and swap in a listener. releaseDialogs hides all three, drops them and
 * clears the singleton, so the next getInstance starts with no dialogs.
 */
package com.evrario.gnz.ui.dialog;

import com.evrario.gnz.scheduler.TaskScheduler;

public class DialogManager
{
    /**
     * Created on the first getInstance call and reset to null by releaseDialogs.
     */
    private static DialogManager instance = null;
    /**
     * Static and separate from instance, so releaseDialogs leaves its value unchanged;
     * ActivityDialog.openDialog sets it.
     */
    public static boolean dialogShowing = false;
    
    private TitledDialog titledDialog;
    private TextDialog textDialog;
    private MessageDialog messageDialog;

    public static DialogManager getInstance()
    {
        if (instance == null)
        {
            instance = new DialogManager();
        }
        return instance;
    }
    
    private void createTitledDialog()
    {
        titledDialog = new TitledDialog("", "");
        TaskScheduler.getUiRoot().a(titledDialog.getContainer());
        // The dialog is dismissed right after creation, so it exists before any show call.
        titledDialog.dismiss();
    }

    public void showTitledDialog(String title, String content)
    {
        if (titledDialog == null)
        {
            createTitledDialog();
        }
        
        // setContent already calls show, so the listener is swapped after the dialog is up; the
        // button handlers read it at tap time, so taps still reach the new one.
        titledDialog.setContent(title, content);
        titledDialog.setListener(new BaseDialog.Listener() {
            
            @Override
            public void onClose()
            {
                titledDialog.dismiss();
            }

            @Override
            public void onConfirm()
            {
                titledDialog.dismiss();
            }
        });
    }

    public void hideTitledDialog()
    {
        if (titledDialog != null)
        {
            titledDialog.dismiss();
        }
    }
    
    private void createMessageDialog()
    {
        messageDialog = new MessageDialog("");
        TaskScheduler.getUiRoot().a(messageDialog.getContainer());
        messageDialog.dismiss();
    }
    
    public void showMessageDialog(String message)
    {
        if (messageDialog == null)
        {
            createMessageDialog();
        }
        
        messageDialog.setMessage(message);
        messageDialog.setListener(new BaseDialog.Listener() {
            
            @Override
            public void onClose()
            {
                messageDialog.dismiss();
            }

            @Override
            public void onConfirm()
            {
                messageDialog.dismiss();
            }
        });
    }
        
    /**
     * The caller's listener replaces the default one as given. With null, the buttons only play
     * sounds, and the caller must hide the dialog itself.
     */
    public void showMessageDialog(String message, BaseDialog.Listener listener)
    {
        if (messageDialog == null)
        {
            createMessageDialog();
        }
        
        messageDialog.setMessage(message);
        messageDialog.setListener(listener);
    }
    
    public void hideMessageDialog()
    {
        if (messageDialog != null)
        {
            messageDialog.dismiss();
        }
    }

    /**
     * Uses hide, not dismiss, so it does not wait for a running animation.
     */
    public void releaseDialogs()
    {
        if (titledDialog != null)
        {
            titledDialog.hide();
            titledDialog = null;
        }
        
        if (textDialog != null)
        {
            textDialog.hide();
            textDialog = null;
        }
        
        if (messageDialog != null)
        {
            messageDialog.hide();
            messageDialog = null;
        }
        
        // Cleared last, after every dialog field has been reset.
        instance = null;
    }
    
    private void createTextDialog()
    {
        textDialog = new TextDialog("", "");
        TaskScheduler.getUiRoot().a(textDialog.getContainer());
        textDialog.dismiss();
    }
    
    /**
     * The caller's listener is used as given; ActivityDialog.showNotice passes one that calls
     * hideTextDialog.
     */
    public void showTextDialog(String title, String content, BaseDialog.Listener listener)
    {
        if (textDialog == null)
        {
            createTextDialog();
        }
        
        textDialog.setContent(title, content);
        textDialog.setListener(listener);
    }
    
    public void hideTextDialog()
    {
        if (textDialog != null)
        {
            textDialog.dismiss();
        }
    }
}
