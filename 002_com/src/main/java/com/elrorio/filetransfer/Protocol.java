package com.elrorio.filetransfer;

/**
 * The protocols a {@link TransferRegistry} maps to their {@link TransferFactory}.
 */
public enum Protocol {
    FTP,
    FTPS,
    FTPS_SSL,
    FTPS_TLS,
    FTPS_IMPLICIT,
    SFTP,
    /** the accelerated (UDP) transfer */
    ALTERNATE
}
