/*
 * Puts a TimeSelectionField in a modal dialog that hides itself once the field reports that a
 * selection is finished. setVisible(true) therefore blocks the caller until the popup closes.
 * getSelectedTime then returns the field's HH:mm:ss text, and main shows the sequence: show, read,
 * dispose.
 */
package timeselector;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class TimeSelectionDialog extends JDialog {

    TimeSelectionField chooser;

    public TimeSelectionDialog(java.awt.Frame parent) {
        super(parent, true);
        // Passing false starts the field at 00:00:00 instead of the current time.
        chooser = new TimeSelectionField(false);
        initDialog();
    }

    public TimeSelectionDialog(Frame parent, String defaultTime) {
        super(parent, true);
        // The string is parsed as HH:mm:ss; if parsing fails, the field starts at the current
        // time.
        chooser = new TimeSelectionField(defaultTime);
        initDialog();
    }

    private void initDialog() {
        chooser.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                // The field notifies this listener through invokeLater after its popup closes, so
                // the dialog hides only after the text has been updated.
                setVisible(false);
            }
        });
        this.add(chooser);
        setTitle("Time Chooser");

        pack();
    }

    public String getSelectedTime() {
        return chooser.getText();
    }

    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // The loop stops at the first look and feel named Nimbus; if none matches, the default
            // stays in place without error.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(TimeSelectionDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(TimeSelectionDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(TimeSelectionDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(TimeSelectionDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                TimeSelectionDialog dialog = new TimeSelectionDialog(null, "01:02:03");
                // Because the dialog is modal, this call returns only after the listener hides it,
                // so the print reads the chosen time.
                dialog.setVisible(true);
                System.out.println(dialog.getSelectedTime());
                // dispose releases the window's native resources, which hiding it does not do.
                dialog.dispose();
            }
        });
    }
}
