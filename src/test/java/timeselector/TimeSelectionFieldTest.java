/*
 * Drives TimeSelectionField and TimeSelectionDialog end to end. A test shows a field in a frame
 * and opens its popup by clicking the field's button. It then clicks cells of the popup's named
 * grids with synthetic mouse events and checks the field text, the listener calls and whether the
 * popup is still visible. Swing work runs on the event thread through invokeAndWait. The helpers
 * remember the opened popup in a field, so clickCell works only after open.
 */
package timeselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Drives the real popup with mouse events on its grids' tables; needs a display (Xvfb).
 */
public class TimeSelectionFieldTest {
    private JFrame frame;
    private TimeSelectionField field;
    private JPopupMenu popup;

    @After
    public void closeFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> { if (frame != null) frame.dispose(); });
    }

    @Test
    public void pickingATimeSetsTheFieldAndCallsOnlyRegisteredListeners() throws Exception {
        // Index 0 counts calls to the listener that stays registered and index 1 counts calls to
        // the removed one; the array lets the lambdas update the counts.
        final int[] calls = new int[2];
        ActionListener kept = e -> calls[0]++;
        ActionListener removed = e -> calls[1]++;
        SwingUtilities.invokeAndWait(() -> {
            field = show(new TimeSelectionField(false));
            field.addActionListener(kept);
            field.addActionListener(removed);
            field.removeActionListener(removed);
            open(field);
            // Hour 8 is row 1, column 2 of the hour grid, and seconds column 1 is expected to give
            // 30 seconds, so the text should read 08:47:30.
            pick(8, 4, 7, 1);
        });
        SwingUtilities.invokeAndWait(() -> { });  // listeners run through invokeLater
        assertEquals("08:47:30", field.getText());
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
    }

    @Test
    public void fieldStartsAtAGivenTimeOrNowWhenItCannotBeParsed() throws Exception {
        SwingUtilities.invokeAndWait(() -> assertEquals("13:15:00", new TimeSelectionField("13:15:00").getText()));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // The clock is read before and after construction because it may cross a second boundary
        // in between, so the fallback text must equal one of the two readings.
        String before = format.format(new Date());
        SwingUtilities.invokeAndWait(() -> field = new TimeSelectionField("not a time"));
        String after = format.format(new Date());
        assertTrue(field.getText(), field.getText().equals(before) || field.getText().equals(after));
    }

    @Test
    public void afternoonPickReadsBackAndGivesTheDuration() throws Exception {
        // This is the reference for the duration: 14:35:00 minus 09:00:00 is 5 hours 35 minutes,
        // that is 335 minutes.
        TimeSelectionField start = new TimeSelectionField("09:00:00");
        SwingUtilities.invokeAndWait(() -> {
            open(field = show(new TimeSelectionField(true)));
            pick(14, 3, 5, 0);
        });
        assertEquals("14:35:00", field.getText());
        long millis = field.getSelectedTime().getTime() - start.getSelectedTime().getTime();
        assertEquals(335, TimeUnit.MINUTES.convert(millis, TimeUnit.MILLISECONDS));
    }

    @Test
    public void dialogReturnsTheChosenTime() throws Exception {
        final TimeSelectionDialog[] dialog = new TimeSelectionDialog[1];
        final String[] chosen = new String[1];
        final CountDownLatch returned = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> dialog[0] = new TimeSelectionDialog(null, "01:02:03"));
        // Showing a modal dialog blocks until it closes, so it runs later on the event thread
        // while this thread keeps going, and the latch reports that the call returned.
        SwingUtilities.invokeLater(() -> {
            dialog[0].setVisible(true);  // modal: returns once a time is chosen
            chosen[0] = dialog[0].getSelectedTime();
            dialog[0].dispose();
            returned.countDown();
        });
        // Polls at most 250 times with 20 ms between checks, about 5 seconds, until the dialog is
        // on screen, because clicking into it earlier would find no popup.
        for (int i = 0; i < 250 && !dialog[0].isShowing(); i++) Thread.sleep(20);
        SwingUtilities.invokeAndWait(() -> {
            open(dialog[0].chooser);
            pick(16, 2, 7, 1);
        });
        assertTrue(returned.await(5, TimeUnit.SECONDS));
        assertEquals("16:27:30", chosen[0]);
    }

    @Test
    public void tenMinuteClickResetsTheMinuteAndSecondPressKeepsAMinuteClick() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            open(field = show(new TimeSelectionField("10:47:30")));
            // Column 2 of the ten-minute grid is expected to set the minute to 20, which drops the
            // 7 in the units place while the seconds stay at 30, and the second button press
            // closes the popup.
            clickCell("tenminPanel", 0, 2, 1);
            pressButton(field);
        });
        assertFalse(popup.isVisible());
        assertEquals("10:20:30", field.getText());
        SwingUtilities.invokeAndWait(() -> {
            open(field);
            // After reopening, a click on 5 in the minute grid should survive the closing press,
            // which gives 10:25:30.
            clickCell("minTable", 0, 5, 1);
            pressButton(field);
        });
        assertEquals("10:25:30", field.getText());
    }

    @Test
    public void doubleClickOnAnHourClosesWithUnpickedCellsAsZero() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            open(field = show(new TimeSelectionField(false)));
            // Both events hit row 1, column 3, which is hour 9, first with click count 1 and then
            // with count 2. The double click should close the popup and read the minutes and
            // seconds as zero.
            clickCell("hrPanel", 1, 3, 1);
            clickCell("hrPanel", 1, 3, 2);
        });
        assertFalse(popup.isVisible());
        assertEquals("09:00:00", field.getText());
    }

    private TimeSelectionField show(TimeSelectionField timeField) {
        frame = new JFrame();
        frame.add(timeField);
        frame.pack();
        frame.setVisible(true);
        return timeField;
    }

    private void open(TimeSelectionField timeField) {
        pressButton(timeField);
        // The popup is the first element of the menu selection path, which the button press is
        // expected to fill.
        popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    }

    private void pressButton(TimeSelectionField timeField) {
        JButton button = find(timeField, JButton.class, null);
        click(button, button.getWidth() / 2, button.getHeight() / 2, 1);
    }

    /** Clicks hour, ten-minute column, minute and seconds column of the open popup in that order. */
    private void pick(int hour, int tenMinute, int minute, int seconds) {
        clickCell("hrPanel", hour / 6, hour % 6, 1);
        clickCell("tenminPanel", 0, tenMinute, 1);
        clickCell("minTable", 0, minute, 1);
        clickCell("secPanel", 0, seconds, 1);
    }

    private void clickCell(String panel, int row, int column, int count) {
        // Finds the component carrying the grid's name and then the JTable named HoverTable inside
        // it, so every grid needs a distinct name.
        JTable table = find(find(popup, Component.class, panel), JTable.class, "HoverTable");
        Rectangle rect = table.getCellRect(row, column, false);
        click(table, rect.x + rect.width / 2, rect.y + rect.height / 2, count);
    }

    private static void click(Component target, int x, int y, int count) {
        // Sends press, release and clicked in the order of a real click, sharing one timestamp and
        // click count. Only the press carries BUTTON1_DOWN_MASK, because the button is held during
        // it.
        long when = System.currentTimeMillis();
        target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_PRESSED, when,
                InputEvent.BUTTON1_DOWN_MASK, x, y, count, false, MouseEvent.BUTTON1));
        target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_RELEASED, when, 0, x, y, count,
                false, MouseEvent.BUTTON1));
        target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_CLICKED, when, 0, x, y, count,
                false, MouseEvent.BUTTON1));
    }

    /**
     * Searches the component tree depth first and returns the first component of the given type
     * whose name matches, or of any name when name is null. It returns null when nothing matches.
     */
    private static <T extends Component> T find(Component root, Class<T> type, String name) {
        if (type.isInstance(root) && (name == null || name.equals(root.getName()))) {
            return type.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
