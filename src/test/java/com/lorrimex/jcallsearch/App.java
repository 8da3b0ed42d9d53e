/*
 * Test helper, not part of the program: starts jcallsearch once per test run, as MainForm.main
 * does, against the download stand-in in stubs/, with a fresh work folder under the test's
 * user.home. A background thread plays the user at every message box, input box and file
 * chooser the program shows, and the static helpers open windows and reach their private parts.
 */
package com.lorrimex.jcallsearch;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

final class App {

    /** Every message shown to the user, in order. */
    static final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    /** Answers for the next input boxes. */
    static final Queue<String> inputs = new ConcurrentLinkedQueue<>();
    /** Answer for the next file chooser; null cancels it. */
    static volatile String nextFile;
    static Path work;
    private static MainForm form;
    private static final Map<Object, Boolean> answered = Collections.synchronizedMap(new IdentityHashMap<>());

    private App() {
    }

    /**
     * Starts the stand-in server and the program once, and waits until its first start has built
     * the data and opened the main window.
     */
    static synchronized MainForm start() throws Exception {
        if (form != null) {
            return form;
        }
        work = Paths.get(System.getProperty("user.home"), ".jcallsearch");
        if (Files.exists(work)) {
            try (var files = Files.walk(work)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Process server = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(port)).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        waitFor(() -> {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        System.setProperty("jcallsearch.downloadBase", "http://127.0.0.1:" + port);
        Thread user = new Thread(App::answer);
        user.setDaemon(true);
        user.start();
        MainForm.main(new String[0]);
        waitFor(() -> {
            // a synchronized list must be held while it is streamed, as the answering thread adds to it
            synchronized (messages) {
                return messages.stream().anyMatch(m -> m.startsWith("Data Update is complete")) && Utility.StateList.size() > 1;
            }
        });
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MainForm) {
                form = (MainForm) f;
            }
        }
        edt(() -> null);
        return form;
    }

    /** Answers message boxes with OK, input boxes from inputs and file choosers from nextFile. */
    private static void answer() {
        while (true) {
            for (Window w : Window.getWindows()) {
                if (!w.isShowing()) {
                    continue;
                }
                JOptionPane pane = find(w, JOptionPane.class);
                JFileChooser chooser = find(w, JFileChooser.class);
                if (pane != null && answered.put(pane, true) == null) {
                    messages.add(String.valueOf(pane.getMessage()));
                    String input = pane.getWantsInput() ? inputs.poll() : null;
                    SwingUtilities.invokeLater(() -> {
                        if (input != null) {
                            pane.setInputValue(input);
                        }
                        pane.setValue(input == null && pane.getWantsInput() ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
                    });
                } else if (chooser != null && answered.put(chooser, true) == null) {
                    String file = nextFile;
                    SwingUtilities.invokeLater(() -> {
                        if (file == null) {
                            chooser.cancelSelection();
                        } else {
                            chooser.setSelectedFile(new File(file));
                            chooser.approveSelection();
                        }
                    });
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The first component of the given type inside c, or null. */
    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the action later on the event thread and returns the window of that type it shows. */
    static <T extends Window> T open(Class<T> type, Runnable action) throws Exception {
        List<Window> before = List.of(Window.getWindows());
        SwingUtilities.invokeLater(action);
        AtomicReference<T> shown = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && !before.contains(w)) {
                    shown.set(type.cast(w));
                }
            }
            return shown.get() != null;
        });
        edt(() -> null);
        return shown.get();
    }

    /** Clicks the owner's named menu item or button later and returns the window of that type it opens. */
    static <T extends Window> T openFrom(Object owner, String item, Class<T> type) throws Exception {
        AbstractButton button = (AbstractButton) get(owner, item);
        return open(type, button::doClick);
    }

    /** The values of the table's first column, in the order shown. */
    static List<Object> firstColumn(JTable table) throws Exception {
        return edt(() -> {
            List<Object> values = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                values.add(table.getValueAt(row, 0));
            }
            return values;
        });
    }

    /** Runs the call on the event thread and returns its result. */
    static <T> T edt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** Clicks the named button of the window on the event thread. */
    static void click(Object window, String button) throws Exception {
        run(() -> ((AbstractButton) get(window, button)).doClick());
    }

    /** An action that may throw. */
    interface Action {
        void run() throws Exception;
    }

    /** Runs the action on the event thread. */
    static void run(Action action) throws Exception {
        edt(() -> {
            action.run();
            return null;
        });
    }

    /** The value of a private field. */
    static Object get(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Calls a private method by name and argument count on the event thread. */
    static Object call(Object owner, String name, Object... args) throws Exception {
        for (Method m : owner.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return edt(() -> m.invoke(owner, args));
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The text of a private text field or label. */
    static String text(Object owner, String name) throws Exception {
        Object c = get(owner, name);
        return edt(() -> (String) c.getClass().getMethod("getText").invoke(c));
    }

    /** Waits up to two minutes for the condition. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; messages: " + messages);
            }
            Thread.sleep(50);
        }
    }

    /** The last message shown, waiting for it to arrive after the given count. */
    static String messageAfter(int count) throws InterruptedException {
        waitFor(() -> messages.size() > count);
        return messages.get(messages.size() - 1);
    }
}
