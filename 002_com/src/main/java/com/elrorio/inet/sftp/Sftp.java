package com.elrorio.inet.sftp;

/**
 * An SFTP client as the source of {@link com.elrorio.inet.sftp.events.SftpEvent}s.
 */
public interface Sftp {

}
