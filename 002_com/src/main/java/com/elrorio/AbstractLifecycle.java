package com.elrorio;

public abstract class AbstractLifecycle<T> implements Service<T> {

    protected LifecycleState state;
    protected T value;

    private static final String[] encodedStrings = {
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) )
    };

    protected AbstractLifecycle() {
        state = LifecycleState.STOPPED;
    }

    public synchronized boolean isRunning() {
        return state == LifecycleState.STARTED;
    }

    public synchronized void start( T value )
            throws WrapperException {
        ensureNotRunning();
        ensureNotClosed();

        this.value = value;

        try {
            actualStart();
            state = LifecycleState.STARTED;
        } catch( Throwable e ) {
            throw WrapperException.wrap2( e );
        }
    }

    protected void actualStart() throws Exception {
    }

    public synchronized void stop() {
        if( isRunning() ) {
            state = LifecycleState.STOPPED;
            actualStop();
        }
    }

    protected void actualStop() {
        // no op
    }

    public synchronized void close() {
        if( state == LifecycleState.CLOSED ) {
            return;
        }

        if( state == LifecycleState.STARTED ) {
            stop();
        }

        state = LifecycleState.CLOSED;
        releaseResources();
    }

    protected void releaseResources() {
        // no op
    }

    public String toString() {
        return encodedStrings[0] + state + '}';
    }

    protected void ensureNotRunning()
            throws WrapperException {
        if( isRunning() ) {
            throw new WrapperException( encodedStrings[1] );
        }
    }

    protected void ensureNotClosed()
            throws WrapperException {
        if( state == LifecycleState.CLOSED ) {
            throw new WrapperException( encodedStrings[2] );
        }
    }

    private static char[] toChars( String arg ) {
        char[] ret = arg.toCharArray();
        if( ret.length == 1 ) {
            ret[0] ^= '\u0068';
        }
        return ret;
    }

    private static String decrypt( char[] enc ) {
        int l = enc.length;
        for( int i = 0; i < l; i++ ) {
            int key;
            switch( i % 5 ) {
                case 0:
                    key = 0x69;
                    break;
                case 1:
                    key = 0x1D;
                    break;
                case 2:
                    key = 0x39;
                    break;
                case 3:
                    key = 0x49;
                    break;
                default:
                    key = 0x68;
            }
            enc[i] = (char) (enc[i] ^ key);
        }
        return new String( enc ).intern();
    }
}
