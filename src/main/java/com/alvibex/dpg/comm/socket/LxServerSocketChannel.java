package com.alvibex.dpg.comm.socket;

import com.alvibex.dpg.comm.LxChannelException;
import com.alvibex.dpg.comm.LxChannelOperation;
import com.alvibex.dpg.comm.LxiMessageHandler;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.security.LxSecurityKey;
import com.alvibex.dpg.security.LxSecurityKeyException;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

/**
 * This is the server side of the {@link com.alvibex.dpg.comm.socket.LxSocketChannel}. This class is
 * the counterpart to the {@link com.alvibex.dpg.comm.socket.LxClientSocketChannel}; the connection
 * handshake is performed by the {@link #initChannel} method.
 * <p>
 * Listeners added to this socket will receive notification of all events that occur on the socket.
 *
 * @see LxClientSocketChannel
 */
public class LxServerSocketChannel
    extends LxSocketChannel
{


    /**
     * Constructor
     *
     * <p>
     * @param aThreadGroup - thread group
     * @param aSocket - server socket
     * @param aMessageServer - message server
     * @param aKey - security key
     *
     */
    public LxServerSocketChannel
        (
            ThreadGroup aThreadGroup,
            Socket aSocket,
            LxiMessageHandler aMessageServer,
            LxSecurityKey aKey
        )
    {
        super
            (
                aThreadGroup,
                "ServerSideSocketChannel:" + aSocket.getLocalPort()
                                 + "-from-" + aSocket.getInetAddress().getHostAddress()
                                 + ":" + aSocket.getPort(),
                aSocket,
                aMessageServer,
                aKey
            );
    }

   /**
    * Performs the server side handshake (greeting, comms version and secret)
    * and launches the reader.
    *
    * <p>
    * @throws IOException - I/O exception
    * @throws LxChannelException - handshake failed
    */
    @Override
    public void initChannel()
        throws IOException,
               LxChannelException
    {
        super.initChannel();
        notifyChannelOperationListeners(LxChannelOperation.OPEN);
        if (isValid())
            return;

        try
        {
            Socket socket = getSocket();
            // Sets the maximum length in milliseconds of time during which
            // subsequent reads will block. If the times expires,
            // an InterruptedIOException will be thrown.
            socket.setSoTimeout(HANDSHAKE_READ_TIMEOUT);
            if (HANDSHAKE_READ_TIMEOUT != socket.getSoTimeout())
                LxLogMgr.logError("ERROR: getSoTimeout NOT what was just set 60000",
                                  "LxServerSocketChannel.initChannel");

            if (!waitForGreeting())
            {
                throw new LxChannelException(
                            9,
                            "WARN: Greeting failed",
                            null);
            }

            if (!waitForCommsVersion())
            {
                throw new LxChannelException(
                            12,
                            "WARN: Comms version mismatch",
                            null);
            }

            if (!waitForSecret())
            {
                setIsAuthenticated(false);
                throw new LxChannelException(
                            10,
                            "WARN: Authentication failed",
                            null);
            }

            LxLogMgr.log
                (
                    "INFO: Successful connection from "
                      + "[" + socket.getInetAddress() + ":" + socket.getPort() + "] "
                      + "to here"
                      + " [" + socket.getLocalAddress() + ":" + socket.getLocalPort() + "]",
                    "LxServerSocketChannel.initChannel()"
                );

            socket.setSoTimeout(60000);
            socket.setTcpNoDelay(true);
            if (-1 == socket.getSoLinger() || socket.getSoLinger() > 0)
                socket.setSoLinger(true, 0);

            setReader((LxSocketChannelReader)launchReader());

        }
        catch (SocketException se)
        {
            setIsValid(false);
            throw se;
        }
        catch (IOException ioe)
        {
            throw ioe;
        }

        setIsValid(true);
        setIsAuthenticated(true);
    }

   /**
    * Wait for greeting.
    *
    * <p>
    * Protocol is:  client sends greeting, we reply with greeting
    *
    * @return true if received correct greeting
    * <p>
    * @throws IOException - I/O exception
    */
    protected boolean waitForGreeting()
        throws IOException
    {
        boolean ok = false;
        String clientHello = getReadStream().readUTF();
        if (clientHello.equals("Hello!"))
        {
            getWriteStream().writeUTF("Received your greeting 'Hello!'.  Hello yourself!");
            getWriteStream().flush();
            ok = true;
        }

        return ok;
    }

   /**
    * Wait for comms version exchange.  Receive theirs, then send ours.
    *
    * <p>
    * @return true if the client's comms version is compatible
    * <p>
    * @throws IOException - IO exception
    */
    protected boolean waitForCommsVersion()
        throws IOException
    {
        boolean ok = true;    // return value of whether to proceed

        String clientVersion = getReadStream().readUTF();
        if (!clientVersion.equals("3.0"))
        {
            String msg;
            if (clientVersion.startsWith("3."))    // acceptable differences
            {
                msg = "WARN: Client [" + getInetAddress() + ":" + getPort()
                         + "] comms version '" + clientVersion + "' is different from ours '"
                         + "3.0" + "'";
            }
            else                            // major difference
            {
                ok = false;
                msg = "ERROR: Client [" + getInetAddress() + ":" + getPort()
                         + "] comms version '" + clientVersion + "' is incompatible"
                         + " with ours '" + "3.0" + "'";
            }
            LxLogMgr.log(msg, "LxServerSocketChannel.waitForCommsVersion()");
        }

        // 1.x clients are not sent our version.
        if (!clientVersion.startsWith("1."))
        {
            getWriteStream().writeUTF("3.0");
            getWriteStream().flush();
        }

        return ok;
    }

   /**
    * Wait for secret.
    *
    * <p>
    * @return true if the client was authenticated
    * <p>
    * @throws IOException - I/O exception
    * @throws EOFException - end of file exception
    */
    protected boolean waitForSecret()
        throws IOException
    {
        boolean ok = false;     // return value of whether to proceed

        String clientResponse = getReadStream().readUTF();

        if (null == getSecurityKey())
        {
            if (clientResponse.equals("No secret to send!")
                  || clientResponse.equals("Sending secret soon!"))
            {
                getWriteStream().writeUTF("No secret OK!");
                getWriteStream().flush();
                ok = true;
            }
            else
                return false;
        }
        else
        {
            if (clientResponse.equals("Sending secret soon!"))
            {
                getWriteStream().writeUTF("OK to send secret");
                getWriteStream().flush();
                clientResponse = getReadStream().readUTF();
                try
                {
                    if (getSecurityKey().equals(LxSecurityKey.fromPersistableString(clientResponse)))
                        ok = true;
                }
                catch (LxSecurityKeyException slske)
                {
                    LxLogMgr.log
                        ("Invalid security key", "LxExecutor.getRemoteAccessConfig", null, slske);
                    ok = false;
                }
            }
            else if (clientResponse.equals("No secret to send!"))
            {
                getWriteStream().writeUTF("Secret is required!");
                getWriteStream().flush();
                return false;
            }
            else
                return false;
        }

        if (ok)
        {
            getWriteStream().writeUTF("Authenticated!");
            getWriteStream().flush();
        }
        else
        {
            getWriteStream().writeUTF("Authentication FAILED!");
            getWriteStream().flush();
        }

        return ok;
    }

}
