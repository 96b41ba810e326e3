package com.elrorio.ftpapplet;

import cz.autel.dmi.HIGConstraints;
import cz.autel.dmi.HIGLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.PublicKey;
import java.security.Signature;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import java.security.cert.X509Certificate;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

public class CertificateDialog extends JDialog implements ActionListener {
    private static final String[] decodedStrings = new String[10];
    private static final String algorithmKey = decodeString(xorChars(""));
    private static final String formatKey = decodeString(xorChars(""));
    private static final String versionKey = decodeString(xorChars(""));
    private static final String serialKey = decodeString(xorChars(""));
    private static final String issuerKey = decodeString(xorChars(""));
    private static final String subjectKey = decodeString(xorChars(""));
    private static final String notBeforeKey = decodeString(xorChars(""));
    private static final String notAfterKey = decodeString(xorChars(""));

    private static final String signatureKey = decodeString(xorChars(""));
    private static final String datePattern = decodeString(xorChars(""));
    FtpAppletController app;
    private TableCellLabel headerRenderer = new TableCellLabel(this);
    private JButton exportButton;
    private JButton saveButton;
    private JButton closeButton;
    private JLabel certificateLabel;
    private JLabel descriptionLabel;
    JTable certificateTable;
    JTextArea detailsArea;
    private X509Certificate certificate;
    Object[] columnNames;
    Object[][] rows;

    static {
        decodedStrings[0] = decodeString(xorChars(""));
        decodedStrings[1] = decodeString(xorChars(""));
        decodedStrings[2] = decodeString(xorChars(""));
        decodedStrings[3] = decodeString(xorChars(""));
        decodedStrings[4] = decodeString(xorChars(""));
        decodedStrings[5] = decodeString(xorChars(""));
        decodedStrings[6] = decodeString(xorChars(""));
        decodedStrings[7] = decodeString(xorChars(""));
        decodedStrings[8] = decodeString(xorChars(""));
        decodedStrings[9] = decodeString(xorChars(""));
    }

    public CertificateDialog(FtpAppletController theApplet, X509Certificate cert, JFrame parent) {
        super(parent, theApplet.localize(decodedStrings[9]), true);

        app = theApplet;
        certificate = cert;
        buildLayout();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (((JButton) e.getSource()).getName().equals(decodedStrings[0])) {
            try {
                app.notifyResult(1);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (FtpAppletController.guard != 0) {
                    app.notifyResult(2);
                }
            }
        } else {
            app.notifyResult(2);
        }

        dispose();
    }

    private Object[][] buildRows() {
        Object[][] rows = new Object[8][2];
        rows[0][0] = app.localize(algorithmKey);
        rows[0][1] = certificate.getPublicKey().getAlgorithm();
        rows[1][0] = app.localize(formatKey);
        rows[1][1] = certificate.getPublicKey().getFormat();
        rows[2][0] = app.localize(versionKey);
        rows[2][1] = Integer.toString(certificate.getVersion());
        rows[3][0] = app.localize(serialKey);
        rows[3][1] = certificate.getSerialNumber().toString();
        rows[4][0] = app.localize(issuerKey);
        rows[4][1] = certificate.getIssuerDN().getName();
        rows[5][0] = app.localize(subjectKey);
        rows[5][1] = certificate.getSubjectDN().getName();

        DateFormat df = new SimpleDateFormat(datePattern, Locale.getDefault());

        rows[6][0] = app.localize(notBeforeKey);
        rows[6][1] = df.format(certificate.getNotBefore());
        rows[7][0] = app.localize(notAfterKey);
        rows[7][1] = df.format(certificate.getNotAfter());

        return rows;
    }

    private String verifySignature()
            throws Exception {
        PublicKey key = certificate.getPublicKey();
        Signature sig = Signature.getInstance(certificate.getSigAlgName());
        sig.initVerify(key);
        byte[] enc = certificate.getEncoded();
        sig.update(enc, 0, enc.length);
        boolean success = sig.verify(enc);
        System.out.println(success);
        return new String("");
    }

    private void buildLayout() {
        getContentPane().setLayout(new BorderLayout());
        setBackground(app.getBackgroundColor());
        rows = buildRows();
        columnNames = new Object[]{app.localize(decodedStrings[4]), app.localize(decodedStrings[5])};
        int[] cols = new int[]{};
        int[] rows = new int[]{};
        HIGLayout layout = new HIGLayout(cols, rows);
        HIGConstraints constraints = new HIGConstraints();
        JPanel panel = new JPanel(layout);
        panel.setBackground(app.getBackgroundColor());

        certificateLabel = new JLabel(app.localize(decodedStrings[8]));
        descriptionLabel = new JLabel(app.localize(decodedStrings[3]));
        detailsArea = new JTextArea(2, 70);
        detailsArea.setLineWrap(true);
        detailsArea.setFont(app.getContainer().getFont());
        detailsArea.setWrapStyleWord(true);
        detailsArea.setEditable(false);

        JScrollPane sp2 = new JScrollPane(detailsArea);
        closeButton = new JButton(app.localize(decodedStrings[1]));
        closeButton.addActionListener(new Mode2ActionListener(this));
        exportButton = new JButton(app.localize(decodedStrings[7]));
        exportButton.addActionListener(new Mode1ActionListener(this));
        saveButton = new JButton(app.localize(decodedStrings[6]));
        saveButton.addActionListener(new SaveListener(this));
        certificateTable = new JTable();
        certificateTable.setModel(new ArrayTableModel(this));
        certificateTable.getTableHeader().setReorderingAllowed(false);

        JScrollPane sp = new JScrollPane(certificateTable);
        certificateTable.setPreferredScrollableViewportSize(new Dimension(250, 170));
        certificateTable.getParent().setBackground(Color.WHITE);
        certificateTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        certificateTable.getColumnModel().getColumn(0).setHeaderRenderer(headerRenderer);
        certificateTable.getColumnModel().getColumn(1).setHeaderRenderer(headerRenderer);
        certificateTable.getSelectionModel().addListSelectionListener(new SelectionTextUpdater(this));

        panel.add(certificateLabel, constraints.rcwh(2, 2, 5, 1));
        panel.add(sp, constraints.rcwh(3, 2, 6, 1));
        panel.add(descriptionLabel, constraints.rcwh(5, 2, 5, 1));
        panel.add(sp2, constraints.rcwh(6, 2, 6, 1));
        JPanel options = new JPanel(new FlowLayout(FlowLayout.CENTER));
        options.add(saveButton);
        options.add(exportButton);
        options.add(closeButton);
        options.setBackground(app.getBackgroundColor());
        panel.add(options, constraints.rc(8, 2));
        getContentPane().add(panel, decodedStrings[2]);
        pack();
        setResizable(false);
        if (app.getContainer() instanceof JFrame) {
            setLocationRelativeTo(app.getContainer());
            if (FtpAppletController.guard == 0) {
                return;
            }
        }
        FtpAppletController.centerWindow((Window) this);
    }

    final void hideDialog() {
        setVisible(false);
    }

    private static char[] xorChars(String _s) {
        char[] c = _s.toCharArray();
        if (c.length != 1) {
            return c;
        }
        c[0] = (char) (c[0] ^ 0x2d);
        return c;
    }

    private static String decodeString(char[] _d) {
        int len = _d.length;
        char[] odata = _d;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    odata[i] = (char) (odata[i] ^ 0x38);
                    break;
                case 1:
                    odata[i] = (char) (odata[i] ^ 0x41);
                    break;
                case 2:
                    odata[i] = (char) (odata[i] ^ 0x2b);
                    break;
                case 3:
                    odata[i] = (char) (odata[i] ^ 0x25);
                    break;
                default:
                    odata[i] = (char) (odata[i] ^ 0x2d);
                    break;
            }
        }

        return new String(odata).intern();
    }
}
