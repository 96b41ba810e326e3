/*
 * Root of all SFTP message types. It is generic over the handler interface each subtype accepts,
 * so accept can call a type-specific handler method and pass a MessageWriter for replies.
 * HandlerBase is an empty marker that the handler interfaces extend.
 */
package com.elrorio.inet.sftp.protocol.messages;

import com.elrorio.MessageWriter;

/**
 * Sftp message.
 */
public abstract class Message<H extends Message.HandlerBase>
{

    //-------------------------------------------- Variable Definitions -------------------------------------------//

    public static int tally;
    public static int counter;
    public static int count;
    public static int manualAccess;
    public static int a;
    public static int changeCount;
    public static int checkCount;
    public static int debugFlag;
    public static int flag;
    public static int flagCounter;
    public static int flags;
    public static int flowCounter;
    public static int guard;
    public static int state;
    public static int stateCounter;

    //--------------------------------------------- Method Definitions --------------------------------------------//

    public abstract void accept(H handler, MessageWriter<Message> messageWriter);

    /**
     * Marker only; it gives the type bound H a common supertype.
     */
    public interface HandlerBase
    {

    }

}
