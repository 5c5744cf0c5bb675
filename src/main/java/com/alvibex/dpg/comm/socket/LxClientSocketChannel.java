/*
 * Runs the client side of a connection handshake over an already-connected socket, then hands the
 * channel on to the base class and a reader. initChannel sets a read timeout, then exchanges, in
 * order, a greeting, a comms version and the security key, using UTF strings on the channel's
 * streams. Each failed step throws an LxChannelException with a category the monitor acts on: 9
 * greeting, 12 version mismatch, 11 I/O failure during greeting or version, 10 authentication.
 * Only after all three succeed are socket options tuned, the reader launched and the channel
 * marked valid and authenticated.
 */
package com.alvibex.dpg.comm.socket;

import com.alvibex.dpg.comm.LxChannelException;
import com.alvibex.dpg.comm.LxiMessageHandler;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.security.LxSecurityKey;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/** Represents a network connection from the Client side.
 */
public class LxClientSocketChannel extends LxSocketChannel
{
    /**
     * Used as the socket read timeout in milliseconds and cast to int, so a blocked read fails
     * after 60000 ms without data.
     */
    private static final long KeepAliveTime = 60*1000; //60 seconds

    public LxClientSocketChannel(Socket socket, LxiMessageHandler msgHandler, LxSecurityKey key)
            throws UnknownHostException, IOException {
        super("ClientSideSocketChannel:" + socket.getLocalPort() + "-to-" + 
              socket.getInetAddress().getHostAddress() + ":" + 
              socket.getPort(), socket, msgHandler, key);
    }
        
    //*****
    //********* Overrideable Public Methods ***********
    //*****
    @Override
    public void initChannel() throws IOException, LxChannelException {
        try {
            Socket socket = getSocket();
            socket.setSoTimeout((int)KeepAliveTime);
            // The timeout is read back only to log a mismatch; the handshake continues either way.
            if (KeepAliveTime != socket.getSoTimeout() ) {
                LxLogMgr.logError("ERROR: getSoTimeout NOT what was just set " + KeepAliveTime, "LxClientSocketChannel.initChannel");
            }

            // Access starts as allowed so that the failure paths below can overwrite it with a
            // specific denial reason.
            setAccessState(ACCESS_ALLOWED);
            try {
                if (! exchangeGreeting()) {
                    throw new LxChannelException(9, "WARN: Greeting failed", null);
                }

                if (! exchangeCommsVersion()) {
                    setAccessState(ACCESS_DENIED_COMMS_VERSION_MISMATCH);
                    throw new LxChannelException(12, "WARN: Comms version mismatch", null);
                }
            }
            catch (IOException e) {
                // An I/O failure during the handshake is treated as denied access
                setAccessState(ACCESS_DENIED_REMOTE_ACCESS_PREVENTED);
                // Any IOException from the greeting or version step, including a SocketException,
                // ends here as category 11, which the monitor treats as access denied.
                throw new LxChannelException(11, "WARN: Access denied", null);
            }

            // Leave exchangeSecret() outside the "setAccessState()" compulsion above
            if (! exchangeSecret()) {
                // Category 10 makes the monitor record an authentication failure and wait for a
                // reset instead of retrying.
                throw new LxChannelException(10, "WARN: Authentication failed", null);
            }
    
            String logmsg = "INFO: Successful connection to [" + 
                    socket.getInetAddress() + ':' +
                    socket.getPort() + "] from here [" + 
                    socket.getLocalAddress() + ':' +
                    socket.getLocalPort() + "]";
            LxLogMgr.log(logmsg, "LxClientSocketChannel.initChannel()");
        
            socket.setSoTimeout((int)KeepAliveTime);
            socket.setTcpNoDelay(true);
            // getSoLinger returns -1 when lingering is off; both that case and a positive linger
            // become linger on with 0, so closing the socket resets the connection at once.
            if (-1 == socket.getSoLinger() || socket.getSoLinger() > 0) {
                socket.setSoLinger(true, 0);    //blow off any unsent bytes
            }

            // The base channel is initialised before the reader is launched; valid and
            // authenticated are set only after both succeed.
            super.initChannel();

            setReader((LxSocketChannelReader)launchReader());
            setIsValid(true);
            setIsAuthenticated(true);
        }
        catch (SocketException e) {
            // A SocketException from the socket options or from exchangeSecret marks the channel
            // invalid before it is rethrown.
            setIsValid(false);
            throw e;
        }
    }

    /**
     * Returns true only when the server answers with the exact expected reply; a SocketException
     * on the send is swallowed, so a dropped connection surfaces as an IOException from the read
     * instead.
     */
    protected boolean exchangeGreeting() throws IOException {
        boolean ok = true;
        try {
            getWriteStream().writeUTF("Hello!");
            getWriteStream().flush();
        }
        catch (SocketException e) {
            // ignored; the server's reply is still read below
        }
        String greeting = getReadStream().readUTF();
        if (! greeting.equals("Received your greeting 'Hello!'.  Hello yourself!")) {
            ok = false;
            LxLogMgr.logError("ERROR: Greeting exchange failed!", "LxClientSocketChannel.exchangeGreeting");
        }
        return ok;
    }
    /**
     * Sends "3.0" and accepts any server version starting with "3.": e.g. "3.1" logs a warning and
     * returns true, while "2.9" logs an error and returns false, which initChannel turns into a
     * version-mismatch denial.
     */
    protected boolean exchangeCommsVersion() throws IOException {
        boolean ok = true;
        getWriteStream().writeUTF("3.0");
        getWriteStream().flush();
        String version = getReadStream().readUTF();
        if (! version.equals("3.0")) {
            String logmsg;
            if (version.startsWith("3.")) {
                logmsg = "WARN: Server [" + 
                    getInetAddress() + ':' +
                    getPort() + "] comms version '" + version + "' is different from ours '" + "3.0" + "'";
            }
            else {
                ok = false;
                logmsg = "ERROR: Server [" + 
                    getInetAddress() + ':' +
                    getPort() + "] comms version '" + version + "' is incompatible with ours '" + "3.0" + "'";
            }
            LxLogMgr.log(logmsg, "LxClientSocketChannel.exchangeCommsVersion()");
        }
        return ok;
    }
    /**
     * With no key, the client announces it has none and needs "No secret OK!"; with a key, it
     * sends the key's persistable string only if the server asks for it, and also accepts "No
     * secret OK!". Any other reply returns false before the final read.
     */
    protected boolean exchangeSecret() throws IOException {
        boolean sentOK=false;
        if(null == getSecurityKey()) {
            getWriteStream().writeUTF("No secret to send!");
            getWriteStream().flush();
            String response = getReadStream().readUTF();
            if (! response.equals("No secret OK!")) {
                return false;
            }
        }
        else {
            getWriteStream().writeUTF("Sending secret soon!");
            getWriteStream().flush();
            String response = getReadStream().readUTF();
            if (response.equals("OK to send secret")) {
                getWriteStream().writeUTF(getSecurityKey().toPersistableString());
                getWriteStream().flush();
            }
            else if (! response.equals("No secret OK!")) {
                return false;
            }
        }

        // Both branches end by reading one last reply, and only the exact string "Authenticated!"
        // yields true.
        String response = getReadStream().readUTF();
        if (response.equals("Authenticated!")) {
            sentOK = true;
        }
        return sentOK;
    }
}
