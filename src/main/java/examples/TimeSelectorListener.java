package examples;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import timeselector.TimeSelectionField;

/**
 * An example showing how to listen to when time is selected. A custom JFrame is
 * not needed, but if creating a new one, setPreferredSize(w, h) should always
 * be called
 */
public class TimeSelectorListener {

    public static void main(String[] args) {
        final JFrame frame = new JFrame("Time Selector Listener Demo");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Needed because pack() sizes the frame from its preferred size.
        frame.setPreferredSize(new Dimension(600, 200));

        final TimeSelectionField starttime = new TimeSelectionField(true);
        starttime.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Listeners run through invokeLater after the popup has closed and the text was
                // updated, so getText returns the new time.
                JOptionPane.showMessageDialog(frame,
                        "Selected time is: " + starttime.getText(), "Info",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        });
        frame.add(starttime);

        frame.pack();
        frame.setVisible(true);
    }
}
