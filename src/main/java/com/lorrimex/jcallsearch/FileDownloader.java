/*
 * Downloads one file into a folder while a modal dialog shows its progress. The constructor does
 * the whole job: it starts the transfer on a SwingWorker, shows the dialog, and returns once the
 * file is written (or the failure reported), so the caller can use the file at once. When the
 * system property jcallsearch.downloadBase is set, for example to http://127.0.0.1:8099, every
 * download goes to that address instead, keeping the URL's path.
 */
package com.lorrimex.jcallsearch;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingWorker;

public class FileDownloader extends javax.swing.JDialog {

    /**
     * Downloads source into targetFolder, under the last segment of the URL's path.
     */
    public FileDownloader(java.awt.Frame parent, String source, String targetFolder, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(parent);
        String base = System.getProperty("jcallsearch.downloadBase");
        String path = URI.create(source).getPath();
        String address = (base == null || base.isEmpty()) ? source : base + path;
        Path target = Paths.get(targetFolder, path.substring(path.lastIndexOf('/') + 1));
        lblFile.setText(address);

        SwingWorker<Void, Void> task = new SwingWorker<>() {
            @Override
            protected Void doInBackground() throws Exception {
                URLConnection con = new URL(address).openConnection();
                long size = con.getContentLengthLong();
                Path part = Paths.get(target + ".part");
                try (InputStream in = con.getInputStream(); OutputStream out = Files.newOutputStream(part)) {
                    byte[] buffer = new byte[65536];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (size > 0) {
                            setProgress((int) Math.min(100, done * 100 / size));
                        }
                    }
                }
                Files.move(part, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                return null;
            }

            @Override
            protected void done() {
                try {
                    get();
                } catch (Exception ex) {
                    Throwable cause = ex.getCause() == null ? ex : ex.getCause();
                    ExceptionHandler.printStackTrace("Download of " + address + " failed: " + cause, cause.getStackTrace());
                }
                dispose();
            }
        };
        task.addPropertyChangeListener(evt -> {
            if ("progress".equals(evt.getPropertyName())) {
                pbDownload.setValue((Integer) evt.getNewValue());
            }
        });
        // A transfer that ended before the dialog opened closes it as soon as it shows.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                if (task.isDone()) {
                    dispose();
                }
            }
        });
        task.execute();
        setVisible(true);
        try {
            // A modal dialog has already waited; otherwise wait for the transfer here.
            task.get();
        } catch (Exception ex) {
            // reported by done()
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblFile = new javax.swing.JLabel();
        pbDownload = new javax.swing.JProgressBar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Downloading");
        getContentPane().setLayout(new java.awt.BorderLayout(5, 5));
        getContentPane().add(lblFile, java.awt.BorderLayout.NORTH);

        pbDownload.setStringPainted(true);
        getContentPane().add(pbDownload, java.awt.BorderLayout.CENTER);

        setSize(560, 100);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lblFile;
    private javax.swing.JProgressBar pbDownload;
    // End of variables declaration//GEN-END:variables
}
