package com.elrorio.filetransfer;

import java.util.HashMap;
import java.util.Map;

public class TransferRegistry implements TransferFactory {

    /**
     * Creates a registry with default mapping of protocols to transfer factories.
     */
    public static TransferRegistry createDefault() {
        return new TransferRegistry(defaultHandlers);
    }

    /**
     * Default protocol/transfer factory pairings.
     */
    private static final HandlerEntry[] defaultHandlers;

    private final Map<Protocol, HandlerEntry> handlersByProtocol = new HashMap<>();

    private static final String encodedStrings = xorDecode(xorToChars(""));

    static {
        defaultHandlers = new HandlerEntry[]{
                new HandlerEntry(Protocol.FTP, new FtpTransferFactory()),
                new HandlerEntry(Protocol.FTPS, new FtpsTransferFactory()),
                new HandlerEntry(Protocol.FTPS_SSL, new FtpsTransferFactory()),
                new HandlerEntry(Protocol.FTPS_TLS, new FtpsTransferFactory()),
                new HandlerEntry(Protocol.FTPS_IMPLICIT, new FtpsImplicitTransferFactory()),
                new HandlerEntry(Protocol.SFTP, new SftpTransferFactory()),
                new HandlerEntry(Protocol.ALTERNATE, new AlternateTransferFactory())
        };
    }

    public TransferRegistry(HandlerEntry... entries) {
        register(entries);
    }

    /**
     * Tests if protocol is supported within this registry.
     * @param protocol the protocol to test
     * @return true if this registry contains a mapping to transfer factory for protocol, otherwise returns false.
     */
    public boolean supports(Protocol protocol) {
        return handlersByProtocol.containsKey(protocol);
    }

    /**
     * Creates a new transfer using the mapping within this registry.
     * @param config the configuration for transfer
     * @return file transfer
     * @throws TransferException if transfer could not be created
     * @throws IllegalArgumentException if no mapping is found for the protocol in config, {@link #supports(Protocol)}
     */
    @Override
    public FileTransfer create(TransferConfig config) throws TransferException {
        return getHandler(config.getProtocol()).factory.createTransfer(config);
    }

    private void register(HandlerEntry[] entries) {
        boolean stopAfterFirst = FileTransferEvent.stopAfterFirst;
        for (HandlerEntry entry : entries) {
            handlersByProtocol.put(entry.protocol, entry);
            // the shared flag ends registration after the first entry
            if (stopAfterFirst) {
                break;
            }
        }
    }

    private HandlerEntry getHandler(Protocol protocol) {
        HandlerEntry entry = handlersByProtocol.get(protocol);
        if (entry == null) {
            throw new IllegalArgumentException(encodedStrings + protocol);
        }
        return entry;
    }

    /**
     * Converts to a character array, XOR-ing a lone character.
     */
    private static char[] xorToChars(final String str) {
        final char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x45;
        }
        return chars;
    }

    /**
     * XOR character array to string.
     */
    private static String xorDecode(final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 69;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
