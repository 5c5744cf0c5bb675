package com.alvibex.dpg.fnd;

import com.alvibex.dpg.comm.LxCommService;
import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.event.LxBaseEvent;
import com.alvibex.dpg.event.LxBaseEventSink;
import com.alvibex.dpg.event.LxCcUpsAlertValidator;
import com.alvibex.dpg.event.LxEventQueue;
import com.alvibex.dpg.event.LxFeatureAlert;
import com.alvibex.dpg.event.LxFeatureAlertType;
import com.alvibex.dpg.event.LxUnhandledThrowableEvent;
import com.alvibex.dpg.event.LxiFeatureAlertListener;
import com.alvibex.dpg.event.LxiUnhandledThrowableEventListener;
import com.alvibex.dpg.gui.proxy.LxGuiProxyFactory;
import com.alvibex.dpg.io.LxConsoleWriter;
import com.alvibex.dpg.key.LxActionEventMgrKeys;
import com.alvibex.dpg.key.LxActionKeys;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.notify.LxScriptExecutor;
import com.alvibex.dpg.notify.LxShutdown;
import com.alvibex.dpg.util.LxStringUtils;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Event sink that maps each feature alert type to action classes named in configuration, builds a
 * fresh action per alert, and tracks actions as pending (still cancellable) and live (not yet
 * finished).
 */
public final class LxActionEventMgr
            extends LxBaseEventSink
            implements LxiActionCompleteListener, LxiFeatureAlertListener
{
    private boolean m_popupsEnabled;

    private LxCcUpsAlertValidator m_deviceAlertValidator = null;

    /**
     * Only addAction adds to these vectors, and it adds to both. actionStartingCb drops an action
     * from pending only, and actionFinishedCb drops it from both, so pending stays a subset of
     * live.
     */
    protected final Vector m_pendingActions = new Vector();
    protected final Vector m_liveActions    = new Vector();
    /**
     * Maps LxFeatureAlertType to an ActionNameClassPair array. Rebuilt by loadConfiguration and
     * locked on its own monitor when read or changed.
     */
    protected Hashtable    m_actions;

    private LxConsoleWriter m_console = null;

    /**
     * This constructor initializes the ActionEventMgr, registering a
     * listener that logs unhandled throwable events.
     */
    public LxActionEventMgr()
    {
        /* Add default throwing listener to log exceptions */
        addUnhandledThrowableEventListener( new LxiUnhandledThrowableEventListener()
                                            {
                                                public void receiveThrowableEventCb(LxUnhandledThrowableEvent
                                                        p_evt)
                                                {
                                                    LxLogMgr.log( p_evt.toString() );
                                                }
                                            }
                                          );
    }

    /**
     * m_popupsEnabled is set by loadConfiguration, so configuration must be loaded before this
     * runs. The GUI factory starts on a daemon thread, so startup does not wait for it and it
     * cannot keep the JVM alive.
     */
    public synchronized void startPlugIn() throws IllegalStateException
    {
        if ( m_popupsEnabled )
        {
            // initialize the GUI proxy factory
            final Thread th = new LxThread( "LxGuiProxyFactoryInitializer" )
                              {
                                  protected void doTask()
                                  {
                                      LxGuiProxyFactory.initialize();
                                  }
                              };
            th.setDaemon( true );
            th.start();
        }
        else
        {
            m_console = new LxConsoleWriter();
        }
        super.startPlugIn();

        // Registered only after the sink has started, so incoming alerts reach a running queue.
        LxCommService.getCommService().addFeatureAlertListener( this );
    }

    /**
     * Stops the currently running plug-in and kills all live actions.
     */
    public void stopPlugIn()
    {
        // Unregistered first, so no new alerts are queued while the sink stops and its actions are
        // killed.
        LxCommService.getCommService().removeFeatureAlertListener( this );
        super.stopPlugIn();

        // Uses killAllActions rather than stopAllActions so that actions past the point of no
        // return are stopped too.
        killAllActions();
        LxGuiProxyFactory.stop();

        if ( m_console != null )
        {
            m_console.dispose();
        }
    }

    /**
     * Stops the plug-in, reloads the configuration, and starts
     * the plug-in again.
     *
     * @exception IllegalStateException
     * @exception Exception if the configuration cannot be loaded
     */
    public void reInitPlugIn() throws IllegalStateException, Exception
    {
        // Holds m_stateSynchronization so stop and start cannot interleave. The alert listener
        // stays registered throughout. If initPlugIn fails, this throws and the sink is
        // left stopped. Unlike startPlugIn, the GUI factory is initialised on the calling thread,
        // and no console writer is created.
        synchronized (m_stateSynchronization)
        {
            super.stopPlugIn();
            if (initPlugIn( getName()) )
            {
                if ( m_popupsEnabled )
                {
                    LxGuiProxyFactory.initialize();
                }
                super.startPlugIn();
                return;
            }
        }
        throw new Exception( "configuration of " + getName() + " failed" );
    }

    // Actions

    /**
     * Callback for the edge-triggered LxAction class.  Should
     * be called when the action passes the point of no return.<br>
     *
     * This causes the LxActionEventMgr to forget about it as a
     * <i>pending action</i>, e.g. one that may still be
     * cancelled.  The LxActionEventMgr will <b>still</b>
     * remember (e.g. stop) the action if necessary.<br>
     *
     * @param p_action - LxAction calling this method
     * @param p_reliesOnOSInfo - Does the called action rely on information received from
     * the OS?  If so, all other scheduled actions should be terminated.
     */
    public void actionStartingCb(LxAction p_action, boolean p_reliesOnOSInfo)
    {
        LxDebug.out( p_action + " is past the point of no return." );
        // The action stays in m_liveActions, so killAllActions can still stop it even though
        // stopActions will no longer reach it.
        m_pendingActions.removeElement(p_action);
        // Only a shutdown that relies on OS information cancels pending script executors. Any
        // other action leaves them alone.
        if (p_reliesOnOSInfo && LxShutdown.class.isInstance( p_action ))
        {
            // stop scheduled actions
            stopActions( LxScriptExecutor.class );
        }
    }

    /**
     * Callback for the LxAction class.  Should be
     * called when the action truely completes,
     * regardless of whether or not it passed the
     * point of no return.<br>
     *
     * This tells the LxActionEventMgr to forget the action
     * all together because it is not going to be
     * attached again to the queue.
     */
    public void actionFinishedCb(LxAction p_action)
    {
        LxDebug.out( p_action + " has completed." );
        m_pendingActions.removeElement(p_action);
        m_liveActions.removeElement(p_action);
    }

    /**
     * This function is responsible for adding a LxAction's
     * name and class to the hashtable.  This method should
     * only be used while the LxActionEventMgr's state is
     * PLUGIN_NOT_RUNNING.
     *
     * @param p_type - LxFeatureAlertType to associate the
     *	 action with
     * @param p_className - FQN (full-qualified-name) of action
     * @param p_name - canonical name of this instance of this
     *	 action within the context of an UPS (e.g. "shutdown2"
     *	 would only be associated with one UPS).  No two actions
     * 	 within the same session can share the same name.
     * @exception ClassNotFoundException
     */
    public synchronized void addAlertAction( LxFeatureAlertType p_type,
                                 String p_className,
                                 String p_name )
    throws ClassNotFoundException
    {
        final ActionNameClassPair pair = new ActionNameClassPair();
        pair.m_name = p_name;

        LxDebug.out("Instantiating \"" + p_className + "\"");
        // The class is resolved before m_actions is touched, so an unknown class name throws and
        // registers nothing. Names are not checked for duplicates.
        pair.m_Class = Class.forName( p_className );

        synchronized ( m_actions )
        {
            if ( m_actions.containsKey( p_type ) )
            {
                // A new array replaces the old one instead of growing it. For example, 2 existing
                // pairs become a 3-element array with the new pair last. Registration order is the
                // order in which internalEventProcessing runs the actions.
                final ActionNameClassPair[] actionList = (ActionNameClassPair[])m_actions.get( p_type );
                final ActionNameClassPair[] newList = new ActionNameClassPair[ actionList.length + 1 ];

                // copy existing list
                System.arraycopy( actionList, 0, newList, 0, actionList.length );
                // add the new element
                newList[ actionList.length ] = pair;

                m_actions.put( p_type, newList );
            }
            else
            {
                final ActionNameClassPair[] newList = new ActionNameClassPair[] { pair };
                m_actions.put( p_type, newList );
            }
        }
    }

    // Subclass-Specific Event Interface
    public final void featureAlertCb(LxFeatureAlert p_event)
    {
        // add alert to queue
        receiveCb( p_event );
    }

    // Configuration
    protected boolean loadConfiguration()
    {
        // A fresh table on every load, so a reinit drops all previously registered actions.
        m_actions = new Hashtable();
        boolean enablePopups = false;

        // A ClassNotFoundException skips only that action. Any other throwable aborts the load and
        // returns false. In that case m_actions keeps the actions added so far and m_popupsEnabled
        // keeps its old value.
        try
        {
         	final String actionList = LxConfigMgr.getString( LxActionEventMgrKeys.actionList( getName() ) );
         	// Names are split on whitespace and commas; for example "a,b" yields the names a and b.
         	final StringTokenizer actionSet = new StringTokenizer( actionList, " \t\n\r\f," );
            String actionName, className;
            LxFeatureAlertType trigger;

         	while ( actionSet.hasMoreTokens() )
         	{
                // get the action identifier
                actionName = actionSet.nextToken();
                trigger = LxFeatureAlertType.valueOf( LxConfigMgr.getString( LxActionKeys.triggeringFeature( actionName ) ) );
                // get its class name
                className  = LxConfigMgr.getString( LxActionKeys.actionClass( actionName ) );

                if (actionName.startsWith("popup"))
                {
                    // Popups are enabled if any action whose name starts with "popup" has state 1.
                    // A missing state counts as 0.
                    if (1 == LxConfigMgr.getInteger(LxActionKeys.stateKey(actionName),0).intValue())
                    {
                        enablePopups = true;
                    }
                }

         	    try
         		{
         	        LxDebug.ASSERT( null != actionName );
         	        LxDebug.ASSERT( null != trigger );
         	        LxDebug.ASSERT( null != className );
         			this.addAlertAction( trigger, className, actionName );
        		}
                catch ( ClassNotFoundException e )
                {
                    LxDebug.err( e );
                    LxLogMgr.logException( e );
                }
         	}
        }
        catch ( Throwable e )
        {
            LxDebug.err( e );
            LxLogMgr.logException( e );

            return false;
        }
        m_popupsEnabled = enablePopups;
        return true;
    }

    // Private Actions

    /**
     * Adds an action to this object in the PENDING state.
     * @param p_action - action to add
     */
    protected void addAction(LxAction p_action)
    {
        LxDebug.out( p_action + " is pending." );

        m_pendingActions.addElement(p_action);
        m_liveActions.addElement(p_action);

        LxDebug.out( "Pending Actions (actions that can still be cancelled):" + m_pendingActions );
        LxDebug.out( "Live Actions:" + m_liveActions );
    }

    /**
     * Tell all the pending collections of actions to stop themselves.
     */
    protected void stopAllActions()
    {
        stopActions( LxAction.class );
    }

    /**
     * Walks a copy, so callbacks that remove entries during stop() do not disturb the loop. Only
     * pending actions that are instances of p_actionClass (or a subclass) are stopped. A
     * SecurityException from one action is logged and the loop continues.
     */
    protected void stopActions(final Class p_actionClass)
    {
        // for all pending actions
        LxAction action;
        Enumeration e = ((Vector)m_pendingActions.clone()).elements();
        while(e.hasMoreElements())
        {
            action = (LxAction)e.nextElement();
            if (p_actionClass.isInstance(action))
            {
            	try
            	{
            	    LxDebug.out( "stopping " + action );
            	    action.stop();
            	}
            	catch (SecurityException ex)
            	{
            	    LxLogMgr.logException( ex );
            	}
            }
        }
    }

    /**
     * Tell all the live collections of actions to stop themselves.
     */
    protected void killAllActions()
    {
        // for all live actions
        LxAction action;
        // Walks a copy of the live list for the same reason as stopActions, and stops every live
        // action whatever its class.
        Enumeration e = ((Vector)m_liveActions.clone()).elements();
        while(e.hasMoreElements())
        {
            action = (LxAction)e.nextElement();
        	try
        	{
        	    LxDebug.out( "killing " + action );
        	    action.stop();
        	}
        	catch (SecurityException ex)
        	{
        	    LxLogMgr.logException( ex );
        	}
        }
    }

    // Queue
    protected final LxEventQueue newEventQueue()
    {
        return new LxEventQueue();
    }

    /**
     * One configured action: each alert builds a new instance from m_Class, passing m_name to its
     * constructor.
     */
    protected final class ActionNameClassPair
        {
            public String m_name;
            public Class m_Class;
        }

	protected synchronized void internalEventProcessing( LxBaseEvent e )
	{
        LxLogMgr.log ( e.toString());
		LxDebug.ASSERT(e instanceof LxFeatureAlert);
		LxFeatureAlert evt = (LxFeatureAlert) e;
		LxFeatureAlertType type = evt.getType();

		// Created on the first alert and kept across reinit, so its transition state persists.
		if (null == m_deviceAlertValidator)
        {
            m_deviceAlertValidator  = new LxCcUpsAlertValidator();
        }

		// Rejected alerts are still logged above, but they neither stop nor start any action.
		if ( !m_deviceAlertValidator.transition(type) )
        {   
			return; // if it is a bad alert, don't tell anyone, don't send any actions
		}

		// Pending actions are stopped first; any actions configured for the return-to-normal type
		// still run afterwards.
		if ( LxFeatureAlertType.UPS_RETURN_TO_NORMAL.equals( type ) )
        {   
			// stop all actions (if possible) when return to normal alert is received.
			// when this happens, we should not have any further cleanup, logging, or
			// other actions to perform.
			this.stopAllActions();
		}

		// for a particular alert, the correct collection of actions will be
		// created by the LxActionEventMgr.  Then it will go and tell the collection
		// of actions to start themselves.  This does not mean that they
		// will actually do anything, since some may have additional criteria
		// for their execution (e.g. the OS after comm. dead === no shutdown will
		// occur).
        synchronized( m_actions )
        {
            ActionNameClassPair[] actionList = (ActionNameClassPair[])m_actions.get( type );

            if ( null != actionList )
            {
                // For every action associated with this event type...
                for ( int i = 0; i < actionList.length; ++i )
                {
                    String name = actionList[i].m_name;
                    Class clazz = actionList[i].m_Class;
                    LxAction action;

                    // construct action
                    try
                    {
                        // Each action class needs a declared constructor that takes one String.
                        // Any failure to construct is logged and skips only that action.
                        final Constructor cst = clazz.getDeclaredConstructor( new Class[] { String.class } );
                        action = (LxAction) cst.newInstance( new Object[] { name } );
                    }
                    catch( Exception ex )
                    {
                        LxLogMgr.logException( ex, "constructing action " + name );
                        continue;
                    }

                    // The listener and the pending entry are registered before run, so a callback
                    // fired during run finds the action in both vectors.
                    // IllegalThreadStateException is logged; other runtime exceptions propagate
                    // out of this method.
                    try
                    {
                        // add action complete listener
                        action.addActionCompleteListener( this );
                        // add alert to pending actions
                        this.addAction( action );
                        // execute action
                        action.run( evt );
                    }
                    catch( IllegalThreadStateException ise )
                    {
                        LxLogMgr.logException( ise );
                    }
                }
            }
        }

        System.gc();
	}
}
