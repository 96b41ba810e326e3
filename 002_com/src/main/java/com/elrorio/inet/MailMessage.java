package com.elrorio.inet;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.UUID;
import java.util.Vector;

public class MailMessage extends MimeMessage {

    private static final String DATE_PATTERN = decode(encode(""));

    private static final DecimalFormat OFFSET_FORMAT =
            new DecimalFormat(decode(encode("")));

    private static final TimeZone DEFAULT_ZONE = TimeZone.getDefault();
    private static final String EMPTY = "";

    private static final String[] strings = {
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode("")),
            decode(encode(""))
    };

    public MailMessage() throws MimeException {
        super();
        addHeader(new MimeHeader(strings[36], formatDate()));
        addHeader(new MimeHeader(strings[30], strings[31]));
        addHeader(new MimeHeader(strings[34], generateBoundary()));
        addHeader(new MimeHeader(strings[13], strings[35]));

        MimeHeader header = new MimeHeader(strings[12], strings[29]);
        header.addParam(new NameValueHeader(strings[33], strings[32]));
        addHeader(header);
    }

    public MailMessage(String from, String to) throws MimeException {
        this();
        addHeader(new MimeHeader(strings[9], from));
        addHeader(new MimeHeader(strings[0], to));
    }

    public MailMessage(String from, String to, String subject, String body) throws MimeException {
        this();
        addHeader(new MimeHeader(strings[9], from));
        addHeader(new MimeHeader(strings[0], to));
        addHeader(new MimeHeader(strings[28], subject));
        setTextCharset(body, strings[39]);
    }

    public MailMessage(byte[] messageContent) throws MimeException {
        super(messageContent);
    }

    /**
     * Serializes the message; if the header at index 7 is present, it is left out of the result.
     */
    @Override
    public byte[] toBytes() throws MimeException {
        if (findHeader(strings[7]) != null) {
            MimeMessage msg = new MimeMessage(super.toBytes());
            msg.removeHeader(strings[7]);
            return msg.toBytes();
        }

        return super.toBytes();

    }

    public void setEntry(String header1, String header2) throws MimeException {
        MimeHeader header = new MimeHeader(strings[12], header1);
        if (header2 == null) {
            header.addParam(new NameValueHeader(strings[33], strings[32]));
        } else {
            header.addParam(new NameValueHeader(strings[33], header2));
        }
        setHeader(header);
    }

    @Override
    public void setContentType(String contentType) throws MimeException {
        setEntry(contentType, null);
    }

    @Override
    public String getContentType2() {
        MimeHeader header1 = findHeader(strings[12]);
        if (header1 == null) {
            return null;
        }

        return header1.getQuotedValue();
    }

    public void writeMessage(MimeMessage attachment) throws MimeException {
        writeMessage(attachment, true);
    }

    /**
     * Adds an attachment as a part of this message.
     *
     * @param attachment        the attachment to add
     * @param needStagingAsBody when true and the message has no parts yet, the current body is
     *                          first moved into a part of its own
     */
    public void writeMessage(MimeMessage attachment, boolean needStagingAsBody)
            throws MimeException {
        try {
            if (needStagingAsBody) {
                if (!getParts().hasMoreElements()) {
                    MimeHeader headerContentType = findHeader(strings[12]);
                    MimeHeader headerContentDisposition =
                            findHeader(strings[13]);

                    MimeMessage newPart = new MimeMessage();
                    newPart.addHeader(headerContentType);
                    newPart.addHeader(headerContentDisposition);
                    newPart.setData(getDecodedBody());

                    addPart(newPart);
                }
                setData(strings[14].getBytes(strings[11]));
            }

            addPart(attachment);
        } catch (UnsupportedEncodingException e) {
            throw new MimeException(strings[10]);
        }

    }

    public Enumeration getMessages() throws MimeException {
        synchronized (this) {
            return collectMessages(this).elements();
        }
    }

    private Vector collectMessages(MimeMessage root) throws MimeException {
        Enumeration list = root.getParts();
        Vector messages = new Vector();
        // a message with parts yields only its parts; otherwise the message itself is checked
        if (list.hasMoreElements()) {
            while (list.hasMoreElements()) {
                MimeAttachment a = parseMessage((MimeMessage) list.nextElement());
                if (a != null) {
                    messages.addElement(a);
                }
            }
            return messages;
        }

        MimeAttachment a = parseMessage(root);
        if (a != null) {
            messages.addElement(a);
        }

        return messages;
    }

    private MimeAttachment parseMessage(MimeMessage msg) throws MimeException {
        MimeHeader header = msg.findHeader(strings[12]);

        if (header != null) {
            String contentType = header.getQuotedValue().toLowerCase();

            if (contentType.equals(strings[24])) {
                Enumeration parts = msg.getParts();
                while (parts.hasMoreElements()) {
                    MimeMessage part = (MimeMessage) parts.nextElement();
                    MimeHeader contentType2 = part.findHeader(strings[12]);
                    MimeHeader disposition = part.findHeader(strings[27]);

                    if (contentType2 != null
                            && !contentType2.getQuotedValue().toLowerCase().equals(strings[23])
                            ) {
                        NameValueHeader val1 = null;
                        String fileName = null;

                        if (disposition != null) {
                            val1 = disposition.findParam(strings[20]);
                        }

                        if (val1 != null) {
                            fileName = val1.getQuotedValue();
                        } else {
                            NameValueHeader val2 = contentType2.findParam(strings[18]);
                            if (val2 != null) {
                                fileName = val2.getQuotedValue();
                            }
                        }

                        byte[] dataBytes = part.getDecodedBody();
                        if (fileName != null) {
                            return new MimeAttachment(fileName, dataBytes);
                        } else {
                            return new MimeAttachment(dataBytes);
                        }
                    }
                }
            } else if (contentType.equals(strings[21])) {
                return new MimeAttachment(msg);
            } else if (contentType.equals(strings[26]) || (contentType.startsWith(strings[22])
                    && header.findParam(strings[18]) != null)) {
                return new MimeAttachment(msg);
            }
        }

        MimeHeader disposition = msg.findHeader(strings[27]);
        if (disposition != null) {
            if (disposition.getQuotedValue().toLowerCase().equals(strings[25])) {
                return new MimeAttachment(msg);
            } else if (disposition.getQuotedValue().toLowerCase().equals(strings[19])
                    && disposition.findParam(strings[20]) != null) {
                return new MimeAttachment(msg);
            }
        }

        return null;
    }

    public void setTitle(String entry) throws MimeException {
        setHeader(new MimeHeader(strings[0], entry));
    }

    public void addLine(String entry, String line) throws MimeException {
        setHeader(new MimeHeader(strings[0], entry, line));
    }

    public void setEntryLine(String line) throws MimeException {
        setHeader(new MimeHeader(strings[9], line));
    }

    public void addTitle(String entryLine, String title) throws MimeException {
        setHeader(new MimeHeader(strings[9], entryLine, title));
    }

    public void indexOfHeader(String string) throws MimeException {
        setHeader(new MimeHeader(strings[6], string));
    }

    public void addAttribute(String subject, String string) throws MimeException {
        setHeader(new MimeHeader(strings[6], subject, string));
    }

    public void setBody(String string) throws MimeException {
        setHeader(new MimeHeader(strings[7], string));
    }

    public void addBody(String body, String string) throws MimeException {
        setHeader(new MimeHeader(strings[8], body, string));
    }

    public void setAuthor(String string) throws MimeException {
        setHeader(new MimeHeader(strings[8], string));
    }

    public void setDescription(String string) throws MimeException {
        setHeader(new MimeHeader(strings[28], string));
    }

    public void addDescription(String description, String string) throws MimeException {
        setHeader(new MimeHeader(strings[28], description, string));
    }

    public String getDescription() {
        MimeHeader header = findHeader(strings[28]);
        if (header == null) {
            return null;
        }

        return header.getQuotedValue();
    }

    public String getLine() {
        MimeHeader header = findHeader(strings[0]);
        if (header == null) {
            return null;
        }

        return header.getQuotedValue();
    }

    public String getTitle() {
        MimeHeader header = findHeader(strings[9]);
        if (header == null) {
            return null;
        }

        return header.getQuotedValue();
    }

    public String getSubject() {
        MimeHeader header = findHeader(strings[6]);
        if (header == null) {
            return null;
        }

        return header.getQuotedValue();
    }

    public String getBody2() {
        MimeHeader header = findHeader(strings[7]);
        if (header == null) {
            return null;
        }

        return header.getQuotedValue();
    }

    public String getDate() {
        MimeHeader header = findHeader(strings[36]);
        if (header == null) {
            return null;
        }

        return header.getQuotedValue();
    }

    public String getAuthor() {
        MimeHeader header = findHeader(strings[8]);
        if (header == null) {
            return null;
        }

        return header.getQuotedValue();
    }

    @Override
    public String getText() throws MimeException {
        String text;
        String contentType = getContentType2();
        if (contentType != null
                && (contentType.equalsIgnoreCase(strings[16])
                || contentType.equalsIgnoreCase(strings[17])
                || contentType.equalsIgnoreCase(strings[15]))) {
            text = findContent(this);
        } else {
            text = super.getText();
        }

        return text;
    }

    /**
     * Returns the text of the first part of the given message, descending into nested parts
     * of the same kinds that {@link #getText()} handles.
     */
    private String findContent(MimeMessage msg) throws MimeException {
        String msgBody = null;
        Enumeration parts = msg.getParts();

        if (!parts.hasMoreElements()) {
            msgBody = super.getText();
        }

        while (parts.hasMoreElements()) {
            MimeMessage msg2 = (MimeMessage) parts.nextElement();
            String contentType2 = msg2.getContentType2();

            if (contentType2 == null) {
                msgBody = msg2.getText();
                break;
            }

            if (contentType2.equalsIgnoreCase(strings[16])
                    || contentType2.equalsIgnoreCase(strings[17])
                    || contentType2.equalsIgnoreCase(strings[15])) {
                msgBody = findContent(msg2);
                break;
            }

            msgBody = msg2.getText();
            break;
        }

        return msgBody;
    }

    private String generateBoundary() {

        return strings[38] + UUID.randomUUID().toString().replace('-', '.') + strings[37];
    }

    private String formatDate() {

        OFFSET_FORMAT.setPositivePrefix(EMPTY);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // zone offset in milliseconds scaled to hours * 100
        long offset = DEFAULT_ZONE.getOffset(calendar.get(Calendar.ERA),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.DAY_OF_WEEK),
                calendar.get(Calendar.MILLISECOND)) / 36000;
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);
        Date now = new Date();
        return format.format(now) + ' ' + OFFSET_FORMAT.format(offset);
    }

    private void addParam(String name, String value) throws MimeException {
        setHeaderValue(name, value);
    }

    /**
     * Sets the message priority; only 1, 3 and 5 are applied.
     */
    public void setPriority(int priority) throws MimeException {
        switch (priority) {
            case 1:
                addParam(strings[4], Integer.toString(priority));
                addParam(strings[5], strings[3]);
                break;
            case 3:
                addParam(strings[4], Integer.toString(priority));
                addParam(strings[5], strings[2]);
                break;
            case 5:
                addParam(strings[4], Integer.toString(priority));
                addParam(strings[5], strings[1]);
                break;
        }
    }

    /**
     * Returns the message priority, 3 when none is set or it cannot be read.
     */
    public int getPriority() throws MimeException {

        int priority = 3;

        MimeHeader header = findHeader(strings[4]);
        if (header == null) {
            header = findHeader(strings[5]);
            if (header != null) {
                String value = header.getQuotedValue();
                if (value.equalsIgnoreCase(strings[3])) {
                    priority = 1;
                } else if (value.equalsIgnoreCase(strings[2])) {
                    priority = 3;
                } else if (value.equalsIgnoreCase(strings[1])) {
                    priority = 5;
                }
            }
        } else {
            try {
                priority = Integer.parseInt(new StringTokenizer(header.getQuotedValue()).nextToken());
            } catch (Exception ignored) {
            }
        }

        return priority;
    }

    private static char[] encode(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) ((int) chars[0] ^ 0x53);
        }
        return chars;
    }

    // reverses the XOR masking of the string constants
    private static String decode(char[] chars) {
        char x = ' ';
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            switch (i % 5) {
                case 0:
                    x = (char) 0x63;
                    break;
                case 1:
                    x = (char) 0x7f;
                    break;
                case 2:
                    x = (char) 0x16;
                    break;
                case 3:
                    x = (char) 0x7c;
                    break;
                case 4:
                    x = (char) 0x53;
                    break;
            }
            chars[i] = (char) ((int) chars[i] ^ (int) x);
        }
        return new String(chars).intern();
    }

}
