/*
 * Builds a window with two time fields and a button, and on a click shows how many minutes lie
 * between the end time and the start time. main queues window creation on the event dispatch
 * thread. createAndShowGUI applies the system look and feel, then the constructor lays out the
 * components and makes the window visible. The button's listener reads both fields only when
 * clicked, so the result reflects whatever each popup last saved.
 */
package examples;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import timeselector.TimeSelectionField;

public class TimeSelectionDemo extends JFrame {
    TimeSelectionField starttime;
    TimeSelectionField endtime;

    public static void main(String [] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               TimeSelectionDemo.createAndShowGUI();
            }
        });
    }

    private static void createAndShowGUI() {
        try {
            // A failure here is only printed, and the window is still built with the default look
            // and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception ex) { 
            ex.printStackTrace(); 
        }

        // Create GUI
        new TimeSelectionDemo();
    }

    public TimeSelectionDemo() {
        // Set up the window
        super("Time Selection Demo");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setPreferredSize(new Dimension(600, 200));
        setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

        // Set up the time fields
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel startLabel = new JLabel("Start time: ");
        // The start field begins at 00:00:00 and the end field at the current time, so an
        // untouched pair gives the minutes since midnight.
        starttime = new TimeSelectionField(false);
        topPanel.add(startLabel);
        topPanel.add(starttime);

        JLabel endLabel = new JLabel("End time: ");
        endtime = new TimeSelectionField(true);
        topPanel.add(endLabel);
        topPanel.add(endtime);

        JButton btnCompute = new JButton("Compute time duration");
        btnCompute.addActionListener(new ButtonListener());

        // Finish setup
        add(topPanel);
        add(Box.createVerticalGlue());

        add(btnCompute);
        add(Box.createVerticalGlue());

        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            // Both Dates carry the same epoch date from parsing, so only the time of day affects
            // the difference; an end earlier than the start gives a negative count.
            long diffInMillies = endtime.getSelectedTime().getTime() - starttime.getSelectedTime().getTime();
            // convert truncates toward zero: 14:35:30 minus 00:00:00 is 52530000 ms, which becomes
            // 875 minutes.
            long duration = TimeUnit.MINUTES.convert(diffInMillies, TimeUnit.MILLISECONDS);
            JOptionPane.showMessageDialog(null, "" + duration + " minutes.", "Duration", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
