/*
 * Registration table for SFTP version 3. It lists the MessageCodec entries that tie each protocol
 * type code to a codec and a message class, and init installs them into a given MessageCodec.
 * Codes 1 and 2 are the init and version handshake, 3 to 20 are client requests, and 101 to 105
 * are server replies. Codes 200 and 201 carry extended requests and their replies through nested
 * codecs that choose among their own entry tables.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.inet.sftp.protocol.marshaling.MessageCodec;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpAttrs;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpClose;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpData;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtendedCheckFileName;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtendedReplyCheckFileName;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpFsetStat;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpFstat;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpHandle;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpInit;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpLstat;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpMkdir;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpName;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpOpen;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpOpendir;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpRead;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpReadLink;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpReaddir;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpRealPath;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpRemove;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpRename;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpRmdir;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpSetStat;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpStat;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpStatus;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpSymLink;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpVersion;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpWrite;

public class Messages3
{

    //----------------------------------------------- Constant Definitions ----------------------------------------//

    private static final char[] DECKEYS = {4, 95, 56, 123, 108};

    /**
     * Each extended request entry pairs a string with a codec and message class; the codec
     * registered under code 200 uses this table.
     */
    public static final SshFxpExtendedCodec.Entry[] EXTENDED_ENTRIES = new SshFxpExtendedCodec.Entry[] {
            new SshFxpExtendedCodec.Entry(
                    decodeString(decodeChars("")),
                    new SshFxpExtendedCheckFileNameCodec(),
                    SshFxpExtendedCheckFileName.class)
    };

    /**
     * Extended reply entries carry only a codec and a class, with no string; the codec registered
     * under code 201 uses them.
     */
    public static final SshFxpExtendedReplyCodec.Entry[] EXTENDED_REPLY_ENTRIES = new SshFxpExtendedReplyCodec.Entry[] {
        new SshFxpExtendedReplyCodec.Entry(new SshFxpExtendedReplyCheckFileNameCodec(),
                SshFxpExtendedReplyCheckFileName.class)
    };

    /**
     * Each entry works both ways: read finds the codec by code, and write finds the code by the
     * message's exact class. A class not listed cannot be written, and a code not listed is read
     * as an UnknownMessage. Later entries override earlier ones on a duplicate code or class, but
     * here every code and every class appears only once, so the order has no effect.
     */
    public static final MessageCodec.Entry[] ENTRIES = new MessageCodec.Entry[] {
        new MessageCodec.Entry(1, new SshFxpInitCodec(), SshFxpInit.class),
        new MessageCodec.Entry(2, new SshFxpVersionCodec(), SshFxpVersion.class),
        new MessageCodec.Entry(3, new SshFxpOpenCodec(), SshFxpOpen.class),
        new MessageCodec.Entry(4, new SshFxpCloseCodec(), SshFxpClose.class),
        new MessageCodec.Entry(5, new SshFxpReadCodec(), SshFxpRead.class),
        new MessageCodec.Entry(6, new SshFxpWriteCodec(), SshFxpWrite.class),
        new MessageCodec.Entry(7, new SshFxpLstatCodec(), SshFxpLstat.class),
        new MessageCodec.Entry(8, new SshFxpFstatCodec(), SshFxpFstat.class),
        new MessageCodec.Entry(9, new SshFxpSetStatCodec(), SshFxpSetStat.class),
        new MessageCodec.Entry(10, new SshFxpFsetStatCodec(), SshFxpFsetStat.class),
        new MessageCodec.Entry(11, new SshFxpOpendirCodec(), SshFxpOpendir.class),
        new MessageCodec.Entry(12, new SshFxpReaddirCodec(), SshFxpReaddir.class),
        new MessageCodec.Entry(13, new SshFxpRemoveCodec(), SshFxpRemove.class),
        new MessageCodec.Entry(14, new SshFxpMkdirCodec(), SshFxpMkdir.class),
        new MessageCodec.Entry(15, new SshFxpRmdirCodec(), SshFxpRmdir.class),
        new MessageCodec.Entry(16, new SshFxpRealPathCodec(), SshFxpRealPath.class),
        new MessageCodec.Entry(17, new SshFxpStatCodec(), SshFxpStat.class),
        new MessageCodec.Entry(18, new SshFxpRenameCodec(), SshFxpRename.class),
        new MessageCodec.Entry(19, new SshFxpReadLinkCodec(), SshFxpReadLink.class),
        new MessageCodec.Entry(20, new SshFxpSymLinkCodec(), SshFxpSymLink.class),
        new MessageCodec.Entry(101, new SshFxpStatusCodec(), SshFxpStatus.class),
        new MessageCodec.Entry(102, new SshFxpHandleCodec(), SshFxpHandle.class),
        new MessageCodec.Entry(103, new SshFxpDataCodec(), SshFxpData.class),
        new MessageCodec.Entry(104, new SshFxpNameCodec(), SshFxpName.class),
        new MessageCodec.Entry(105, new SshFxpAttrsCodec(), SshFxpAttrs.class),
        new MessageCodec.Entry(200, new SshFxpExtendedCodec(EXTENDED_ENTRIES),
                SshFxpExtendedCheckFileName.class),
        new MessageCodec.Entry(201, new SshFxpExtendedReplyCodec(EXTENDED_REPLY_ENTRIES),
                SshFxpExtendedReplyCheckFileName.class),
    };

    //----------------------------------------------- Method Definitions ------------------------------------------//

    public static MessageCodec init(MessageCodec messageCodec)
    {
        // Returns the codec it was given after registering every entry, so a call can be chained:
        // init(new MessageCodec()).
        return messageCodec.set(ENTRIES);
    }

    /**
     * Holds only static tables and helpers; instances are never created.
     */
    private Messages3()
    {

    }

    // Single-character strings get an extra XOR before decoding
    private static char[] decodeChars(String input)
    {
        char[] chars = input.toCharArray();
        if (chars.length == 1)
        {
            chars[0] = (char) (chars[0] ^ 108);
        }
        return chars;
    }

    // XORs each character with the repeating key
    private static String decodeString(char[] chars)
    {
        for (int i = 0, n = chars.length; i < n; i++)
        {
            chars[i] = (char) (chars[i] ^ DECKEYS[i % 5]);
        }
        return new String(chars).intern();
    }

}
