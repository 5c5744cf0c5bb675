package com.alvibex.dpg.comm.socket;

import com.alvibex.dpg.comm.LxCommunicationService;
import com.alvibex.dpg.comm.LxiMessageClient;
import com.alvibex.dpg.comm.LxiMessageServer;
import com.alvibex.dpg.net.LxInetAddress;

import java.net.InetAddress;

public class LxSocketCommunicationService extends LxCommunicationService {

	/**
	 * Returns the associated message server for this comms service.
	 * @param port The port that this message server is associated with.
	 */	
	public LxiMessageServer getMessageServer( int port ) {
		synchronized( getStateLock() ) {
			// Check if a server already exists for this port.
			String key = getServerKey( port );
			LxiMessageServer server = null;
			if( getServers().containsKey( key ) ) {
				server = (LxiMessageServer)getServers().get( key );
			} else {
				server = new LxServerSocketChannelMonitor( port, "CommsServer:" + port + "_" + getServers().size() );
				getServers().put( key, server );
			}
			
			return server;
		}
	} 

	/**
	 * Returns the associated message client for this comms service.
	 * @param address The address that this message client is associated with.
	 * @param port The port that this message client is associated with.
	 */	
	public LxiMessageClient getMessageClient( InetAddress address, int port ) {
		return getMessageClient( new LxInetAddress( address ), port );
	}
	
	/**
	 * Returns the associated message client for this comms service.
	 * @param address The address that this message client is associated with.
	 * @param port The port that this message client is associated with.
	 */	
	public LxiMessageClient getMessageClient( LxInetAddress address, int port ) {
		synchronized( getStateLock() ) {
			// Check if a client already exists for this address and port.
			String key = getClientKey( address, port );
			LxiMessageClient client = null;
			if( getClients().containsKey( key ) ) {
				client = (LxiMessageClient)getClients().get( key );
			} else {
				client = new LxClientSocketChannelMonitor( "CommsClient[" +
														   address.getHostAddress() + ":" + port + "]_" +
														   getClients().size(), address, port );
				getClients().put( key, client );
			}
			
			return client;
		}
	} 
	
	/**
	 * Removes the message server.
	 * @param msgServer The message server.
	 * @return True if the server was removed, false otherwise.
	 */
	public boolean removeMessageServer( LxServerSocketChannelMonitor msgServer ) {
		String key = getServerKey( msgServer.getPort() );
		if( getServers().containsKey( key ) ) {
			if( null != (LxServerSocketChannelMonitor)getServers().remove( key ) ) {
				return true;
			}
		}
		
		return false;	
	}

	/**
	 * Removes the message client.
	 * @param msgClient The message client.
	 * @return True if the client was removed, false otherwise.
	 */	
	public boolean removeMessageClient( LxClientSocketChannelMonitor msgClient ) {
		String key = getClientKey( msgClient.getAddress(), msgClient.getPort() );
		if( getClients().containsKey( key ) ) {
			if( null != (LxClientSocketChannelMonitor)getClients().remove( key ) )
				return true;
		}
		
		return false;	
	}	
}
